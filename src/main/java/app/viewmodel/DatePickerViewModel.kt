package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datepicker.DatePickerItem
import app.repository.DatePickerItemRepository
import com.galnolix.jaltero.data.model.WorkspaceKind
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel для DatePicker.
 * Получает данные из репозитория и отдаёт их через потоки.
 * 
 * @param datePickerItemRepository Репозиторий для работы с данными DatePickerItem
 */
class DatePickerViewModel(
    private val datePickerItemRepository: DatePickerItemRepository
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the list, and a
     * list emitted while nothing collects is dropped. Late collectors only see later emissions.
     */
    private val mutablePickerItems = MutableSharedFlow<List<DatePickerItem>>()
    val pickerItems: SharedFlow<List<DatePickerItem>> = mutablePickerItems.asSharedFlow()

    /**
     * Same delivery rules as the list: there is no replay, so a value emitted before collection
     * starts is lost.
     */
    private val mutableMaxDays = MutableSharedFlow<Int>()
    val maxDays: SharedFlow<Int> = mutableMaxDays.asSharedFlow()

    /**
     * Сигнал для обновления данных.
     * Отправляется после отправки обновлённого списка дат.
     */
    private val mutableRefreshSignal = MutableSharedFlow<Unit>()
    /**
     * Emitted only after the list has been handed to collectors, so a collector reacting to it can
     * rely on the new list already being delivered.
     */
    val refreshSignal: SharedFlow<Unit> = mutableRefreshSignal.asSharedFlow()

    /**
     * Загружает список дат для DatePicker из репозитория.
     */
    fun getDatePickerItems(
        workspaceKind: WorkspaceKind = WorkspaceKind.DESK,
        workspaceId: Int? = null
    ) {
        viewModelScope.launch {
            // Any failure from the repository is swallowed, and nothing is emitted at all, so
            // collectors keep their previous state.
            runCatching {
                datePickerItemRepository.getDatePickerItems(
                    kind = workspaceKind,
                    filterId = workspaceId
                )
            }.onSuccess { items ->
                mutablePickerItems.emit(items)
                // Эмитим сигнал обновления после завершения обновления списка дат
                mutableRefreshSignal.emit(Unit)
            }
            // Ошибки игнорируются
        }
    }

    /**
     * Загружает максимальное количество дней вперед для выбора.
     */
    fun getMaxDaysInTheFuture(
        workspaceKind: WorkspaceKind = WorkspaceKind.DESK,
        workspaceId: Int? = null
    ) {
        viewModelScope.launch {
            runCatching {
                datePickerItemRepository.getDatePickerItems(
                    kind = workspaceKind,
                    filterId = workspaceId
                )
            }.onSuccess { items ->
                val maxDays = items.size
                // The day limit equals the number of items returned. For example, 14 items gives
                // 14, and an empty list gives 0.
                mutableMaxDays.emit(maxDays)
            }
            // Ошибки игнорируются
        }
    }

    /**
     * Обновляет данные для DatePicker.
     */
    fun refreshDatePickerReservations(
        workspaceKind: WorkspaceKind,
        workspaceId: Int?
    ) {
        viewModelScope.launch {
            // On success this takes the same path as loading: the list first, then the refresh
            // signal.
            runCatching {
                datePickerItemRepository.refreshReservations(
                    kind = workspaceKind,
                    filterId = workspaceId
                )
            }.onSuccess { refreshedItems ->
                mutablePickerItems.emit(refreshedItems)
                // Эмитим сигнал обновления после завершения обновления списка дат
                mutableRefreshSignal.emit(Unit)
            }
            // Ошибки игнорируются
        }
    }
    
    /**
     * Обновляет экран: одним вызовом репозитория получает список дат
     * и отправляет его размер, сам список и сигнал обновления.
     */
    fun refreshScreen(
        workspaceKind: WorkspaceKind,
        workspaceId: Int?
    ) {
        // A single repository call feeds all three flows, so the day limit and the list always
        // come from the same result.
        viewModelScope.launch {
            // Один вызов репозитория для получения данных
            runCatching {
                datePickerItemRepository.getDatePickerItems(
                    kind = workspaceKind,
                    filterId = workspaceId
                )
            }.onSuccess { items ->
                // Эмитим максимальное количество дней
                val maxDays = items.size
                // Emitted before the list, so a collector sees the limit before the items it
                // applies to.
                mutableMaxDays.emit(maxDays)
                // Эмитим сами данные
                mutablePickerItems.emit(items)
                // Эмитим сигнал обновления после завершения обновления списка дат
                mutableRefreshSignal.emit(Unit)
            }
        }
    }
}
