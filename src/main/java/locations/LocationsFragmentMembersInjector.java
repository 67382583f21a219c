/*
 * Each method assigns one of LocationsFragment's injected fields, the view-model factory or the
 * JalteroData, straight from its argument, so the fragment can read both once both calls have run.
 */
package locations;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;
import ui.locations.LocationsFragment;

/**
 * Fills the injected fields of LocationsFragment.
 */
public final class LocationsFragmentMembersInjector {

    public static void injectViewModelFactory(LocationsFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(LocationsFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}
