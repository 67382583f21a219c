/*
 * Builds the app's ViewModels from one shared set of repositories and helpers, so each screen's
 * ViewModel gets its dependencies through its constructor. The provider calls create with the
 * requested class. create picks a branch by the class's simple name, constructs that type with the
 * dependencies it needs and returns it cast to the requested type. Any class without a branch ends
 * in an exception rather than a default instance.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.evviza.EventBusHelper
import app.repository.ColleaguesRepository
import app.repository.CompanyRepository
import app.repository.DatePickerItemRepository
import app.repository.DepartmentRepository
import app.repository.ImageRepository
import app.repository.LocationRepository
import app.repository.NotificationRepository
import app.repository.ReservationRepository
import app.repository.RoomModeRepository
import app.repository.UserRepository
import app.repository.WorkspaceRepository
import app.state.OnboardingChecker
import com.galnolix.jaltero.data.preference.IOTPreferences
import app.data.JalteroData
import viewmodel.AddTeamMemberViewModel
import viewmodel.WorkScheduleViewModel

/**
 * Needed for the cast at the end of create: T is erased at run time, so the compiler cannot check
 * that the built instance is a T.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val application: Application,
    private val jalteroData: JalteroData,
    private val eventBus: EventBusHelper,
    private val workspaceRepository: WorkspaceRepository,
    private val locationRepository: LocationRepository,
    private val companyRepository: CompanyRepository,
    private val userRepository: UserRepository,
    private val imageRepository: ImageRepository,
    private val datePickerItemRepository: DatePickerItemRepository,
    private val onboardingManager: OnboardingChecker,
    private val colleaguesRepository: ColleaguesRepository,
    private val reservationRepository: ReservationRepository,
    private val notificationRepository: NotificationRepository,
    private val roomModeRepository: RoomModeRepository,
    private val departmentRepository: DepartmentRepository,
    private val preferences: IOTPreferences,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Every call builds a new instance; keeping one per screen is left to the ViewModelProvider
     * that calls this.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Only the simple name is compared, not the package, so the first branch whose class
        // shares that name wins. For example, asking for UserDetailActivityViewModel::class.java
        // matches the branch that passes colleaguesRepository alone.
        return when (modelClass.simpleName) {
            BaseActivityViewModel::class.java.simpleName ->
                BaseActivityViewModel(notificationRepository, userRepository, locationRepository)

            // Some view models, such as this one, take no dependencies and are built directly.
            StartViewModel::class.java.simpleName -> StartViewModel()

            OnboardingActivityViewModel::class.java.simpleName ->
                OnboardingActivityViewModel(onboardingManager, userRepository)

            OnboardingSendEmailFragmentViewModel::class.java.simpleName ->
                OnboardingSendEmailFragmentViewModel(jalteroData, userRepository)

            OnboardingPasswordFragmentViewModel::class.java.simpleName ->
                OnboardingPasswordFragmentViewModel(application, jalteroData)

            OnboardingSignInViewModel::class.java.simpleName -> OnboardingSignInViewModel(jalteroData)

            ReservationsViewModel::class.java.simpleName ->
                ReservationsViewModel(workspaceRepository, jalteroData)

            InboxViewModel::class.java.simpleName ->
                InboxViewModel(notificationRepository, jalteroData)

            NotificationSettingsViewModel::class.java.simpleName ->
                NotificationSettingsViewModel(notificationRepository, jalteroData)

            // LocationsViewModel and LocationsViewModel2 are separate branches with different
            // dependency sets; each class gets exactly the arguments of its own constructor call.
            LocationsViewModel::class.java.simpleName ->
                LocationsViewModel(application, jalteroData, userRepository, onboardingManager, colleaguesRepository, companyRepository, roomModeRepository)

            LocationsViewModel2::class.java.simpleName ->
                LocationsViewModel2(jalteroData, companyRepository, userRepository, colleaguesRepository)

            // The only branch given eventBus.
            WorkspacesListFragmentViewModel::class.java.simpleName ->
                WorkspacesListFragmentViewModel(workspaceRepository, eventBus, jalteroData)

            WorkspacesActivityViewModel::class.java.simpleName ->
                WorkspacesActivityViewModel(application, locationRepository, workspaceRepository, colleaguesRepository, jalteroData)

            // The only branch given datePickerItemRepository.
            DatePickerViewModel::class.java.simpleName ->
                DatePickerViewModel(datePickerItemRepository)

            UserViewModel::class.java.simpleName -> UserViewModel(userRepository)

            // This is the only branch that uses departmentRepository and preferences.
            AccountActivityViewModel::class.java.simpleName ->
                AccountActivityViewModel(departmentRepository, userRepository, imageRepository, preferences)

            WorkspaceDetailViewModel::class.java.simpleName ->
                WorkspaceDetailViewModel(application, workspaceRepository, locationRepository, roomModeRepository)

            WorkspaceDetailViewModel2::class.java.simpleName ->
                WorkspaceDetailViewModel2(application, jalteroData, workspaceRepository, userRepository, reservationRepository)

            // The same colleaguesRepository instance goes to every view model built by this
            // factory that takes it, so they share one repository.
            UserDetailActivityViewModel::class.java.simpleName ->
                UserDetailActivityViewModel(colleaguesRepository)

            LocationInfoViewModel::class.java.simpleName -> LocationInfoViewModel(locationRepository)

            TeamMembersViewModel::class.java.simpleName -> TeamMembersViewModel(colleaguesRepository, jalteroData)

            TeamMembersFragmentViewModel::class.java.simpleName ->
                TeamMembersFragmentViewModel(colleaguesRepository, userRepository, workspaceRepository, imageRepository, locationRepository, jalteroData)

            ColleaguesViewModel::class.java.simpleName ->
                ColleaguesViewModel(colleaguesRepository)

            WorkspaceFilterViewModel::class.java.simpleName ->
                WorkspaceFilterViewModel()

            SmartSearchViewModel::class.java.simpleName ->
                SmartSearchViewModel(locationRepository)

            NfcActivityViewModel::class.java.simpleName ->
                NfcActivityViewModel(reservationRepository, locationRepository)

            LaunchViewModel::class.java.simpleName ->
                LaunchViewModel()

            RoomModeViewModel::class.java.simpleName ->
                RoomModeViewModel(roomModeRepository)

            VisibilityActivityViewModel::class.java.simpleName ->
                VisibilityActivityViewModel(userRepository)

            MapsActivityViewModel::class.java.simpleName ->
                MapsActivityViewModel(locationRepository, workspaceRepository)

            // WorkScheduleViewModel and AddTeamMemberViewModel are imported from the viewmodel
            // package, yet they are matched the same way, by simple name alone.
            WorkScheduleViewModel::class.java.simpleName -> WorkScheduleViewModel(userRepository)

            // A class with none of the listed simple names reaches the else branch, which throws
            // NullPointerException with the message View model not set.
            AddTeamMemberViewModel::class.java.simpleName -> AddTeamMemberViewModel(colleaguesRepository)

            else -> throw NullPointerException("View model not set")
        } as T
    }
}
