/*
 * Holds a weekly work schedule for one screen. load fills it from the user repository, and the day
 * setters change one day in place through update and then republish the schedule. refresh posts
 * the whole schedule and replaces it with what the server stored. progressFlow is true while
 * either call waits on the repository, and events emits once for each successful store.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.evviza.WeekDayLabels
import app.repository.UserRepository
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleType
import com.galnolix.jaltero.data.model.WorkScheduleWeekDay
import com.galnolix.jaltero.data.model.mappers.toWorkScheduleRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The user's working days (Monday first) and, per working day, office or hybrid and the hours.
 * Edits stay local until [refresh] stores the schedule; [events] then reports it stored.
 */
class WorkScheduleViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    // WorkSchedule never equals another, so every change is emitted.
    private val schedule = MutableStateFlow(WorkSchedule())
    val scheduleFlow: StateFlow<WorkSchedule> = schedule.asStateFlow()

    private val progress = MutableStateFlow(false)
    val progressFlow: StateFlow<Boolean> = progress.asStateFlow()

    private val savedEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = savedEvents.asSharedFlow()

    fun weekDayLetters(): List<Char> = WeekDayLabels.getWeekdayInitials()

    /**
     * A null answer keeps the schedule shown so far. A non-null answer replaces it, including any
     * local edits.
     */
    fun load() {
        viewModelScope.launch {
            progress.value = true
            userRepository.getWorkSchedule()?.let { schedule.value = it }
            progress.value = false
        }
    }

    /** A tap on a day's circle makes a free day a working (office) day and a working day free. */
    fun selectWeekDay(dayPosition: Int) {
        // Toggle: FREE becomes OFFICE, while both OFFICE and HYBRID become FREE, so a hybrid day
        // comes back as OFFICE after two taps.
        update(dayPosition) {
            workScheduleType =
                if (workScheduleType == WorkScheduleType.FREE) WorkScheduleType.OFFICE else WorkScheduleType.FREE
        }
    }

    fun setOfficeDay(isOfficeDay: Boolean, dayPosition: Int) {
        update(dayPosition) {
            // Free days stay free. Only a working day switches between OFFICE and HYBRID.
            if (workScheduleType != WorkScheduleType.FREE) {
                workScheduleType = if (isOfficeDay) WorkScheduleType.OFFICE else WorkScheduleType.HYBRID
            }
        }
    }

    fun setTimeRange(timeFrom: String, timeTill: String, dayPosition: Int) {
        // Both strings are stored as given, with no check that timeFrom comes before timeTill.
        update(dayPosition) {
            workHoursFrom = timeFrom
            workHoursTill = timeTill
        }
    }

    /** Stores the schedule on the server; the stored one is shown and [events] emits. */
    fun refresh() {
        viewModelScope.launch {
            progress.value = true
            val saved = userRepository.postWorkSchedule(schedule.value.toWorkScheduleRequest())
            // Progress ends before the result is looked at, so a null answer only clears the flag
            // and leaves the local schedule in place.
            progress.value = false
            if (saved != null) {
                schedule.value = saved
                // The shared flow has no replay, so with no collector subscribed this signal is
                // lost. With collectors, emit waits until they take it.
                savedEvents.emit(Unit)
            }
        }
    }

    private fun update(dayPosition: Int, change: WorkScheduleWeekDay.() -> Unit) {
        val current = schedule.value
        // The lambda changes the day object inside the current schedule. An index outside the list
        // makes getOrNull give null, and the method returns without publishing; for example,
        // position 7 on a seven-day list does nothing.
        current.workScheduleWeekDays.getOrNull(dayPosition)?.change() ?: return
        // A new WorkSchedule is built around the same, already changed list, so the state flow
        // gets a new value and emits even though the day objects are the same ones.
        schedule.value = WorkSchedule(current.workScheduleWeekDays)
    }
}
