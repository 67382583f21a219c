package app.evviza

import android.content.Context
import android.util.TypedValue
import android.view.View

/**
 * Display measures: converts density-independent pixels to the device's pixels.
 */
object DisplayRuleManager {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** The pixel offset below the sticky headers that take [dp] at the top of a list. */
    @JvmStatic
    fun getOffset(context: Context?, dp: Int): Int = if (context == null) 0 else dpToPx(context, dp).toInt()
}

/** [value] dp in this view's pixels. */
fun View.dp(value: Int): Int = DisplayRuleManager.dpToPx(context, value).toInt()
