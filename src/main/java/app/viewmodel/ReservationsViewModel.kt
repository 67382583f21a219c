/*
 * Loads the company's reservation dates for the chosen workspace kind and exposes them, or an
 * error message, as LiveData for the screen. getReservations reads the company id from preferences
 * and the workspaceKind field, which starts as DESK. It then hands the callback's result to one of
 * the two LiveData fields.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.JalteroData
import app.repository.WorkspaceRepository
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.ReservationDates
import kotlinx.coroutines.launch

class ReservationsViewModel(
    private val workspaceRepository: WorkspaceRepository,
    private val jalteroData: JalteroData,
) : ViewModel() {
    var reservationDates = MutableLiveData<ReservationDates>()
        private set
    var message = MutableLiveData<String>()
        private set
    /**
     * Read when getReservations runs, so set it before calling to load another kind.
     */
    var workspaceKind: WorkspaceKind = WorkspaceKind.DESK

    fun getReservations() {
        viewModelScope.launch {
            // The stored company id is a string; toInt throws if it is not numeric, cancelling
            // this load.
            workspaceRepository.getWorkspaceReservations(jalteroData.preferences.companyId.toInt(), workspaceKind) { success, workspaceReservations, errorDetails, _ ->
                val rd = workspaceReservations?.reservationDates
                // A success that carries no dates still falls through to the message branch, which
                // may set null.
                if (success && rd != null)
                    reservationDates.value = rd
                else
                    message.value = errorDetails
            }
        }
    }
}
