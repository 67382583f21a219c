/*
 * Each method assigns one of ReservationsFragment's injected fields, the view-model factory or the
 * JalteroData, straight from its argument.
 */
package memberdetail;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;
import ui.reservations.ReservationsFragment;

/**
 * Fills the injected fields of ReservationsFragment.
 */
public final class TeamMemberDetailMembersInjector {

    public static void injectViewModelFactory(ReservationsFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(ReservationsFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}
