/*
 * Writes a ViewModelFactory directly into HybridWorkScheduleFragment's field, which must happen
 * before anything in the fragment reads viewModelFactory.
 */
package workschedule;

import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleFragment;

/**
 * Fills the injected fields of HybridWorkScheduleFragment.
 */
public final class WorkScheduleFragmentMembersInjector {

    public static void injectViewModelFactory(HybridWorkScheduleFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }
}
