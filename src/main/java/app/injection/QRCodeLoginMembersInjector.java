package app.injection;

import com.galnolix.jaltero.ui.onboarding.qrcode.OnboardingQRCodeLoginFragment;

import dagger.MembersInjector;

import data.IotspotData;

public final class QRCodeLoginMembersInjector implements MembersInjector<OnboardingQRCodeLoginFragment> {
    public static void injectRepository(OnboardingQRCodeLoginFragment instance, IotspotData repository) {
        instance.jalteroData = repository;
    }
}
