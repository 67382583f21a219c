package app.injection;

import com.galnolix.jaltero.ui.onboarding.qrcode.OnboardingQRCodeLoginFragment;

import dagger.MembersInjector;

import app.data.JalteroData;

public final class QRCodeLoginMembersInjector implements MembersInjector<OnboardingQRCodeLoginFragment> {
    public static void injectRepository(OnboardingQRCodeLoginFragment instance, JalteroData repository) {
        instance.jalteroData = repository;
    }
}
