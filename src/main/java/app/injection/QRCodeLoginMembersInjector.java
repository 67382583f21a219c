package app.injection;

import com.galnolix.jaltero.ui.onboarding.qrcode.OnboardingQRCodeLoginFragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.data.JalteroData;

public final class QRCodeLoginMembersInjector implements MembersInjector<OnboardingQRCodeLoginFragment> {
    private final Provider<JalteroData> repositoryProvider;

    public QRCodeLoginMembersInjector(Provider<JalteroData> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(OnboardingQRCodeLoginFragment instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(OnboardingQRCodeLoginFragment instance, JalteroData repository) {
        instance.jalteroData = repository;
    }
}
