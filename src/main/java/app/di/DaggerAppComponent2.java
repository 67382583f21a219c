package app.di;

import android.content.Context;

import app.ui.base.BaseActivity;
import base.BaseActivity_MembersInjector;

import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;
import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;
import com.galnolix.jaltero.ui.request.RequestDataActivity;
import com.galnolix.jaltero.ui.request.RequestDataMembersInjector;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoActivity;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.data.JalteroData;

import modules.ActivityModule;
import modules.FragmentModule;

import app.evviza.EventBusHelper;

import onboarding.GetUserNameHelper;
import onboarding.GetUserNameMembersInjector;

import request.RequestPresenter;
import request.RequestPresenter_Factory;

import tutorial.TutorialMembersInjector;

import workspaces.WorkspacePresenter;
import workspaces.WorkspacePresenter_Factory;

public final class DaggerAppComponent2 {
    public static Builder builder() {
        return new Builder();
    }

    private static final class AppComponentImpl implements ActivitySubcomponentFactory {
        private final AppComponent module;

        private final AppComponentImpl componentImpl = this;

        private Provider<JalteroData> repositoryProvider;

        private Provider<EventBusHelper> eventBusProvider;

        private Provider<WorkspacePresenter> workspacePresenterProvider;

        private Provider<Context> contextProvider;

        private Provider<RequestPresenter> requestPresenterProvider;

        @SuppressWarnings({"rawtypes", "unchecked"})
        private void initialize(final AppComponent module) {
            this.repositoryProvider = new RepositoryProvider(module);
            this.eventBusProvider = new EventBusProvider(module);
            this.workspacePresenterProvider = DoubleCheck.b(
                    WorkspacePresenter_Factory.create(this.repositoryProvider, this.eventBusProvider));
            this.contextProvider = new ContextProvider(module);
            this.requestPresenterProvider = DoubleCheck.b(
                    RequestPresenter_Factory.create(this.contextProvider, this.repositoryProvider, this.eventBusProvider));
        }

        @Override
        public ActivitySubcomponent createSubcomponent(ActivityModule module) {
            Preconditions.b(module);
            return new ActivityComponentImpl(this.componentImpl, module);
        }

        private AppComponentImpl(AppComponent module) {
            this.module = module;

            initialize(module);
        }

        private static final class RepositoryProvider implements Provider<JalteroData> {
            private final AppComponent module;

            RepositoryProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public JalteroData get() {
                return Preconditions.d(module.getApiRepository());
            }
        }

        private static final class EventBusProvider implements Provider<EventBusHelper> {
            private final AppComponent module;

            EventBusProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public EventBusHelper get() {
                return Preconditions.d(module.getSessionStore());
            }
        }

        private static final class ContextProvider implements Provider<Context> {
            private final AppComponent module;

            ContextProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public Context get() {
                return Preconditions.d(module.getContext());
            }
        }
    }

    private static final class ActivityComponentImpl implements ActivitySubcomponent {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent = this;

        private GetUserNameHelper createHelper() {
            return new GetUserNameHelper(Preconditions.d(appComponent.module.getApiRepository()), Preconditions.d(appComponent.module.getSessionStore()));
        }

        private BaseActivity injectBaseActivity(BaseActivity instance) {
            BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.d(appComponent.module.getSessionStore()));
            BaseActivity_MembersInjector.injectRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));
            BaseActivity_MembersInjector.injectScheduler(instance, Preconditions.d(appComponent.module.getScheduler()));

            return instance;
        }

        private GetUserNameActivity injectUserNameActivity(GetUserNameActivity instance) {
            BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.d(appComponent.module.getSessionStore()));
            BaseActivity_MembersInjector.injectRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));
            BaseActivity_MembersInjector.injectScheduler(instance, Preconditions.d(appComponent.module.getScheduler()));

            GetUserNameMembersInjector.injectHelper(instance, createHelper());

            return instance;
        }

        private RequestDataActivity injectRequestDataActivity(RequestDataActivity instance) {
            BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.d(appComponent.module.getSessionStore()));
            BaseActivity_MembersInjector.injectRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));
            BaseActivity_MembersInjector.injectScheduler(instance, Preconditions.d(appComponent.module.getScheduler()));

            RequestDataMembersInjector.injectPresenter(instance, (RequestPresenter) appComponent.requestPresenterProvider.get());

            return instance;
        }

        private WorkspacesInfoActivity injectWorkspacesInfoActivity(WorkspacesInfoActivity instance) {
            BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.d(appComponent.module.getSessionStore()));
            BaseActivity_MembersInjector.injectRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));
            BaseActivity_MembersInjector.injectScheduler(instance, Preconditions.d(appComponent.module.getScheduler()));

            WorkspacesInfoMembersInjector.injectPresenter(instance, (WorkspacePresenter) appComponent.workspacePresenterProvider.get());
            WorkspacesInfoMembersInjector.injectWorkspaceRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));

            return instance;
        }

        @Override
        public void injectUserName(GetUserNameActivity activity) {
            injectUserNameActivity(activity);
        }

        @Override
        public void injectRequestData(RequestDataActivity activity) {
            injectRequestDataActivity(activity);
        }

        @Override
        public TutorialFragmentInjector newFragmentComponent(FragmentModule module) {
            Preconditions.b(module);
            return new FragmentComponentImpl(appComponent, activityComponent, module);
        }

        @Override
        public void injectBase(BaseActivity activity) {
            injectBaseActivity(activity);
        }

        @Override
        public void injectWorkspacesInfo(WorkspacesInfoActivity activity) {
            injectWorkspacesInfoActivity(activity);
        }

        private ActivityComponentImpl(AppComponentImpl appComponent, ActivityModule module) {
            this.appComponent = appComponent;

        }
    }

    private static final class FragmentComponentImpl implements TutorialFragmentInjector {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private final FragmentComponentImpl fragmentComponent = this;

        private OnboardingTutorialFragment injectTutorial(OnboardingTutorialFragment instance) {
            TutorialMembersInjector.injectRepository(instance, Preconditions.d(appComponent.module.getApiRepository()));

            return instance;
        }

        @Override
        public void injectTutorialFragment(OnboardingTutorialFragment fragment) {
            injectTutorial(fragment);
        }

        @SuppressWarnings("unused")
        private FragmentComponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent,
                                       FragmentModule module) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }
    }

    public static final class Builder {
        private AppComponent module;

        public Builder appComponent(AppComponent module) {
            this.module = Preconditions.b(module);
            return this;
        }

        public ActivitySubcomponentFactory build() {
            Preconditions.checkBuilderRequirement(module, AppComponent.class);
            return new AppComponentImpl(module);
        }

        private Builder() {
        }
    }
}
