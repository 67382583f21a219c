/*
 * Applies the same text scaling as AccessibilityUtils, as a ViewGroup extension that recurses
 * through nested groups but has no TabLayout case.
 */
package app.evviza

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galnolix.jaltero.JalteroApplication
import com.vodafone.officespaces.R

private fun scaleText(view: TextView) {
    val app = JalteroApplication.getInstance()
    val res: Resources = app.getResources()
    val outMetrics: DisplayMetrics = res.getDisplayMetrics()
    val density: Float = outMetrics.scaledDensity
    val textSizeMultiplier: Float =
        ResourcesCompat.getFloat(res, R.dimen.text_size_multiplier);
    // Pixel size divided by scaledDensity gives sp, and then the multiplier applies. Repeated
    // calls compound the scaling.
    view.textSize = view.textSize / density * textSizeMultiplier
}

fun ViewGroup.scaleChildren() {
    val countChildren: Int = childCount
    for (i in 0 until countChildren) {
        val view = getChildAt(i)
        // Nested groups are finished before later siblings.
        if (view is TextView) scaleText(view) else if (view is ViewGroup) view.scaleChildren();
    }
}
