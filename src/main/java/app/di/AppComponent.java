package app.di;

import app.viewmodel.ViewModelFactory;

import android.content.Context;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.JalteroGlideModule;
import com.galnolix.jaltero.notifications.NotificationMessagingService;
import com.galnolix.jaltero.ui.LaunchScreenActivity;
import com.galnolix.jaltero.ui.account.AccountActivity;
import com.galnolix.jaltero.ui.inbox.InboxActivity;
import com.galnolix.jaltero.ui.inbox.NotificationSettingsActivity;
import com.galnolix.jaltero.ui.location.LocationInfoActivity;
import com.galnolix.jaltero.ui.maps.MapsActivity;
import com.galnolix.jaltero.ui.nfc.NfcActivity;
import com.galnolix.jaltero.ui.onboarding.GetUserNameActivity;
import com.galnolix.jaltero.ui.onboarding.HybridWorkScheduleOnboardingActivity;
import com.galnolix.jaltero.ui.onboarding.OnboardingActivity;
import com.galnolix.jaltero.ui.onboarding.VisibilityActivity;
import com.galnolix.jaltero.ui.onboarding.password.OnboardingPasswordFragment;
import com.galnolix.jaltero.ui.onboarding.qrcode.OnboardingQRCodeLoginFragment;
import com.galnolix.jaltero.ui.onboarding.send_email.OnboardingSendEmailFragment;
import com.galnolix.jaltero.ui.onboarding.signin.OnboardingSignInFragment;
import com.galnolix.jaltero.ui.onboarding.tutorial.OnboardingTutorialFragment;
import com.galnolix.jaltero.ui.reservations.HierarchyReservationsActivity;
import com.galnolix.jaltero.ui.reservations.ReservationsActivity;
import com.galnolix.jaltero.ui.teammember.AddTeamMemberActivity;
import com.galnolix.jaltero.ui.teammember.TeamMembersFragment;
import com.galnolix.jaltero.ui.user.UserDetailActivity;
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleActivity;
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleFragment;
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity;

import app.ui.base.DatePickerBaseActivity;

import ui.locations.LocationsFragment;
import ui.reservations.ReservationsFragment;
import ui.smartsearch.SmartSearchFragment;

import app.ui.searchworkspace.SearchWorkspaceFragment;

import app.workspaces.detail.DisableRoomModeDialogFragment;
import app.workspaces.detail.WorkspaceDetailFragment;

import app.stickyheaders.WorkspacesListFragment;

import app.evviza.EventBusHelper;

import app.data.JalteroData;

import app.repository.ColleaguesRepository;


/**
 * Application-wide injector: every inject method fills one screen, service or helper from the same
 * singletons, and the getters expose those singletons directly.
 */
public interface AppComponent {

    void inject(NfcActivity nfcActivity);

    /**
     * Fills only the view-model factory; the handler gets no event bus or data repository from
     * here.
     */
    void inject(SearchWorkspaceFragment handler);

    void inject(LocationInfoActivity locationInfoActivity);

    void inject(OnboardingSignInFragment onboardingSignInFragment);

    void injectWorkSchedule(HybridWorkScheduleActivity hybridWorkScheduleActivity);

    /**
     * Supplies the image loader module with its own HTTP client, separate from the API clients.
     */
    void injectGlideModule(JalteroGlideModule jalteroGlideModule);

    void inject(LocationsFragment locationsFragment);

    void injectApplication(JalteroApplication application);

    void inject(InboxActivity inboxActivity);

    /**
     * Returns the single event bus instance shared by every injected screen.
     */
    EventBusHelper getSessionStore();

    void inject(OnboardingPasswordFragment passwordFragment);

    void inject(SmartSearchFragment formFragment);

    void inject(DisableRoomModeDialogFragment disableRoomModeDialogFragment);

    void injectAccount(AccountActivity accountActivity);

    /**
     * Returns the shared view-model factory, the same instance injected into screens.
     */
    ViewModelFactory getScheduler();

    void inject(LaunchScreenActivity launchScreenActivity);

    /**
     * Fills the workspaces list fragment with only the view-model factory.
     */
    void inject(WorkspacesListFragment workspacesListFragment);

    void inject(OnboardingQRCodeLoginFragment onboardingQRCodeLoginFragment);

    /**
     * Fills the workspace detail fragment with the view-model factory and the data repository.
     */
    void injectFragmentCallback(WorkspaceDetailFragment workspaceDetailFragment);

    /**
     * Returns the single data repository instance, the same one injected into screens.
     */
    JalteroData jalteroData();

    /**
     * Returns the team and colleague calls, for the colleague screen's presenter.
     */
    ColleaguesRepository colleaguesRepository();

    void inject(NotificationMessagingService notificationMessagingService);

    /**
     * Builds the context from the application module on each call rather than caching it.
     */
    Context getContext();

    void inject(AddTeamMemberActivity addTeamMemberActivity);

    void inject(TeamMembersFragment teamMembersFragment);

    /**
     * Accepts the date-picker base activity, so any subclass can be filled through this one
     * method.
     */
    void inject(DatePickerBaseActivity notificationHandlerBaseActivity);

    void injectTutorialFragment(OnboardingTutorialFragment onboardingTutorialFragment);

    void inject(OnboardingSendEmailFragment onboardingSendEmailFragment);

    void inject(HybridWorkScheduleOnboardingActivity onboardingScheduleActivity);

    void injectOnboarding(OnboardingActivity onboardingActivity);

    void injectMaps(MapsActivity mapsActivity);

    void inject(NotificationSettingsActivity notificationSettingsActivity);

    void injectReservations(ReservationsActivity reservationsActivity);

    void inject(HierarchyReservationsActivity hierarchyReservationsActivity);

    void inject(VisibilityActivity visibilityActivity);

    void inject(ReservationsFragment teamMemberDetail);

    void inject(UserDetailActivity userDetailActivity);

    void injectUserName(GetUserNameActivity getUserNameActivity);

    void injectWorkspaceDetail(WorkspaceDetailActivity workspaceDetailActivity);

    void inject(HybridWorkScheduleFragment hybridWorkScheduleFragment);
}
