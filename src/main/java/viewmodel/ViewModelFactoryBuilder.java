/*
 * Supplies the app's ViewModelFactory through Dagger's Factory contract. It holds one Provider per
 * dependency, and on each get it asks every provider for its instance and passes them all to the
 * ViewModelFactory constructor. Nothing is resolved when the builder is made, so the providers can
 * be wired before their objects exist. Whether two calls of get share repositories depends on how
 * each provider is scoped. The builder itself keeps no instances, only the providers.
 */
package viewmodel;

import android.app.Application;
import app.data.JalteroData;
import app.evviza.EventBusHelper;
import app.repository.ColleaguesRepository;
import app.repository.CompanyRepository;
import app.repository.DatePickerItemRepository;
import app.repository.DepartmentRepository;
import app.repository.ImageRepository;
import app.repository.LocationRepository;
import app.repository.NotificationRepository;
import app.repository.ReservationRepository;
import app.repository.RoomModeRepository;
import app.repository.UserRepository;
import app.repository.WorkspaceRepository;
import app.state.OnboardingChecker;
import app.viewmodel.ViewModelFactory;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the view-model factory from the shared data, event bus and repositories.
 */
public final class ViewModelFactoryBuilder implements Factory<ViewModelFactory> {
    /**
     * One provider per constructor argument of ViewModelFactory, held unresolved until get. The
     * set and the types here must track that constructor, because get passes the resolved values
     * by position in this field order.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<JalteroData> jalteroDataProvider;
    private final Provider<EventBusHelper> eventBusProvider;
    private final Provider<WorkspaceRepository> workspaceRepositoryProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;
    private final Provider<CompanyRepository> companyRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ImageRepository> imageRepositoryProvider;
    private final Provider<DatePickerItemRepository> datePickerItemRepositoryProvider;
    private final Provider<OnboardingChecker> onboardingCheckerProvider;
    private final Provider<ColleaguesRepository> colleaguesRepositoryProvider;
    private final Provider<ReservationRepository> reservationRepositoryProvider;
    private final Provider<NotificationRepository> notificationRepositoryProvider;
    private final Provider<RoomModeRepository> roomModeRepositoryProvider;
    private final Provider<DepartmentRepository> departmentRepositoryProvider;
    /**
     * Preferences come last, both here and in get. A new dependency needs a field, a parameter in
     * both the constructor and create, and an argument at the matching position in get.
     */
    private final Provider<IOTPreferences> preferencesProvider;

    /**
     * Only stores the providers. Calling get on any of them here would resolve dependencies while
     * the graph is being wired instead of when a factory is first requested.
     */
    public ViewModelFactoryBuilder(
            Provider<Application> applicationProvider,
            Provider<JalteroData> jalteroDataProvider,
            Provider<EventBusHelper> eventBusProvider,
            Provider<WorkspaceRepository> workspaceRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<CompanyRepository> companyRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ImageRepository> imageRepositoryProvider,
            Provider<DatePickerItemRepository> datePickerItemRepositoryProvider,
            Provider<OnboardingChecker> onboardingCheckerProvider,
            Provider<ColleaguesRepository> colleaguesRepositoryProvider,
            Provider<ReservationRepository> reservationRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<RoomModeRepository> roomModeRepositoryProvider,
            Provider<DepartmentRepository> departmentRepositoryProvider,
            Provider<IOTPreferences> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.jalteroDataProvider = jalteroDataProvider;
        this.eventBusProvider = eventBusProvider;
        this.workspaceRepositoryProvider = workspaceRepositoryProvider;
        this.locationRepositoryProvider = locationRepositoryProvider;
        this.companyRepositoryProvider = companyRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.imageRepositoryProvider = imageRepositoryProvider;
        this.datePickerItemRepositoryProvider = datePickerItemRepositoryProvider;
        this.onboardingCheckerProvider = onboardingCheckerProvider;
        this.colleaguesRepositoryProvider = colleaguesRepositoryProvider;
        this.reservationRepositoryProvider = reservationRepositoryProvider;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.roomModeRepositoryProvider = roomModeRepositoryProvider;
        this.departmentRepositoryProvider = departmentRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ViewModelFactory get() {
        // Every call builds a new ViewModelFactory and calls get on all sixteen providers in this
        // order. The order must match the ViewModelFactory constructor, because arguments are
        // matched by position, not by name. A provider that fails to build its object makes this
        // call fail before any factory exists, so no half-built factory is returned.
        return new ViewModelFactory(
                applicationProvider.get(),
                jalteroDataProvider.get(),
                eventBusProvider.get(),
                workspaceRepositoryProvider.get(),
                locationRepositoryProvider.get(),
                companyRepositoryProvider.get(),
                userRepositoryProvider.get(),
                imageRepositoryProvider.get(),
                datePickerItemRepositoryProvider.get(),
                onboardingCheckerProvider.get(),
                colleaguesRepositoryProvider.get(),
                reservationRepositoryProvider.get(),
                notificationRepositoryProvider.get(),
                roomModeRepositoryProvider.get(),
                departmentRepositoryProvider.get(),
                preferencesProvider.get());
    }

    /**
     * Static equivalent of the constructor, with the same parameter order, so code that wires the
     * graph does not need to call new.
     */
    public static ViewModelFactoryBuilder create(
            Provider<Application> applicationProvider,
            Provider<JalteroData> jalteroDataProvider,
            Provider<EventBusHelper> eventBusProvider,
            Provider<WorkspaceRepository> workspaceRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider,
            Provider<CompanyRepository> companyRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<ImageRepository> imageRepositoryProvider,
            Provider<DatePickerItemRepository> datePickerItemRepositoryProvider,
            Provider<OnboardingChecker> onboardingCheckerProvider,
            Provider<ColleaguesRepository> colleaguesRepositoryProvider,
            Provider<ReservationRepository> reservationRepositoryProvider,
            Provider<NotificationRepository> notificationRepositoryProvider,
            Provider<RoomModeRepository> roomModeRepositoryProvider,
            Provider<DepartmentRepository> departmentRepositoryProvider,
            Provider<IOTPreferences> preferencesProvider) {
        // Forwards the providers unchanged and in declared order. Swapping two arguments would not
        // compile, because each parameter is a Provider of a different type, so an order slip here
        // shows up at build time.
        return new ViewModelFactoryBuilder(applicationProvider, jalteroDataProvider, eventBusProvider, workspaceRepositoryProvider, locationRepositoryProvider, companyRepositoryProvider, userRepositoryProvider, imageRepositoryProvider, datePickerItemRepositoryProvider, onboardingCheckerProvider, colleaguesRepositoryProvider, reservationRepositoryProvider, notificationRepositoryProvider, roomModeRepositoryProvider, departmentRepositoryProvider, preferencesProvider);
    }
}
