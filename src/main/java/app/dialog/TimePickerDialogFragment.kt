/*
 * Lets the user pick a start and an end time index on two wheel pickers, bounded by startLimit and
 * endLimit, and passes the pair to a callback on OK. Each wheel shows labels built from
 * consecutive integer indices. The start wheel stops one below the chosen end, and the end wheel
 * begins one above the chosen start. A pick on either wheel therefore rebuilds both lists and
 * re-fits the other wheel while keeping its shown label. Wheel positions turn back into indices
 * only through the parallel index lists.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.evviza.ReservationTimeline
import co.jaltero.databinding.DialogTimePickerBinding
import com.galnolix.jaltero.data.model.TimePickerSelectorData
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.vodafone.officespaces.R

class TimePickerDialogFragment(
    private val startLimit: Int,
    private val endLimit: Int,
    private var selectedStart: Int,
    private var selectedEnd: Int,
    private val workspaceKind: WorkspaceKind,
    private val timeRangeSelectedListener: TimeRangeCallback
) : DialogFragment() {

    /**
     * Only for the fragment manager's recreation: the range and the callback belong to the view
     * that opened the picker, so the recreated picker closes at once.
     */
    constructor() : this(0, 0, 0, 0, WorkspaceKind.DESK, TimeRangeCallback { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        closeIfRecreated(savedInstanceState)
    }

    /**
     * These form parallel pairs: wheel position i shows startDisplayValues[i] and stands for
     * startTimeIndices[i], and the end wheel works the same way. All four stay empty until
     * onCreateDialog calls reloadPickerData, which replaces each pair together.
     */
    private var startTimeIndices: List<Int> = emptyList()
    private var endTimeIndices: List<Int> = emptyList()
    private var startDisplayValues: Array<String> = emptyArray()
    private var endDisplayValues: Array<String> = emptyArray()

    private fun onStartValueChanged(
        binding: DialogTimePickerBinding,
        oldVal: Int,
        newVal: Int
    ) {
        // The end wheel's label is read before the lists are rebuilt, because its position shifts
        // when the end range moves. For example, with ends 21..40, position 3 is 24. After the
        // start drops to 18 the ends run 19..40, and indexOf finds the same label at position 5.
        val lastEndSelection = endDisplayValues[binding.untilSelector.value]
        selectedStart = startTimeIndices[newVal]
        reloadPickerData()
        // When the new list is longer, the labels are set before the range grows; otherwise the
        // range shrinks before the labels change. This way the wheel's range never exceeds the
        // label array it indexes during the swap.
        if (endDisplayValues.size > binding.untilSelector.displayedValues.size) {
            binding.untilSelector.displayedValues = endDisplayValues
            binding.untilSelector.minValue = 0
            binding.untilSelector.maxValue = endDisplayValues.size - 1
        } else {
            binding.untilSelector.minValue = 0
            binding.untilSelector.maxValue = endDisplayValues.size - 1
            binding.untilSelector.displayedValues = endDisplayValues
        }
        binding.untilSelector.value = endDisplayValues.indexOf(lastEndSelection)
    }

    /**
     * This mirrors onStartValueChanged: an end pick moves the start wheel's upper bound and keeps
     * its current label selected.
     */
    private fun onEndValueChanged(
        binding: DialogTimePickerBinding,
        oldVal: Int,
        newVal: Int
    ) {
        val lastStartSelection = startDisplayValues[binding.fromSelector.value]
        selectedEnd = endTimeIndices[newVal]
        reloadPickerData()
        if (startDisplayValues.size > binding.fromSelector.displayedValues.size) {
            binding.fromSelector.displayedValues = startDisplayValues
            binding.fromSelector.minValue = 0
            binding.fromSelector.maxValue = startDisplayValues.size - 1
        } else {
            binding.fromSelector.minValue = 0
            binding.fromSelector.maxValue = startDisplayValues.size - 1
            binding.fromSelector.displayedValues = startDisplayValues
        }
        binding.fromSelector.value = startDisplayValues.indexOf(lastStartSelection)
    }

    private fun onPositiveClick(binding: DialogTimePickerBinding, dialog: DialogInterface, id: Int) {
        // Positions are mapped back through the index lists, so the callback receives time
        // indices, not labels. AlertDialog closes itself after the button handler runs.
        val start = startTimeIndices[binding.fromSelector.value]
        val end = endTimeIndices[binding.untilSelector.value]
        timeRangeSelectedListener.onTimeRangeSelected(start, end)
    }

    private fun reloadPickerData() {
        // The start wheel runs from startLimit to one below the chosen end, and the end wheel from
        // one above the chosen start to endLimit. For example, limits 16 and 40 with start 20 and
        // end 24 give starts 16..23 and ends 21..40, so any pair picked has start below end.
        val startPickerData = buildSelectorData(startLimit, selectedEnd - 1)
        startDisplayValues = startPickerData.displayValues.toTypedArray()
        startTimeIndices = startPickerData.timeIndices

        val endPickerData = buildSelectorData(selectedStart + 1, endLimit)
        endDisplayValues = endPickerData.displayValues.toTypedArray()
        endTimeIndices = endPickerData.timeIndices
    }

    /**
     * Builds one label per index from start to end inclusive, formatted by ReservationTimeline for
     * the workspace kind; a start greater than end yields empty lists.
     */
    private fun buildSelectorData(start: Int, end: Int): TimePickerSelectorData {
        val displayExtended: MutableList<String> = mutableListOf<String>()
        val timeExtendedIndices: MutableList<Int> = mutableListOf<Int>()

        var index = start
        while (index <= end) {
            displayExtended.add(ReservationTimeline.formatTime(index, workspaceKind))
            timeExtendedIndices.add(index)
            index++
        }

        return TimePickerSelectorData(displayExtended, timeExtendedIndices)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogTimePickerBinding.inflate(layoutInflater)

        reloadPickerData()

        // Initial selections that are absent from the rebuilt lists fall back to the first start
        // and the last end.
        val startTimeIndex = startTimeIndices.indexOf(selectedStart)
        val defaultStartIndex = if (startTimeIndex == -1) 0 else startTimeIndex
        val endTimeIndex = endTimeIndices.indexOf(selectedEnd)
        val defaultEndIndex = if (endTimeIndex == -1) endDisplayValues.size - 1 else endTimeIndex

        binding.fromSelector.apply {
            setFriction(PICKER_FRICTION_10)
            displayedValues = startDisplayValues
            minValue = 0
            maxValue = startDisplayValues.size - 1
            value = defaultStartIndex
        }.setOnValueChangedListener { picker, oldVal, newVal ->
            onStartValueChanged(binding, oldVal, newVal)
        }

        binding.untilSelector.apply {
            setFriction(PICKER_FRICTION_10)

            displayedValues = endDisplayValues
            minValue = 0
            maxValue = endDisplayValues.size - 1
            value = defaultEndIndex

        }.setOnValueChangedListener { picker, oldVal, newVal ->
            onEndValueChanged(binding, oldVal, newVal)
        }

        val builder = AlertDialog.Builder(activity)
            .apply {
                setView(binding.root)
                setPositiveButton(R.string.ok) { dialog, id ->
                    onPositiveClick(binding, dialog, id)
                }
                setNegativeButton(R.string.cancel, null)
            }
        return builder.create().apply {
            // The feature is requested on the created but not yet shown dialog, since window
            // features must be requested before its content view is installed.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Declared as a fun interface, so callers and the no-argument constructor can pass a lambda.
     */
    fun interface TimeRangeCallback {
        fun onTimeRangeSelected(start: Int, end: Int)
    }

    companion object {
        private const val PICKER_FRICTION_10 = 10.0f
    }

}
