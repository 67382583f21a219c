package app.di;

import app.viewmodel.ViewModelFactory;
import viewmodel.ViewModelFactoryBuilder;

import android.app.Application;
import android.content.Context;

import com.galnolix.jaltero.ApplicationMembersInjector;
import com.galnolix.jaltero.GlideModuleMembersInjector;
import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.JalteroGlideModule;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.data.preference.IOTPreferencesFactory;
import com.galnolix.jaltero.notifications.NotificationMessagingService;
import com.galnolix.jaltero.notifications.NotificationMessagingServiceMembersInjector;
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
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import app.data.JalteroData;
import data.IotspotDataFactory;

import app.repository.ColleaguesRepository;
import repository.ColleaguesRepositoryFactory;
import app.repository.CompanyRepository;
import repository.CompanyRepositoryFactory;
import app.repository.DatePickerItemRepository;
import repository.DatePickerItemRepositoryFactory;
import app.repository.DepartmentRepository;
import repository.DepartmentRepositoryFactory;
import app.repository.ImageRepository;
import repository.ImageRepositoryFactory;
import app.repository.LocationRepository;
import repository.LocationRepositoryFactory;
import app.repository.NotificationRepository;
import repository.NotificationRepositoryFactory;
import app.repository.ReservationRepository;
import repository.ReservationRepositoryFactory;
import app.repository.RoomModeRepository;
import repository.RoomModeRepositoryFactory;
import app.repository.UserRepository;
import repository.UserRepositoryFactory;
import app.repository.WorkspaceRepository;
import repository.WorkspaceRepositoryFactory;

import network.AppContextHolder;
import network.AppContextHolderFactory;
import network.PreferenceHolder;
import network.PreferenceHolderFactory;

import api.DepartmentsApi;
import api.LocationsApi;
import api.LoginApi;
import api.NotificationsApi;
import api.ReservationsApi;
import api.TeamsApi;
import api.UserDataApi;
import api.UserPhotoApi;
import api.WorkspacesApi;
import api.WorkspaceApi;

import app.state.OnboardingChecker;
import state.OnboardingCheckerFactory;

import app.evviza.EventBusHelper;
import app.evviza.EventBusProvider;

import base.BaseActivityMembersInjector;
import app.ui.base.DatePickerBaseActivity;

import app.workspaces.detail.DisableRoomModeDialogFragment;
import detail.DisableRoomModeMembersInjector;
import app.workspaces.detail.WorkspaceDetailFragment;
import detail.WorkspaceDetailMembersInjector;

import app.stickyheaders.WorkspacesListFragment;
import stickyheaders.WorkspacesListMembersInjector;

import ui.locations.LocationsFragment;
import ui.reservations.ReservationsFragment;
import ui.smartsearch.SmartSearchFragment;
import app.ui.searchworkspace.SearchWorkspaceFragment;
import locations.LocationsFragmentMembersInjector;

import signin.SignInMembersInjector;
import tutorial.TutorialMembersInjector;
import app.injection.QRCodeLoginMembersInjector;
import injection.TeamMemberInjector;

import launch.LaunchScreenMembersInjector;
import memberdetail.TeamMemberDetailMembersInjector;
import dialog.AppDialogMembersInjector;
import events.HandlerMembersInjector;
import workschedule.WorkScheduleFragmentMembersInjector;
import password.PasswordMembersInjector;
import sendemail.SendEmailMembersInjector;
import username.GetUserNameMembersInjector;
import app.profile.UserProfilePresenter;

import modules.ApplicationInterceptorsModule;
import modules.ApplicationModule;
import modules.ApplicationProviderModule;
import modules.ContextModule;
import modules.DepartmentsApiModule;
import modules.GlideOkHttpModule;
import modules.GsonModule;
import modules.LocationsApiModule;
import modules.LoginApiModule;
import modules.NetworkInterceptorsModule;
import modules.NetworkModule;
import modules.NotificationsApiModule;
import modules.OkHttpClientModule;
import modules.OkHttpClientNoInterceptorsModule;
import modules.PersistenceModule;
import modules.ReservationsApiModule;
import modules.RetrofitModule;
import modules.RetrofitWithGsonModule;
import modules.ServiceModule;
import modules.TeamsApiModule;
import modules.UserDataApiModule;
import modules.UserPhotoApiModule;
import modules.WorkspaceTypesApiModule;
import modules.WorkspacesApiModule;

