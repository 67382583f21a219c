/*
 * Shows a weekly work schedule as a row of weekday circles and a column of schedule rows, both
 * driven by WorkScheduleViewModel. After the view is created, it applies tutorial visibility,
 * starts collecting the schedule and progress flows, wires each child view's listeners to
 * view-model setters, and then asks the view model to load. Each emitted schedule is matched to
 * circles and rows by position, so child order in both containers must follow the order of
 * workScheduleWeekDays. The showStepTwo flag, read from arguments or set by a later call, picks
 * between the tutorial image and the schedule content.
 */
package com.galnolix.jaltero.ui.workschedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseFragment
import co.jaltero.databinding.FragmentHybridWorkScheduleBinding
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.WorkScheduleType
import com.galnolix.jaltero.ui.customviews.WeekdayCircleView
import com.galnolix.jaltero.ui.customviews.WorkScheduleRowView
import com.vodafone.officespaces.R
import app.evviza.hide
import app.evviza.setVisible
import app.evviza.show
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.binding.ViewBindingProperty
import app.viewmodel.ViewModelFactory
import viewmodel.WorkScheduleViewModel

/**
 * Only the step-two flag travels through arguments; the callback lives on this instance alone, so
 * a fragment rebuilt through the no-argument constructor gets the default empty lambda.
 */
class HybridWorkScheduleFragment(
    private val showProgressBarCallback: (inProgress: Boolean) -> Unit = {}
) : BaseFragment() {

    private val binding by ViewBindingProperty(FragmentHybridWorkScheduleBinding::class.java, this)

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    // The factory must already be injected when this is first read; onAttach injects it, and the
    // first read comes later in onViewCreated.
    val viewModel: WorkScheduleViewModel by viewModels { viewModelFactory }

    // Defaults to true, then is overwritten in onCreate from arguments and by every call to
    // updateTutorialVisibility.
    private var showStepTwo: Boolean = true


    private fun initFlows() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts with fresh
            // collectors on return, so views are not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // #### SCHEDULE FLOW ####
                launch {
                    viewModel.scheduleFlow.collect { schedule ->
                        bindSchedule(schedule)
                    }
                }

                // #### PROGRESS FLOW ####
                launch {
                    viewModel.progressFlow.collect { inProgress ->
                        showProgressBarCallback(inProgress)
                        // The shimmer is only stopped and hidden when progress ends; a later true
                        // value reaches only the callback and does not show it again.
                        if (!inProgress) {
                            binding.shimmerLayout.root.run {
                                stopShimmer()
                                hide()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        setupWeekDayCircles()
        setupWorkScheduleRows()
    }

    private fun setupWeekDayCircles() {
        // Letters are matched to children by index, and a child that is not a WeekdayCircleView
        // still uses up its index; circles past the end of the list keep their letter but still
        // get the click listener.
        viewModel.weekDayLetters().let { letters ->
            binding.llWeekDayCircleContainer.children.forEachIndexed { i, it ->
                var circleView = it as? WeekdayCircleView
                circleView?.let { view ->
                    letters.getOrNull(i)?.let { dayLetter ->
                        view.setWeekdayLetter(dayLetter)
                    }
                    view.setOnWeekdayClickListener(::onWeekDayButtonClick)
                }
            }
        }
    }

    private fun setupWorkScheduleRows() {
        // Rows get no position here; the dayPosition handed to the callbacks comes from the row
        // view itself.
        binding.llWorkScheduleRowContainer.children.forEach {
            var rowView = it as? WorkScheduleRowView
            rowView?.let { view ->
                view.setOnOfficeDayCheckedChangedListener(::onOfficeDayChanged)
                view.setOnTimeRangeChangedListener(::onTimeRangeChanged)
            }
        }
    }

    private fun onOfficeDayChanged(isOfficeDay: Boolean, dayPosition: Int) {
        viewModel.setOfficeDay(isOfficeDay, dayPosition)
    }

    private fun onTimeRangeChanged(timeFrom: String, timeTill: String, dayPosition: Int) {
        viewModel.setTimeRange(timeFrom, timeTill, dayPosition)
    }

    private fun onWeekDayButtonClick(dayPosition: Int) {
        viewModel.selectWeekDay(dayPosition)
    }

    private fun bindSchedule(schedule: WorkSchedule) {
        // The children sequences are turned into lists so that each day can be looked up by
        // position with getOrNull.
        val circles = binding.llWeekDayCircleContainer.children.toList()
        val rows = binding.llWorkScheduleRowContainer.children.toList()

        // Days beyond the number of children are ignored, and children beyond the number of days
        // keep their previous state.
        schedule.workScheduleWeekDays.forEachIndexed { index, day ->

            val circle = circles.getOrNull(index) as? WeekdayCircleView
            if (circle != null) {
                // Any other type leaves the circle's current colour as it is.
                when (day.workScheduleType) {
                    WorkScheduleType.OFFICE -> {
                        circle.showGreen()
                    }

                    WorkScheduleType.HYBRID -> {
                        circle.showDarkGrey()
                    }

                    WorkScheduleType.FREE -> {
                        circle.showLightGrey()
                    }

                    else -> Unit
                }
            }

            val row = rows.getOrNull(index) as? WorkScheduleRowView
            if (row != null) {
                // A FREE row is hidden but still gets its times and check state; a HYBRID row is
                // shown unchecked, and an OFFICE row is shown checked.
                row.setVisible(day.workScheduleType != WorkScheduleType.FREE)
                row.setTimeRange(day.workHoursFrom, day.workHoursTill)
                row.setOfficeDayChecked(day.workScheduleType != WorkScheduleType.HYBRID)
            }
        }
    }

    fun refresh() {
        viewModel.refresh()
    }

    // With no argument it reapplies the stored flag, which is how onViewCreated applies the value
    // read in onCreate; it uses the binding, so call it only while the view exists.
    fun updateTutorialVisibility(show: Boolean = showStepTwo) {
        showStepTwo = show
        binding.run {
            if (showStepTwo) {
                ivTutorialImage.hide()
                tvWeekdayTitleHeader.show()
                tvFromTillTitleHeader.show()
                flSwitchContainerHeader.show()
                scrollView.show()
            } else {
                ivTutorialImage.show()
                tvWeekdayTitleHeader.hide()
                tvFromTillTitleHeader.hide()
                flSwitchContainerHeader.hide()
                scrollView.hide()
            }
        }
    }

    override fun onAttach(context: Context) {
        (context.applicationContext as JalteroApplication).appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the default of true stays.
        arguments?.let {
            showStepTwo = it.getBoolean(ARG_SHOW_STEP_2)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_hybrid_work_schedule, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateTutorialVisibility()
        initFlows()
        setupViews()
        // Load is requested after the listeners are wired; the collectors start receiving once the
        // fragment reaches STARTED.
        viewModel.load()
    }


    companion object {
        const val ARG_SHOW_STEP_2 = "showStepTwo"


        /**
         * The flag is stored under ARG_SHOW_STEP_2 so that onCreate can read it back.
         */
        fun newInstance(
            showStepTwo: Boolean = true,
            showProgressBarCallback: (inProgress: Boolean) -> Unit
        ): HybridWorkScheduleFragment {
            val fragment = HybridWorkScheduleFragment(showProgressBarCallback)
            val args = Bundle()
            args.putBoolean(ARG_SHOW_STEP_2, showStepTwo)
            fragment.arguments = args
            return fragment
        }
    }
}
