/*
 * Backs an account screen. It loads the current user and that user's department, saves profile
 * edits and uploads a profile picture. Screen state is held in state flows, while loading, error
 * and upload-success signals go out as one-shot shared-flow events. The three actions each run in
 * viewModelScope and start by emitting loading true. Each failure goes through showError, which
 * emits an error event and then loading false. A successful upload triggers loadData again, so the
 * shown user reflects the new image.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evviza.WeekDayLabels
import app.repository.DepartmentRepository
import app.repository.ImageRepository
import app.repository.UserRepository
import com.galnolix.jaltero.data.model.Department
import com.galnolix.jaltero.data.model.UserV3
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleType
import com.galnolix.jaltero.data.model.mappers.toUserV3
import com.galnolix.jaltero.data.preference.IOTPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AccountActivityViewModel(
    private val departmentRepository: DepartmentRepository,
    private val userRepository: UserRepository,
    private val imageRepository: ImageRepository,
    private val preferences: IOTPreferences
) : ViewModel() {

    private val userFlow = MutableStateFlow(UserV3())
    private val departmentFlow = MutableStateFlow<Department?>(null)
    /**
     * These shared flows have no replay. Events emitted while nothing is collecting are dropped,
     * and a late collector does not see earlier events.
     */
    private val loadingFlow = MutableSharedFlow<Boolean>()
    val loadingEvents: SharedFlow<Boolean> = loadingFlow.asSharedFlow()
    private val errorEvents = MutableSharedFlow<Unit>()
    val errorEventsFlow = errorEvents.asSharedFlow()
    private val saveSuccessEvents = MutableSharedFlow<Unit>()
    val saveSuccessEventsFlow = saveSuccessEvents.asSharedFlow()

    val userStateFlow: StateFlow<UserV3> = userFlow.asStateFlow()

    val departmentState: StateFlow<Department?> = departmentFlow.asStateFlow()

    private val weekDayLabels: List<String>
        get() = WeekDayLabels.getWeekdayNames()

    /**
     * Labels come from the day's position in workScheduleWeekDays. For example, if days 0 and 1
     * are non-FREE and the rest are FREE, with labels A and B at those positions, the result is
     * "A, B.". All-FREE schedules give an empty string without the trailing period.
     */
    fun formatWorkSchedule(workSchedule: WorkSchedule): String {
        // The property getter calls getWeekdayNames on every access, so it is read once here and
        // reused in the loop.
        val weekDayLabels = weekDayLabels
        return buildString {
            val workScheduleDays = mutableListOf<String>()
            workSchedule.workScheduleWeekDays.forEachIndexed { index, day ->
                when (day.workScheduleType) {
                    WorkScheduleType.FREE -> {
                        // free days are not listed
                    }
                    else -> {
                        // getOrNull skips days whose index has no label instead of throwing.
                        weekDayLabels.getOrNull(index)?.let(workScheduleDays::add)
                    }
                }
            }
            workScheduleDays.forEachIndexed { i, day ->
                append(day)
                if (i < workScheduleDays.size - 1) append(", ")
            }
            if (workScheduleDays.isNotEmpty()) append(".")
        }
    }

    fun loadData() {
        viewModelScope.launch {
            loadingFlow.emit(true)
            // A null user ends the load with an error, and userFlow keeps its previous value.
            val user = userRepository.getUserV3()?.toUserV3()
            if (user == null) {
                showError()
                return@launch
            }
            // The user is published before departments are fetched, so a later department failure
            // still leaves the user shown.
            userFlow.value = user
            val departments = try {
                // The conversion of companyId and the repository call share this try, so an
                // exception from either becomes an error event.
                departmentRepository.getDepartments(preferences.companyId.toInt())
            } catch (e: Throwable) {
                showError()
                return@launch
            }
            // If no department's objectId matches the user's departmentId, the department state
            // becomes null.
            departmentFlow.value = departments.find {
                it.objectId() == user.departmentId
            }
            loadingFlow.emit(false)
        }
    }

    fun saveUserData(
        name: String,
        phone: String,
        linkedinUri: String,
        isPhoneNumberVisible: Boolean,
        isEmailVisible: Boolean,
        department: String,
        picFileId: Int?,
        role: String
    ) {
        viewModelScope.launch {
            loadingFlow.emit(true)
            val user = try {
                userRepository.saveUserDataV3(
                    name, phone, linkedinUri,
                    isPhoneNumberVisible, isEmailVisible,
                    department, picFileId, role
                )
            } catch (e: Throwable) {
                showError()
                return@launch
            }
            // The returned user is mirrored into preferences. This method does not update userFlow
            // or emit a save-success event.
            preferences.userId = user.id
            preferences.email = user.email
            preferences.fullName = user.fullName
            preferences.departmentId = user.departmentId
            preferences.adminForCompanyId = user.adminForCompanyId
            loadingFlow.emit(false)
        }
    }

    fun uploadUserImage(imageFilePath: String) {
        viewModelScope.launch {
            loadingFlow.emit(true)
            val imageURL = try {
                imageRepository.uploadProfileImageNew(imageFilePath)
            } catch (e: Throwable) {
                showError()
                return@launch
            }
            // The upload reports success as a Boolean, and false is handled the same way as a
            // thrown exception.
            if (!imageURL) {
                showError()
                return@launch
            }
            saveSuccessEvents.emit(Unit)
            loadingFlow.emit(false)
            // loadData launches its own coroutine, which emits loading true again right after the
            // false above.
            loadData()
        }
    }

    /**
     * Clearing loading after the error keeps the loading indicator from staying on when an action
     * stops early.
     */
    private suspend fun showError() {
        errorEvents.emit(Unit)
        loadingFlow.emit(false)
    }
}
