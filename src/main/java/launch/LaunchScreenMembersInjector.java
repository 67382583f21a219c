/*
 * Each method assigns one of LaunchScreenActivity's injected fields, the view-model factory or the
 * app settings, straight from its argument; the activity sees the value only after the call.
 */
package launch;

import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.LaunchScreenActivity;
import app.data.JalteroData;

/**
 * Fills the injected fields of LaunchScreenActivity.
 */
public final class LaunchScreenMembersInjector {

    public static void injectViewModelFactory(LaunchScreenActivity instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectAppSettings(LaunchScreenActivity instance, JalteroData value) {
        instance.appSettings = value;
    }
}
