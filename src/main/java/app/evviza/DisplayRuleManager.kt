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
}

/** [value] dp in this view's pixels. */
fun View.dp(value: Int): Int = DisplayRuleManager.dpToPx(context, value).toInt()
