/*
 * A tappable weekday circle that reads an optional label and a required dayIndex from XML
 * attributes and passes that index to a registered listener on each tap. Callers can swap its
 * background between light grey, dark grey and green circle drawables, or replace its letter.
 */
package com.galnolix.jaltero.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.jaltero.databinding.ViewWeekdayCircleBinding
import com.vodafone.officespaces.R

class WeekdayCircleView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {

    private val binding: ViewWeekdayCircleBinding =
        ViewWeekdayCircleBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * -1 means unset. Since init throws on -1, a constructed view always holds the index from XML.
     */
    private var dayIndex: Int = -1

    init {
        context.obtainStyledAttributes(attr, R.styleable.WeekDayCircleViewAttributes).apply {
            val text = getString(R.styleable.WeekDayCircleViewAttributes_labelText)
            if (text != null) {
                binding.tvDayTextCircle.text = text
            }
            val index = getInteger(R.styleable.WeekDayCircleViewAttributes_dayIndex, -1)
            // dayIndex is mandatory: inflating the view without it throws, and -1 therefore can
            // never serve as a real index.
            if (index == -1) {
                throw Exception("Attribute dayIndex was not set for WeekDayCircleView")
            }
            dayIndex = index
            // The inflated layout is attached only after the index check has passed.
            addView(binding.root)
            recycle()
        }
        bindClickListener()
    }

    private fun bindClickListener() {
        binding.rootLayout.setOnClickListener {
            onDayClicked(this, it)
        }
    }

    private var onWeekdayClickListener: ((Int) -> Unit)? = null

    private fun onDayClicked(
        weekdayCircleView: WeekdayCircleView,
        view: View?
    ) {
        // Does nothing until setOnWeekdayClickListener is called. The tapped view and the view
        // argument are not used.
        onWeekdayClickListener?.invoke(dayIndex)
    }


    fun showLightGrey() {
        binding.tvDayTextCircle.background =
            ContextCompat.getDrawable(context, R.drawable.circle_light_grey)
    }

    fun showDarkGrey() {
        binding.tvDayTextCircle.background = ContextCompat.getDrawable(context, R.drawable.circle_dark_grey)
    }

    fun showGreen() {
        binding.tvDayTextCircle.background = ContextCompat.getDrawable(context, R.drawable.circle_green)
    }


    fun setOnWeekdayClickListener(listener: (Int) -> Unit) {
        onWeekdayClickListener = listener
    }
    
    fun setWeekdayLetter(day: Char) {
        // Overwrites any labelText that was set from XML.
        binding.tvDayTextCircle.text = day.toString()
    }
}
