/*
 * Renders one weekday row of a work schedule: a label, an office-day switch and a "from - till"
 * time text. XML attributes fix the row's day index and whether the row is compact. Compact rows
 * hide the switch and are read-only, while normal rows open a time picker when the time text is
 * tapped. User changes leave the view through two callbacks that carry the day index, and the host
 * writes values back with setTimeRange and setOfficeDayChecked.
 */
package com.galnolix.jaltero.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialog.TimePickerDialogFragment
import app.evviza.ReservationTimeline
import app.evviza.dpToPx
import app.evviza.hide
import co.jaltero.databinding.ViewWorkScheduleRowBinding
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.vodafone.officespaces.R
import org.threeten.bp.LocalTime

class WorkScheduleRowView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	/**
	 * Inflated without attaching, so init can add the root itself after the attributes have been
	 * read.
	 */
	private val binding =
		ViewWorkScheduleRowBinding.inflate(LayoutInflater.from(context), this, false)

	/**
	 * A value of -1 marks the attribute as unset, and init throws if it stays that way, so every
	 * row must declare its day in XML.
	 */
	private var dayIndex = -1
	private var compactMode = false

	private var officeDayListener: ((Boolean, Int) -> Unit)? = null
	private var timeRangeListener: ((String, String, Int) -> Unit)? = null

	init {
		val ta = context.obtainStyledAttributes(attrs, R.styleable.WorkScheduleRowView)

		// Attribute indices: 0 = day index, 1 = compact mode, 2 = day label
		ta.getString(2)?.let {
			binding.tvWeekday.text = it
		}

		dayIndex = ta.getInteger(0, -1)
		if (dayIndex == -1) {
			throw(Exception("Attribute dayIndex was not set for WorkScheduleRowView"))
		}

		compactMode = ta.getBoolean(1, false)

		addView(binding.root)
		ta.recycle()
		// This call must come after compactMode is read, because it uses that flag to choose
		// between compact styling and the click handler.
		setupListeners()
	}

	// hourTimeIndex 0 reads the start of the shown range, 1 the end
	private fun parseTimeMinutes(hourTimeIndex: Int): Int {
		val start = if (hourTimeIndex == 0) "09:00" else "17:00"
		val time = binding.tvFromTill.text.split("-").elementAtOrElse(hourTimeIndex) {
			start
		}.trim()
		val parsed = LocalTime.parse("${time}:00")
		return ReservationTimeline.timeToIndex(parsed)
	}

	private fun setupListeners() {
		binding.switchOfficeDay.setOnCheckedChangeListener { buttonView, isChecked ->
			if (!buttonView.isPressed) return@setOnCheckedChangeListener
			officeDayListener?.invoke(isChecked, dayIndex)
		}

		if (compactMode) {
			binding.rootLayout.setPadding(0, 0, 0, 0)
			binding.flSwitchContainer.hide()
			binding.tvFromTill.gravity = Gravity.END
			binding.tvFromTill.background = null
			binding.tvFromTill.setPadding(
				0,
				4.dpToPx(),
				12.dpToPx(),
				4.dpToPx()
			)
		} else {
			binding.tvFromTill.setOnClickListener {
				showTimePicker()
			}
		}
	}

	private fun showTimePicker() {
		// The view's context must be a FragmentActivity; otherwise this cast throws.
		val fm: FragmentManager = (context as FragmentActivity).supportFragmentManager
		val startTime: Int = getStartTimeIndex()
		val endTime: Int = getEndTimeIndex()
		// The picker spans the whole desk timeline, from index 0 to totalTimeIndices-1, and starts
		// with the range currently shown in the row.
		val timePicker = TimePickerDialogFragment(
			0,
			ReservationTimeline.totalTimeIndices(WorkspaceKind.DESK) - 1,
			startTime, endTime, WorkspaceKind.DESK,
			object : TimePickerDialogFragment.TimeRangeCallback {
				override fun onTimeRangeSelected(
					startTimeInclusive: Int,
					endTimeInclusive: Int
				) {
					var from = ReservationTimeline.formatTime(
						startTimeInclusive
					)
					var to = ReservationTimeline.formatTime(
						endTimeInclusive
					)
					// The row's own text does not change here; the shown range changes only when
					// setTimeRange is called.
					timeRangeListener?.invoke(from, to, dayIndex)
				}
			}
		)
		// Because the dialog is not cancelable, a back press or an outside touch cannot dismiss
		// it.
		timePicker.isCancelable = false
		timePicker.show(fm, "time_picker_dialog")
	}

	private fun getEndTimeIndex(): Int {
		return parseTimeMinutes(1)
	}

	private fun getStartTimeIndex(): Int {
		return parseTimeMinutes(0)
	}

	private fun joinTimeRange(from: String, till: String): String {
		// Produces the "from - till" format that parseTimeMinutes later splits on "-".
		return "$from - $till"
	}

	fun setTimeRange(from: String, till: String) {
		val timeRangeString = joinTimeRange(from, till)
		binding.tvFromTill.text = timeRangeString
	}

	fun setOfficeDayChecked(isChecked: Boolean) {
		binding.switchOfficeDay.isChecked = isChecked
	}

	fun setOnOfficeDayCheckedChangedListener(listener: (Boolean, Int) -> Unit) {
		officeDayListener = listener
	}

	fun setOnTimeRangeChangedListener(listener: (String, String, Int) -> Unit) {
		this.timeRangeListener = listener;
	}
}
