/*
 * Lets the user pick a time range on an arc view, a workspace type and an amount, then opens the
 * search results screen with them. Selections live in an activity-scoped WorkspaceFilterViewModel
 * (thumb indices, type position, step, workspace kind). A fragment-scoped SmartSearchViewModel
 * builds arcs, the range description and adapter data. The fragment asks that model for updates
 * and applies what it emits in renderState. onViewCreated starts collecting state, configures the
 * arc view, then calls refreshUi. onResume refreshes again when the shared workspace kind differs
 * from the one last copied into the fragment's model.
 */
package ui.smartsearch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapter.WorkspaceKindAdapter
import app.adapter.WorkspaceTypeAdapter
import ui.binding.ViewBindingProperty
import app.evviza.AccessibilityUtils
import app.evviza.ReservationTimeline
import app.evviza.setVisibilities
import app.search2.AdvancedSearch
import app.ui.base.BaseFragment
import app.viewmodel.SmartSearchViewModel
import app.viewmodel.ViewModelFactory
import app.viewmodel.WorkspaceFilterViewModel
import co.jaltero.databinding.FragmentSmartSearchBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.WorkspaceType
import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView
import com.galnolix.jaltero.ui.search.results.SearchResultsActivity
import com.vodafone.officespaces.R
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import ui.state.SmartSearchUiState
import java.util.ArrayList

