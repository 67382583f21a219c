/*
 * Static setters that write a ViewModelFactory and a JalteroData straight into
 * OnboardingSendEmailFragment's fields, which is why those fields must be public. Each value is
 * stored as given.
 */
package sendemail;

import app.data.JalteroData;
import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.ui.onboarding.send_email.OnboardingSendEmailFragment;

/**
 * Fills the injected fields of OnboardingSendEmailFragment.
 */
public final class SendEmailMembersInjector {

    public static void injectViewModelFactory(OnboardingSendEmailFragment instance, ViewModelFactory value) {
        instance.viewModelFactory = value;
    }

    public static void injectJalteroData(OnboardingSendEmailFragment instance, JalteroData value) {
        instance.jalteroData = value;
    }
}
