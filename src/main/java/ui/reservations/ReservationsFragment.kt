/*
 * Lists reservations for one workspace kind, which newInstance passes as a serializable argument.
 * On each resume it shows the progress bar and asks the view model to load reservations. The view
 * model's reservationDates and message LiveData hide the progress bar and switch between the list
 * and the empty-state layout. The adapter is built once, on the first non-empty result, and
 * afterwards only receives new dates. Choosing an item stashes the location selection, sets the
 * manual date and clears the "should_show_reservations" preference.
 */
package ui.reservations

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.WorkspacesAdapter
import app.data.JalteroData
import app.state.DateSelection
import app.state.LocationState
import app.ui.base.BaseFragment
import app.viewmodel.ReservationsViewModel
import app.viewmodel.ViewModelFactory
import co.jaltero.databinding.FragmentReservationsBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.Location
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.ReservationDates
import com.galnolix.jaltero.data.model.noDataFoundRes
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty
import javax.inject.Inject

class ReservationsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var jalteroData: JalteroData

    private var location: Location? = null
    /**
     * Binds to the view returned by onCreateView, so it may be read only while the fragment has a
     * view.
     */
    private val binding by ViewBindingProperty(FragmentReservationsBinding::class.java, this)
    private val viewModel: ReservationsViewModel by viewModels{ viewModelFactory }
    private var adapter: WorkspacesAdapter? = null
    private var listInitialized = false

    /**
     * Read once; a missing argument falls back to DESK.
     */
    private val workspaceKind: WorkspaceKind by lazy {
        val extra = arguments?.getSerializable("extra_workspace_kind")
        (extra as WorkspaceKind?) ?: WorkspaceKind.DESK
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        location = LocationState.getSelectedLocation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reservations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

    }

    override fun onResume() {
        super.onResume()
        // Shown on every resume and hidden again by either observer.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getReservations()
    }

    private fun observeViewModel() {
        viewModel.workspaceKind = workspaceKind
        // Observing with the view lifecycle drops these observers when the view is destroyed.
        viewModel.reservationDates.observe(viewLifecycleOwner, datesObserver)
        viewModel.message.observe(viewLifecycleOwner, errorObserver)
    }

    private val datesObserver = Observer<ReservationDates> { onDatesLoaded(it) }

    private val errorObserver = Observer<String> { onError(it) }

    private fun setupList() {
        // Without a context the flag stays false, so the next non-empty result tries again.
        val context = context ?: return
        listInitialized = true
        val layoutManager = LinearLayoutManager(context)
        // Starts with the dates current at this moment; later results reach the adapter through
        // refreshAdapter.
        adapter = WorkspacesAdapter(context, workspaceKind, viewModel.reservationDates.value) { ws ->
            LocationState.stashSelection()
            DateSelection.setManualDate(ws.date)
            jalteroData.preferences.setBoolean("should_show_reservations", false)
        }
        binding.workspacesRecyclerView.adapter = adapter
        binding.workspacesRecyclerView.layoutManager = layoutManager
    }

    private fun onDatesLoaded(it: ReservationDates?) {
        binding.progressBar.visibility = View.GONE
        // Null data, null dates and an empty date list all take the empty-state branch.
        if (it?.dates?.isNotEmpty() == true) {
            hideEmptyState()
            showList()
        } else {
            hideList()
            showEmptyState()
        }
    }

    private fun hideList() {
        binding.workspacesRecyclerView.visibility = View.GONE
    }

    private fun showList() {
        // On the first non-empty result the adapter is built and then also handed the same dates.
        if (!listInitialized) setupList()
        refreshAdapter()
        binding.workspacesRecyclerView.visibility = View.VISIBLE
    }

    private fun refreshAdapter() {
        viewModel.reservationDates.value?.let { adapter?.updateDates(it) }
    }

    /**
     * The message text is not displayed; an error shows the same empty state as a result with no
     * dates.
     */
    private fun onError(it: String) {
        binding.progressBar.visibility = View.GONE
        hideList()
        showEmptyState()
    }

    private fun hideEmptyState() {
        binding.noDataLayout.visibility = View.GONE
    }

    private fun showEmptyState() {
        // The empty-state text depends on the workspace kind.
        binding.noDataText.text = getString(workspaceKind.noDataFoundRes())
        binding.noDataLayout.visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(workspaceKind: WorkspaceKind): ReservationsFragment {
            val fragment = ReservationsFragment()
            val args = Bundle()
            // Stored under the key that the workspaceKind property reads.
            args.putSerializable("extra_workspace_kind", workspaceKind)
            fragment.arguments = args
            return fragment
        }
    }

}