class SmartSearchFragment : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentSmartSearchBinding::class.java, this)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    //PRIVATE PROPS
    private val hoursViewModelHolder: WorkspaceFilterViewModel by activityViewModels { viewModelFactory }
    private val smartSearchViewModelHolder: SmartSearchViewModel by viewModels { viewModelFactory }

    /**
     * Dragging a thumb stores its new index in the shared model before the description is
     * recomputed, so later refreshes restore the dragged position.
     */
    private val onSeekBarChangeListener =
        HoursRangeArcView.SeekBarChangeListener { circularSeekBar, start, end ->
            hoursViewModelHolder.fromId = start.index
            hoursViewModelHolder.toId = end.index
            updateTimeRange()
        }

    /**
     * A range change that doesn't move the thumbs only needs the description rebuilt from the
     * thumbs' current indices.
     */
    private val onTimeRangeListener = HoursRangeArcView.TimeRangeListener {
        updateTimeRange()
    }

    //PUBLIC METHODS

    companion object {
        fun create() = SmartSearchFragment()
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()
        // refreshUi copies the shared kind into this model, so the two only differ when another
        // screen changed the kind meanwhile.
        if (smartSearchViewModelHolder.workspaceKind != hoursViewModelHolder.workspaceKind) {
            refreshUi()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_smart_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AccessibilityUtils.scaleChildren(binding.root)

        // Collection is launched before refreshUi asks the view model for arcs, description and
        // adapter data, so those results reach renderState.
        initFlows()

        configureArcView()
        refreshUi()
    }

    /**
     * Public entry for the host to re-run the full refresh.
     */
    fun refresh() {
        refreshUi()
    }

    //PRIVATE METHODS

    private fun updateDeskInClusterButton() {
        // Shows or hides parts of the layout depending on whether the kind is PARKING_SPOT.
        binding.deskInClusterButtonLayout.setVisibilities(
            smartSearchViewModelHolder.workspaceKind != WorkspaceKind.PARKING_SPOT,
            smartSearchViewModelHolder.workspaceKind == WorkspaceKind.PARKING_SPOT
        )
    }

    /**
     * The kind is copied into the fragment's model first, because initTicks, the thumb clamping,
     * the description and the adapter data all use it.
     */
    private fun refreshUi() {
        binding.arcView.setWorkspaceKind(hoursViewModelHolder.workspaceKind)
        smartSearchViewModelHolder.workspaceKind = hoursViewModelHolder.workspaceKind

        bindClickListeners()
        initTicks()
        setThumbRange(smartSearchViewModelHolder.startIndex, smartSearchViewModelHolder.endIndex)

        updateTimeRange()

        updateDeskInClusterButton()
        updateTimeLabel()
        smartSearchViewModelHolder.loadAdapterData()
    }

    private fun initFlows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    smartSearchViewModelHolder.state.collect {
                        renderState(it)
                    }
                }
            }
        }
    }

    private fun bindClickListeners() {
        binding.descriptionText.setOnClickListener {
            binding.arcView.showTimePicker()
        }
        binding.searchButton.setOnClickListener {
            openSearchResults()
        }
        binding.deskInClusterButtonLayout.setOnClickListener {
            // Tapping anywhere in the layout opens the amount spinner's dropdown.
            binding.amountSpinner.performClick()
        }
    }

    /**
     * Runs once per view; refreshUi sets the workspace kind again later.
     */
    private fun configureArcView() {
        binding.arcView.run {
            setStrokeWidth(resources.getDimensionPixelSize(R.dimen.circle_stroke_small).toFloat())
            setInnerCircleStrokeWidth(resources.getDimensionPixelSize(R.dimen.arcview_inner_circle).toFloat())
            setInnerCircleStrokeColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.available_green,
                    null
                )
            )
            setOnCircularSeekBarChangeListener(onSeekBarChangeListener)
            setOnTimeRangeListener(onTimeRangeListener)
            setWorkspaceKind(hoursViewModelHolder.workspaceKind)
            setRangeBarEnabled(true)
            setThumbsEnabled(true)
            setTimePickerEnabled(true)
        }
    }

    private fun renderState(state: SmartSearchUiState) {
        // Int.MAX_VALUE in either bound marks a range that isn't ready yet. A blank description
        // and empty arcs or types are skipped too, so the views keep their current content.
        if (state.start != Int.MAX_VALUE && state.end != Int.MAX_VALUE) {
            binding.arcView.setRange(state.start, state.end)
            setThumbRange(state.start, state.end)
        }
        if (state.description.isNotBlank()) {
            binding.descriptionText.text = state.description
        }
        if (state.arcs.isNotEmpty()) {
            binding.arcView.setArcs(state.arcs)
        }
        if (state.workspaceTypes.isNotEmpty()) {
            bindWorkspaceTypes(state.workspaceTypes)
        }
    }

    private fun bindWorkspaceTypes(list: List<WorkspaceType>) {
        // A "no type" entry is put at index 0, so spinner position 0 means no type filter. The
        // position is stored in total.
        val workspaceTypes = ArrayList(list).apply {
            add(
                0,
                WorkspaceType.builder()
                    .description(getString(R.string.workplaces_no_type)).build()
            )
        }
        binding.typeSpinner.run {
            // The listener is removed while the adapter and selection are replaced, so that
            // replacement doesn't go to the old listener.
            onItemSelectedListener = null
            adapter = WorkspaceTypeAdapter(workspaceTypes)
            setSelection(hoursViewModelHolder.total)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    hoursViewModelHolder.total = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    return
                }
            }
        }
        binding.amountSpinner.run {
            onItemSelectedListener = null
            adapter = WorkspaceKindAdapter(smartSearchViewModelHolder.workspaceKind)
            setSelection(hoursViewModelHolder.step - 1)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The chosen position becomes step. step is the capacity sent in
                    // openSearchResults and the value behind the amount label.
                    hoursViewModelHolder.step = position
                    updateTimeLabel()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    return
                }
            }
        }
    }

    private fun openSearchResults() {
        // Indices are read from the arc view itself and converted to time strings for the current
        // kind. The start time goes to setName and the end time to setKey.
        val startTextIndex: Int = binding.arcView.startThumb.index
        val endTextIndex: Int = binding.arcView.endThumb.index
        val startReservation =
            ReservationTimeline.formatFullTime(startTextIndex, smartSearchViewModelHolder.workspaceKind)
        val endReservation =
            ReservationTimeline.formatFullTime(endTextIndex, smartSearchViewModelHolder.workspaceKind)
        val workspaceType = binding.typeSpinner.selectedItem as WorkspaceType
        val search = AdvancedSearch.newBuilder()
            .setWorkspaceType(workspaceType)
            .setCapacity(hoursViewModelHolder.step)
            .setName(startReservation)
            .setKey(endReservation)
            .setWorkspaceKind(smartSearchViewModelHolder.workspaceKind)
            .build()
        SearchResultsActivity.start(requireContext(), search, smartSearchViewModelHolder.workspaceKind)
    }

    /**
     * Tick length and index count come from the arc view so the arcs the model builds match its
     * geometry. They come back as state.arcs.
     */
    private fun initTicks() {
        val arcView = binding.arcView
        val tickLength = arcView.tickLength
        val totalOfTimeIndices = arcView.totalOfTimeIndices
        smartSearchViewModelHolder.updateArcs(requireContext(), tickLength, totalOfTimeIndices)
    }

    /**
     * The result comes back through state.description and is applied in renderState.
     */
    private fun updateTimeRange() {
        val arcView = binding.arcView
        smartSearchViewModelHolder.updateDescription(
            requireContext(),
            arcView.startThumb.index,
            arcView.endThumb.index
        )
    }

    /**
     * Keeps the stored thumbs inside the allowed range. For example, fromId 2 with start 4 becomes
     * 4, and toId 30 with end 24 becomes 24. An unset toId of -1 stays -1 because min(-1, end) is
     * -1.
     */
    private fun setThumbRange(start: Int, end: Int) {
        hoursViewModelHolder.fromId =
            max(hoursViewModelHolder.fromId, start)
        hoursViewModelHolder.toId =
            min(hoursViewModelHolder.toId, end)
        updateThumbIndices()
    }

    private fun updateThumbIndices() {
        binding.arcView.run {
            // -1 means no stored index. That thumb is left where the arc view has it.
            if (hoursViewModelHolder.fromId != -1) {
                setThumbStartIndex(hoursViewModelHolder.fromId)
            }
            if (hoursViewModelHolder.toId != -1) {
                setThumbEndIndex(hoursViewModelHolder.toId)
            }
        }
    }

    private fun updateTimeLabel() {
        // The label text is built by the view model from the current step.
        val text =
            smartSearchViewModelHolder.getCapacityText(requireContext(), hoursViewModelHolder.step)
        binding.deskAmountText.text = text
    }

}
