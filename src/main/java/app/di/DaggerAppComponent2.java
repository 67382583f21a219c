package app.di;

import android.content.Context;

import app.ui.base.BaseActivity;
import base.BaseActivityMembersInjector;

import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;
import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;
import com.galnolix.jaltero.ui.request.RequestDataActivity;
import com.galnolix.jaltero.ui.request.RequestDataMembersInjector;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoActivity;
import com.galnolix.jaltero.ui.workspaces.info.WorkspacesInfoMembersInjector;
import com.galnolix.jaltero.ui.invite.InviteGuestActivity;
import com.galnolix.jaltero.ui.invite.InviteGuestMembersInjector;
import com.galnolix.jaltero.ui.user.UserActivity;
import com.galnolix.jaltero.ui.user.UserMembersInjector;
import com.galnolix.jaltero.ui.workplaces.info.WorkplacesInfoActivity;
import com.galnolix.jaltero.ui.workplaces.info.WorkplacesInfoMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.data.JalteroData;

import modules.ActivityModule;
import modules.PresenterModule;

import app.evviza.EventBusHelper;

import app.profile.UserProfilePresenter;
import username.GetUserNameMembersInjector;

import requestdata.RequestPresenter;
import requestdata.RequestPresenter_Factory;

import tutorial.TutorialMembersInjector;

import invitation.InvitePresenter;

import userdetails.UserPresenter;

import workspaceinfo.WorkspacePresenter;
import workspaceinfo.WorkspacePresenter_Factory;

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
            this.workspacePresenterProvider = DoubleCheck.provider(
                    WorkspacePresenter_Factory.create(this.repositoryProvider, this.eventBusProvider));
            this.contextProvider = new ContextProvider(module);
            this.requestPresenterProvider = DoubleCheck.provider(
                    RequestPresenter_Factory.create(this.contextProvider, this.repositoryProvider, this.eventBusProvider));
        }

        @Override
        public ActivitySubcomponent createSubcomponent(ActivityModule module) {
            Preconditions.checkNotNull(module);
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
                return Preconditions.checkNotNullFromComponent(module.jalteroData());
            }
        }

        private static final class EventBusProvider implements Provider<EventBusHelper> {
            private final AppComponent module;

            EventBusProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public EventBusHelper get() {
                return Preconditions.checkNotNullFromComponent(module.getSessionStore());
            }
        }

        private static final class ContextProvider implements Provider<Context> {
            private final AppComponent module;

            ContextProvider(AppComponent module) {
                this.module = module;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(module.getContext());
            }
        }
    }

    private static final class ActivityComponentImpl implements ActivitySubcomponent {
        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent = this;

        private UserProfilePresenter createHelper() {
            return new UserProfilePresenter(Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()), Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
        }

        private BaseActivity injectBaseActivity(BaseActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            return instance;
        }

        private GetUserNameActivity injectUserNameActivity(GetUserNameActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            GetUserNameMembersInjector.injectRxViewModelFactory(instance, createHelper());

            return instance;
        }

        private RequestDataActivity injectRequestDataActivity(RequestDataActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            RequestDataMembersInjector.injectPresenter(instance, (RequestPresenter) appComponent.requestPresenterProvider.get());

            return instance;
        }

        private WorkspacesInfoActivity injectWorkspacesInfoActivity(WorkspacesInfoActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            WorkspacesInfoMembersInjector.injectPresenter(instance, (WorkspacePresenter) appComponent.workspacePresenterProvider.get());
            WorkspacesInfoMembersInjector.injectWorkspaceRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));

            return instance;
        }

        private UserPresenter createUserPresenter() {
            return new UserPresenter(Preconditions.checkNotNullFromComponent(appComponent.module.getContext()), Preconditions.checkNotNullFromComponent(appComponent.module.colleaguesRepository()), Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()), Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
        }

        private InvitePresenter createInvitePresenter() {
            return new InvitePresenter(Preconditions.checkNotNullFromComponent(appComponent.module.getContext()), Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()), Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
        }

        private WorkplacesInfoActivity injectWorkplacesInfoActivity(WorkplacesInfoActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            WorkplacesInfoMembersInjector.injectPresenter(instance, (WorkspacePresenter) appComponent.workspacePresenterProvider.get());

            return instance;
        }

        private UserActivity injectUserActivity(UserActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            UserMembersInjector.injectPresenter(instance, createUserPresenter());

            return instance;
        }

        private InviteGuestActivity injectInviteGuestActivity2(InviteGuestActivity instance) {
            BaseActivityMembersInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getSessionStore()));
            BaseActivityMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));
            BaseActivityMembersInjector.injectViewModelFactory(instance, Preconditions.checkNotNullFromComponent(appComponent.module.getScheduler()));

            InviteGuestMembersInjector.injectPresenter(instance, createInvitePresenter());

            return instance;
        }

        @Override
        public void inject(WorkplacesInfoActivity activity) {
            injectWorkplacesInfoActivity(activity);
        }

        @Override
        public void injectUser(UserActivity activity) {
            injectUserActivity(activity);
        }

        @Override
        public void injectInviteGuestActivity(InviteGuestActivity activity) {
            injectInviteGuestActivity2(activity);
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
        public TutorialFragmentInjector createPresenter(PresenterModule module) {
            Preconditions.checkNotNull(module);
            return new FragmentComponentImpl(appComponent, activityComponent, module);
        }

        @Override
        public void injectActivity(BaseActivity activity) {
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
            TutorialMembersInjector.injectJalteroData(instance, Preconditions.checkNotNullFromComponent(appComponent.module.jalteroData()));

            return instance;
        }

        @Override
        public void injectTutorialFragment(OnboardingTutorialFragment fragment) {
            injectTutorial(fragment);
        }

        @SuppressWarnings("unused")
        private FragmentComponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent,
                                       PresenterModule module) {
            this.appComponent = appComponent;
            this.activityComponent = activityComponent;
        }
    }

    public static final class Builder {
        private AppComponent module;

        public Builder appComponent(AppComponent module) {
            this.module = Preconditions.checkNotNull(module);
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