/**
 * Dagger-generated component; singletons are wrapped in DoubleCheck so each is created once per
 * component, while unwrapped factories build a new object on every get.
 */
public final class DaggerAppComponent {

  /**
   * Start here to build the component; only the application module must be supplied.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private PersistenceModule persistenceModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Fails if no application module was set; the network, service and persistence modules are
     * created with defaults when left unset.
     */
    public AppComponent build() {
      // Throws IllegalStateException when the application module is missing, since the context and
      // application bindings come from it.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (persistenceModule == null) {
        this.persistenceModule = new PersistenceModule();
      }
      // Every provider is wired in the constructor, so the returned component is ready to inject
      // immediately.
      return new AppComponentImpl(applicationModule, networkModule, serviceModule, persistenceModule);
    }
  }

  /**
   * Holds one provider per binding; DoubleCheck-wrapped ones are singletons for the component's
   * lifetime.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final ApplicationModule appModule;

    private Provider<CompanyRepository> companyRepositoryProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Retrofit> provideRetrofitInstance2Provider;

    private Provider<LoginApi> provideLoginApiProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<UserPhotoApi> provideUserPhotoApiProvider;

    private Provider<ImageRepository> imageRepositoryProvider;

    private Provider<DatePickerItemRepository> curatedRepositoryProvider2;

    private Provider<OnboardingChecker> onboardingCheckerProvider;

    private Provider<TeamsApi> provideTeamsApiProvider;

    private Provider<ReservationsApi> provideReservationsApiProvider;

    private Provider<ReservationRepository> reservationRepositoryProvider;

    private Provider<NotificationsApi> provideNotificationsApiProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<RoomModeRepository> roomModeRepositoryProvider;

    private Provider<DepartmentsApi> provideDepartmentsApiProvider;

    private Provider<DepartmentRepository> departmentRepositoryProvider;

    private Provider<EventBusHelper> eventBusHelperProvider;

    private Provider<UserDataApi> provideUserDataApiProvider;

    private Provider<JalteroData> curatedRepositoryProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    /**
     * Retrofit built on the client that carries both interceptor lists, used by every API except
     * login.
     */
    private Provider<Retrofit> provideRetrofitInstanceNoInterceptorsProvider;

    private Provider<List<Interceptor>> providesInterceptorsProvider;

    /**
     * Not wrapped in DoubleCheck, so each get creates a new preferences object.
     */
    private Provider<IOTPreferences> curatedRepositoryProvider3;

    private Provider<Context> applicationContextProvider;

    private Provider<List<Interceptor>> interceptorsProvider;

    private Provider<WorkspaceRepository> workspaceRepositoryProvider2;

    private Provider<WorkspacesApi> provideWorkspacesApiProvider;

    private Provider<Gson> gsonProvider;

    private Provider<AppContextHolder> appContextHolderProvider;

    private Provider<PreferenceHolder> preferenceHolderProvider;

    private Provider<WorkspaceApi> provideWorkspaceTypesApiProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<ColleaguesRepository> colleaguesRepositoryProvider3;

    private Provider<LocationsApi> provideLocationsApiProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Client built without interceptors; only the login Retrofit uses it.
     */
    private Provider<OkHttpClient> okHttpClientProvider2;

    private Provider<Application> applicationProvider;

    /**
     * Self reference kept as generated code emits it for child components; nothing in this class
     * reads it.
     */
    private final AppComponentImpl appComponentImpl = this;

    private AppComponentImpl(ApplicationModule applicationModuleParam,
        NetworkModule networkModuleParam, ServiceModule serviceModuleParam,
        PersistenceModule persistenceModuleParam) {
      this.appModule = applicationModuleParam;
      // The two initialize halves must run in this order because the second reads providers set by
      // the first; calling either alone leaves fields null.
      initialize(applicationModuleParam, networkModuleParam, serviceModuleParam, persistenceModuleParam);
      initialize2(applicationModuleParam, networkModuleParam, serviceModuleParam, persistenceModuleParam);
    }

    private UserProfilePresenter rxViewModelFactory() {
      // Builds a new presenter each time it is called, but with the shared data repository and
      // event bus.
      return new UserProfilePresenter(curatedRepositoryProvider.get(), eventBusHelperProvider.get());
    }

    private void initialize(final ApplicationModule applicationModuleParam,
        final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam,
        final PersistenceModule persistenceModuleParam) {
      // The context comes from the application module and is the root of most repository factories
      // below.
      this.applicationContextProvider = ContextModule.create(applicationModuleParam);
      this.appContextHolderProvider = DoubleCheck.provider(AppContextHolderFactory.create(applicationContextProvider));
      this.preferenceHolderProvider = DoubleCheck.provider(PreferenceHolderFactory.create());
      // Application interceptors read the context holder and preference holder, so both must exist
      // before this line.
      this.interceptorsProvider = DoubleCheck.provider(ApplicationInterceptorsModule.create(networkModuleParam, appContextHolderProvider, preferenceHolderProvider));
      this.providesInterceptorsProvider = DoubleCheck.provider(NetworkInterceptorsModule.create(networkModuleParam));
      // The main HTTP client combines the application and network interceptor lists; changing
      // either list changes every API call except login.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientModule.create(serviceModuleParam, interceptorsProvider, providesInterceptorsProvider));
      // Gson is not cached, so each dependent object may get its own instance.
      this.gsonProvider = GsonModule.create(persistenceModuleParam);
      this.provideRetrofitInstanceNoInterceptorsProvider = DoubleCheck.provider(RetrofitModule.create(persistenceModuleParam, gsonProvider, okHttpClientProvider));
      this.curatedRepositoryProvider3 = IOTPreferencesFactory.create(applicationContextProvider);
      // Single data repository built on the intercepted Retrofit, shared Gson and preferences; it
      // is the same object handed to every screen.
      this.curatedRepositoryProvider = DoubleCheck.provider(IotspotDataFactory.create(provideRetrofitInstanceNoInterceptorsProvider, gsonProvider, curatedRepositoryProvider3));
      this.eventBusHelperProvider = DoubleCheck.provider(EventBusProvider.getInstance());
      this.applicationProvider = ApplicationProviderModule.create(applicationModuleParam);
      this.provideWorkspaceTypesApiProvider = DoubleCheck.provider(WorkspaceTypesApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.provideWorkspacesApiProvider = DoubleCheck.provider(WorkspacesApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.provideUserDataApiProvider = DoubleCheck.provider(UserDataApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      // Repositories here are unscoped: each injection creates a new repository, while the APIs
      // they wrap stay shared.
      this.workspaceRepositoryProvider2 = WorkspaceRepositoryFactory.create(applicationContextProvider, provideWorkspaceTypesApiProvider, provideWorkspacesApiProvider, provideUserDataApiProvider);
      this.locationRepositoryProvider = LocationRepositoryFactory.create(applicationContextProvider, provideWorkspacesApiProvider);
      this.provideLocationsApiProvider = DoubleCheck.provider(LocationsApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.companyRepositoryProvider = CompanyRepositoryFactory.create(applicationContextProvider, provideLocationsApiProvider);
      this.okHttpClientProvider2 = DoubleCheck.provider(OkHttpClientNoInterceptorsModule.create(serviceModuleParam));
      // A second Retrofit on the client without interceptors, kept apart from the main one.
      this.provideRetrofitInstance2Provider = DoubleCheck.provider(RetrofitWithGsonModule.create(persistenceModuleParam, gsonProvider, okHttpClientProvider2));
      // Login goes through the Retrofit without interceptors, so headers or logic added by the
      // interceptors do not apply to it.
      this.provideLoginApiProvider = DoubleCheck.provider(LoginApiModule.create(persistenceModuleParam, provideRetrofitInstance2Provider));
      // The user repository takes both the intercepted user-data API and the login API that has no
      // interceptors.
      this.userRepositoryProvider = UserRepositoryFactory.create(applicationContextProvider, provideUserDataApiProvider, provideLoginApiProvider);
      this.provideUserPhotoApiProvider = DoubleCheck.provider(UserPhotoApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.imageRepositoryProvider = ImageRepositoryFactory.create(applicationContextProvider, provideUserPhotoApiProvider);
    }

    private void initialize2(final ApplicationModule applicationModuleParam,
        final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam,
        final PersistenceModule persistenceModuleParam) {
      // Depends on the data repository from initialize, which is why this half runs second.
      this.curatedRepositoryProvider2 = DatePickerItemRepositoryFactory.create(provideLocationsApiProvider, curatedRepositoryProvider);
      this.onboardingCheckerProvider = OnboardingCheckerFactory.create(curatedRepositoryProvider3);
      this.provideTeamsApiProvider = DoubleCheck.provider(TeamsApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.colleaguesRepositoryProvider3 = ColleaguesRepositoryFactory.create(applicationContextProvider, provideTeamsApiProvider, curatedRepositoryProvider3);
      this.provideReservationsApiProvider = DoubleCheck.provider(ReservationsApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.reservationRepositoryProvider = ReservationRepositoryFactory.create(provideReservationsApiProvider);
      this.provideNotificationsApiProvider = DoubleCheck.provider(NotificationsApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.notificationRepositoryProvider = NotificationRepositoryFactory.create(provideNotificationsApiProvider);
      this.roomModeRepositoryProvider = RoomModeRepositoryFactory.create(curatedRepositoryProvider3, provideUserDataApiProvider);
      this.provideDepartmentsApiProvider = DoubleCheck.provider(DepartmentsApiModule.create(persistenceModuleParam, provideRetrofitInstanceNoInterceptorsProvider));
      this.departmentRepositoryProvider = DepartmentRepositoryFactory.create(provideDepartmentsApiProvider);
      // One factory holds every repository provider; because those repositories are unscoped, each
      // view model may receive fresh repository instances.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryBuilder.create(applicationProvider, curatedRepositoryProvider, eventBusHelperProvider, workspaceRepositoryProvider2, locationRepositoryProvider, companyRepositoryProvider, userRepositoryProvider, imageRepositoryProvider, curatedRepositoryProvider2, onboardingCheckerProvider, colleaguesRepositoryProvider3, reservationRepositoryProvider, notificationRepositoryProvider, roomModeRepositoryProvider, departmentRepositoryProvider, curatedRepositoryProvider3));
      // A separate client for the image loader, built without the API interceptors.
      this.provideOkHttpClientProvider = DoubleCheck.provider(GlideOkHttpModule.create(serviceModuleParam));
    }

    private SmartSearchFragment injectForm(SmartSearchFragment appDialog) {
      AppDialogMembersInjector.injectViewModelFactory(appDialog, viewModelFactoryProvider.get());
      return appDialog;
    }

    private SearchWorkspaceFragment injectHandler(SearchWorkspaceFragment eventHandler) {
      HandlerMembersInjector.injectViewModelFactory(eventHandler, viewModelFactoryProvider.get());
      return eventHandler;
    }

    private DisableRoomModeDialogFragment injectDisableRoomModeDialogFragment(
        DisableRoomModeDialogFragment disableRoomModeDialogFragment) {
      DisableRoomModeMembersInjector.injectViewModelFactory(disableRoomModeDialogFragment, viewModelFactoryProvider.get());
      return disableRoomModeDialogFragment;
    }

    private NfcActivity injectNfcActivity(NfcActivity nfcActivity) {
      // Activities share one pattern: event bus, data repository, then view-model factory, all
      // singletons.
      BaseActivityMembersInjector.injectEventBus(nfcActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(nfcActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(nfcActivity, viewModelFactoryProvider.get());
      return nfcActivity;
    }

    private LaunchScreenActivity injectLaunchScreenActivity(LaunchScreenActivity launchScreenActivity) {
      LaunchScreenMembersInjector.injectViewModelFactory(launchScreenActivity, viewModelFactoryProvider.get());
      LaunchScreenMembersInjector.injectAppSettings(launchScreenActivity, curatedRepositoryProvider.get());
      return launchScreenActivity;
    }

    private MapsActivity injectMapsActivity(MapsActivity mapsActivity) {
      BaseActivityMembersInjector.injectEventBus(mapsActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(mapsActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(mapsActivity, viewModelFactoryProvider.get());
      return mapsActivity;
    }

    private TeamMembersFragment injectTeamMembersFragment(TeamMembersFragment teamMembersFragment) {
      TeamMemberInjector.injectPreferences(teamMembersFragment, curatedRepositoryProvider.get());
      TeamMemberInjector.injectViewModelFactory(teamMembersFragment, viewModelFactoryProvider.get());
      return teamMembersFragment;
    }

    private DatePickerBaseActivity injectDatePickerBase(
        DatePickerBaseActivity datePickerBaseActivity) {
      BaseActivityMembersInjector.injectEventBus(datePickerBaseActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(datePickerBaseActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(datePickerBaseActivity, viewModelFactoryProvider.get());
      return datePickerBaseActivity;
    }

    private OnboardingQRCodeLoginFragment injectOnboardingQRCodeLoginFragment(
        OnboardingQRCodeLoginFragment onboardingQRCodeLoginFragment) {
      // This fragment gets only the data repository, no view-model factory.
      QRCodeLoginMembersInjector.injectRepository(onboardingQRCodeLoginFragment, curatedRepositoryProvider.get());
      return onboardingQRCodeLoginFragment;
    }

    private HybridWorkScheduleActivity injectHybridWorkScheduleActivity(
        HybridWorkScheduleActivity hybridWorkScheduleActivity) {
      BaseActivityMembersInjector.injectEventBus(hybridWorkScheduleActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(hybridWorkScheduleActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(hybridWorkScheduleActivity, viewModelFactoryProvider.get());
      return hybridWorkScheduleActivity;
    }

    private HybridWorkScheduleFragment injectHybridWorkScheduleFragment(
        HybridWorkScheduleFragment hybridWorkScheduleFragment) {
      WorkScheduleFragmentMembersInjector.injectViewModelFactory(hybridWorkScheduleFragment, viewModelFactoryProvider.get());
      return hybridWorkScheduleFragment;
    }

    private AddTeamMemberActivity injectAddTeamMemberActivity(AddTeamMemberActivity addTeamMemberActivity) {
      BaseActivityMembersInjector.injectEventBus(addTeamMemberActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(addTeamMemberActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(addTeamMemberActivity, viewModelFactoryProvider.get());
      return addTeamMemberActivity;
    }

    private VisibilityActivity injectVisibilityActivity(VisibilityActivity visibilityParam) {
      BaseActivityMembersInjector.injectEventBus(visibilityParam, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(visibilityParam, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(visibilityParam, viewModelFactoryProvider.get());
      return visibilityParam;
    }

    private OnboardingPasswordFragment injectOnboardingPasswordFragment(
        OnboardingPasswordFragment passwordFragment) {
      PasswordMembersInjector.injectViewModelFactory(passwordFragment, viewModelFactoryProvider.get());
      PasswordMembersInjector.injectJalteroData(passwordFragment, curatedRepositoryProvider.get());
      return passwordFragment;
    }

    private LocationsFragment injectLocationsFragment(LocationsFragment locationsFragment) {
      LocationsFragmentMembersInjector.injectViewModelFactory(locationsFragment, viewModelFactoryProvider.get());
      LocationsFragmentMembersInjector.injectJalteroData(locationsFragment, curatedRepositoryProvider.get());
      return locationsFragment;
    }

    private AccountActivity injectAccountActivity(AccountActivity accountActivity) {
      BaseActivityMembersInjector.injectEventBus(accountActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(accountActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(accountActivity, viewModelFactoryProvider.get());
      return accountActivity;
    }

    private JalteroGlideModule injectJalteroGlideModule(JalteroGlideModule jalteroGlideModule) {
      // The image loader module receives its own singleton HTTP client, not the API client.
      GlideModuleMembersInjector.injectOkHttpClient(jalteroGlideModule, provideOkHttpClientProvider.get());
      return jalteroGlideModule;
    }

    private LocationInfoActivity injectLocationInfoActivity(LocationInfoActivity locationInfoActivity) {
      BaseActivityMembersInjector.injectEventBus(locationInfoActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(locationInfoActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(locationInfoActivity, viewModelFactoryProvider.get());
      return locationInfoActivity;
    }

    private ReservationsActivity injectReservationsActivity(ReservationsActivity reservationsParam) {
      BaseActivityMembersInjector.injectEventBus(reservationsParam, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(reservationsParam, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(reservationsParam, viewModelFactoryProvider.get());
      return reservationsParam;
    }

    private HierarchyReservationsActivity injectHierarchyReservationsActivity(
        HierarchyReservationsActivity hierarchyReservationsActivity) {
      BaseActivityMembersInjector.injectEventBus(hierarchyReservationsActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(hierarchyReservationsActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(hierarchyReservationsActivity, viewModelFactoryProvider.get());
      return hierarchyReservationsActivity;
    }

    private OnboardingSignInFragment injectOnboardingSignInFragment(
        OnboardingSignInFragment onboardingSignInFragment) {
      SignInMembersInjector.injectViewModelFactory(onboardingSignInFragment, viewModelFactoryProvider.get());
      SignInMembersInjector.injectJalteroData(onboardingSignInFragment, curatedRepositoryProvider.get());
      return onboardingSignInFragment;
    }

    private OnboardingSendEmailFragment injectOnboardingSendEmailFragment(
        OnboardingSendEmailFragment onboardingSendEmailFragment) {
      SendEmailMembersInjector.injectViewModelFactory(onboardingSendEmailFragment, viewModelFactoryProvider.get());
      SendEmailMembersInjector.injectJalteroData(onboardingSendEmailFragment, curatedRepositoryProvider.get());
      return onboardingSendEmailFragment;
    }

    private HybridWorkScheduleOnboardingActivity injectHybridWorkScheduleOnboardingActivity(
        HybridWorkScheduleOnboardingActivity hybridWorkScheduleOnboardingActivity) {
      BaseActivityMembersInjector.injectEventBus(hybridWorkScheduleOnboardingActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(hybridWorkScheduleOnboardingActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(hybridWorkScheduleOnboardingActivity, viewModelFactoryProvider.get());
      return hybridWorkScheduleOnboardingActivity;
    }

    private NotificationMessagingService injectNotificationMessagingService(
        NotificationMessagingService notificationMessagingService) {
      // The messaging service gets only the event bus, so it can post events without touching data
      // or view models.
      NotificationMessagingServiceMembersInjector.injectEventBus(notificationMessagingService, eventBusHelperProvider.get());
      return notificationMessagingService;
    }

    private UserDetailActivity injectUserDetailActivity(UserDetailActivity userDetailActivity) {
      BaseActivityMembersInjector.injectEventBus(userDetailActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(userDetailActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(userDetailActivity, viewModelFactoryProvider.get());
      return userDetailActivity;
    }

    private OnboardingTutorialFragment injectOnboardingTutorialFragment(
        OnboardingTutorialFragment onboardingTutorialFragment) {
      TutorialMembersInjector.injectJalteroData(onboardingTutorialFragment, curatedRepositoryProvider.get());
      return onboardingTutorialFragment;
    }

    private NotificationSettingsActivity injectNotificationSettingsActivity(
        NotificationSettingsActivity notificationSettingsActivity) {
      BaseActivityMembersInjector.injectEventBus(notificationSettingsActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(notificationSettingsActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(notificationSettingsActivity, viewModelFactoryProvider.get());
      return notificationSettingsActivity;
    }

    private ReservationsFragment injectTeamMemberDetailInstance(ReservationsFragment teamMemberDetail) {
      TeamMemberDetailMembersInjector.injectViewModelFactory(teamMemberDetail, viewModelFactoryProvider.get());
      TeamMemberDetailMembersInjector.injectJalteroData(teamMemberDetail, curatedRepositoryProvider.get());
      return teamMemberDetail;
    }

    private WorkspacesListFragment injectWorkspacesListFragment(WorkspacesListFragment workspacesListFragment) {
      WorkspacesListMembersInjector.injectViewModelFactory(workspacesListFragment, viewModelFactoryProvider.get());
      return workspacesListFragment;
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity onboardingActivity) {
      BaseActivityMembersInjector.injectEventBus(onboardingActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(onboardingActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(onboardingActivity, viewModelFactoryProvider.get());
      return onboardingActivity;
    }

    private InboxActivity injectInboxActivity(InboxActivity inboxActivity) {
      BaseActivityMembersInjector.injectEventBus(inboxActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(inboxActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(inboxActivity, viewModelFactoryProvider.get());
      return inboxActivity;
    }

    private WorkspaceDetailFragment injectBottomSheetFragment(
        WorkspaceDetailFragment workspaceDetailFragment) {
      WorkspaceDetailMembersInjector.injectViewModelFactory(workspaceDetailFragment, viewModelFactoryProvider.get());
      WorkspaceDetailMembersInjector.injectJalteroData(workspaceDetailFragment, curatedRepositoryProvider.get());
      return workspaceDetailFragment;
    }

    private WorkspaceDetailActivity injectWorkspaceDetailActivity(
        WorkspaceDetailActivity workspaceDetailActivity) {
      BaseActivityMembersInjector.injectEventBus(workspaceDetailActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(workspaceDetailActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(workspaceDetailActivity, viewModelFactoryProvider.get());
      return workspaceDetailActivity;
    }

    private JalteroApplication injectJalteroApplication(JalteroApplication instance) {
      // The application receives the shared data repository, the same instance later injected into
      // screens.
      ApplicationMembersInjector.injectDataManager(instance, curatedRepositoryProvider.get());
      return instance;
    }

    private GetUserNameActivity injectGetUserName(GetUserNameActivity getUserNameActivity) {
      BaseActivityMembersInjector.injectEventBus(getUserNameActivity, eventBusHelperProvider.get());
      BaseActivityMembersInjector.injectJalteroData(getUserNameActivity, curatedRepositoryProvider.get());
      BaseActivityMembersInjector.injectViewModelFactory(getUserNameActivity, viewModelFactoryProvider.get());
      // Besides the base activity fields, this screen receives a separate Rx factory that is
      // created anew on every injection.
      GetUserNameMembersInjector.injectRxViewModelFactory(getUserNameActivity, rxViewModelFactory());
      return getUserNameActivity;
    }

    @Override
    public EventBusHelper getSessionStore() {
      // Same singleton as the event bus injected into screens.
      return eventBusHelperProvider.get();
    }

    @Override
    public JalteroData jalteroData() {
      return curatedRepositoryProvider.get();
    }

    @Override
    public ColleaguesRepository colleaguesRepository() {
      return colleaguesRepositoryProvider3.get();
    }

    @Override
    public Context getContext() {
      // Reads the context straight from the module on each call instead of going through the
      // cached provider.
      return ContextModule.provideContext(appModule);
    }

    @Override
    public ViewModelFactory getScheduler() {
      return viewModelFactoryProvider.get();
    }

    @Override
    public void inject(SmartSearchFragment formFragment) {
      injectForm(formFragment);
    }

    @Override
    public void inject(SearchWorkspaceFragment handler) {
      injectHandler(handler);
    }

    @Override
    public void inject(DisableRoomModeDialogFragment disableRoomModeDialogFragment) {
      injectDisableRoomModeDialogFragment(disableRoomModeDialogFragment);
    }

    @Override
    public void inject(NfcActivity nfcActivity) {
      injectNfcActivity(nfcActivity);
    }

    @Override
    public void inject(LaunchScreenActivity launchScreenActivity) {
      injectLaunchScreenActivity(launchScreenActivity);
    }

    @Override
    public void injectMaps(MapsActivity mapsActivity) {
      injectMapsActivity(mapsActivity);
    }

    @Override
    public void inject(TeamMembersFragment teamMembersFragment) {
      injectTeamMembersFragment(teamMembersFragment);
    }

    @Override
    public void inject(DatePickerBaseActivity notificationHandlerBaseActivity) {
      // Any date-picker activity subclass is filled with only the base activity fields here.
      injectDatePickerBase(notificationHandlerBaseActivity);
    }

    @Override
    public void inject(OnboardingQRCodeLoginFragment onboardingQRCodeLoginFragment) {
      injectOnboardingQRCodeLoginFragment(onboardingQRCodeLoginFragment);
    }

    @Override
    public void injectWorkSchedule(HybridWorkScheduleActivity hybridWorkScheduleActivity) {
      injectHybridWorkScheduleActivity(hybridWorkScheduleActivity);
    }

    @Override
    public void inject(HybridWorkScheduleFragment hybridWorkScheduleFragment) {
      injectHybridWorkScheduleFragment(hybridWorkScheduleFragment);
    }

    @Override
    public void inject(AddTeamMemberActivity addTeamMemberActivity) {
      injectAddTeamMemberActivity(addTeamMemberActivity);
    }

    @Override
    public void inject(VisibilityActivity visibilityParam) {
      injectVisibilityActivity(visibilityParam);
    }

    @Override
    public void inject(OnboardingPasswordFragment passwordFragment) {
      injectOnboardingPasswordFragment(passwordFragment);
    }

    @Override
    public void inject(LocationsFragment locationsFragment) {
      injectLocationsFragment(locationsFragment);
    }

    @Override
    public void injectAccount(AccountActivity accountActivity) {
      injectAccountActivity(accountActivity);
    }

    @Override
    public void injectGlideModule(JalteroGlideModule jalteroGlideModule) {
      injectJalteroGlideModule(jalteroGlideModule);
    }

    @Override
    public void inject(LocationInfoActivity locationInfoActivity) {
      injectLocationInfoActivity(locationInfoActivity);
    }

    @Override
    public void injectReservations(ReservationsActivity reservationsParam) {
      injectReservationsActivity(reservationsParam);
    }

    @Override
    public void inject(HierarchyReservationsActivity hierarchyReservationsActivity) {
      injectHierarchyReservationsActivity(hierarchyReservationsActivity);
    }

    @Override
    public void inject(OnboardingSignInFragment onboardingSignInFragment) {
      injectOnboardingSignInFragment(onboardingSignInFragment);
    }

    @Override
    public void inject(OnboardingSendEmailFragment onboardingSendEmailFragment) {
      injectOnboardingSendEmailFragment(onboardingSendEmailFragment);
    }

    @Override
    public void inject(
        HybridWorkScheduleOnboardingActivity hybridWorkScheduleOnboardingActivity) {
      injectHybridWorkScheduleOnboardingActivity(hybridWorkScheduleOnboardingActivity);
    }

    @Override
    public void inject(NotificationMessagingService notificationMessagingService) {
      injectNotificationMessagingService(notificationMessagingService);
    }

    @Override
    public void inject(UserDetailActivity userDetailActivity) {
      injectUserDetailActivity(userDetailActivity);
    }

    @Override
    public void injectTutorialFragment(OnboardingTutorialFragment onboardingTutorialFragment) {
      injectOnboardingTutorialFragment(onboardingTutorialFragment);
    }

    @Override
    public void inject(
        NotificationSettingsActivity notificationSettingsActivity) {
      injectNotificationSettingsActivity(notificationSettingsActivity);
    }

    @Override
    public void inject(ReservationsFragment teamMemberDetail) {
      injectTeamMemberDetailInstance(teamMemberDetail);
    }

    @Override
    public void inject(WorkspacesListFragment workspacesListFragment) {
      injectWorkspacesListFragment(workspacesListFragment);
    }

    @Override
    public void injectOnboarding(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity(onboardingActivity);
    }

    @Override
    public void inject(InboxActivity inboxActivity) {
      injectInboxActivity(inboxActivity);
    }

    @Override
    public void injectFragmentCallback(WorkspaceDetailFragment workspaceDetailFragment) {
      injectBottomSheetFragment(workspaceDetailFragment);
    }

    @Override
    public void injectWorkspaceDetail(WorkspaceDetailActivity workspaceDetailActivity) {
      injectWorkspaceDetailActivity(workspaceDetailActivity);
    }

    @Override
    public void injectApplication(JalteroApplication jalteroApplication) {
      injectJalteroApplication(jalteroApplication);
    }

    @Override
    public void injectUserName(GetUserNameActivity getUserNameActivity) {
      injectGetUserName(getUserNameActivity);
    }
  }
}
