/*
 * Loads one workspace for the app-wide selected date and reports it to the attached view on the
 * main thread. The currently selected location is sent along with it.
 */
package workplacedetails

import app.data.JalteroData
import app.evviza.EventBusHelper
import app.repository.WorkspaceRepository
import app.state.DateSelection
import app.state.LocationState
import app.ui.base.BasePresenter
import com.galnolix.jaltero.data.model.Location
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Serves the older workspace detail screen: loads the workspace by id or by the code of an opened
 * link, for the selected date, and names the selected location.
 */
class WorkplacesDetailPresenter @Inject constructor(
    jalteroData: JalteroData,
    eventBus: EventBusHelper,
    private val workspaceRepository: WorkspaceRepository,
) : BasePresenter<WorkplacesDetailView>(jalteroData, eventBus) {

    /**
     * MainScope runs on the main dispatcher, so the getView calls below happen on the UI thread.
     */
    private val scope = MainScope()

    /** The location whose bookable days the date pages run to. */
    fun getConfiguration(): Location? = LocationState.getSelectedLocation()

    /**
     * The id wins over the code; a failed load hands the screen null.
     */
    fun loadWorkplace(workplaceId: Long?, code: String?) {
        scope.launch {
            val date = DateSelection.getSelectedDate()
            // The code lookup runs when there is no id or when the id lookup returns null. Any
            // exception from either lookup becomes null, and after an exception the code is not
            // tried.
            val workspace = runCatching {
                workplaceId?.let { workspaceRepository.getWorkspaceById(it, date) }
                    ?: code?.let { workspaceRepository.getWorkspaceByCode(it, date) }
            }.getOrNull()
            // The location is always delivered before the workspace, even when the workspace is
            // null.
            getView().onLocationLoaded(LocationState.getSelectedLocation())
            getView().onWorkplaceLoaded(workspace)
        }
    }
}
