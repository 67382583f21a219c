/*
 * Enlarges text across a view tree by a multiplier read from the text_size_multiplier dimen
 * resource. scaleChildren walks a ViewGroup recursively: it sends each TextView through scaleText,
 * multiplies a TabLayout's private tabTextSize field by reflection, and descends into other
 * ViewGroups. setScreenTitle works separately, setting the accessibility pane title from the
 * hosting activity's title.
 */
package app.evviza

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.galnolix.jaltero.JalteroApplication
import com.google.android.material.tabs.TabLayout
import com.vodafone.officespaces.R

/**
 * Utility class designed to help along with the text-size modulation for accessibility scaling.
 */
object AccessibilityUtils {

    @JvmStatic
    fun scaleText(textView: TextView) {
        val app = JalteroApplication.getInstance()
        val res: Resources = app.getResources()
        val outMetrics: DisplayMetrics = res.getDisplayMetrics()
        val density: Float = outMetrics.scaledDensity
        val textSizeMultiplier: Float =
            ResourcesCompat.getFloat(res, R.dimen.text_size_multiplier);
        // The getter returns pixels and the setter takes sp, so dividing by scaledDensity converts
        // back before multiplying. For example, 42px at scaledDensity 3 is 14sp, and times 1.2
        // gives 16.8sp. Each call scales again.
        textView.textSize = textView.textSize / density * textSizeMultiplier
    }

    @JvmStatic
    fun scaleChildren(viewGroup: ViewGroup) {
        val count: Int = viewGroup.childCount
        for (i in 0 until count) {
            val view: View = viewGroup.getChildAt(i)
            // TabLayout is tested before ViewGroup, so its tabs are rescaled through the field and
            // its children are not visited.
            if (view is TextView) scaleText(view) else if (view is TabLayout) {
                try {
                    // TODO caches this
                    val app = JalteroApplication.getInstance()
                    val res: Resources = app.getResources()
                    val textSizeMultiplier: Float =
                        ResourcesCompat.getFloat(res, R.dimen.text_size_multiplier);
                    val instance: Class<*> = TabLayout::class.java
                    val field = instance.getDeclaredField("tabTextSize")
                    field.setAccessible(true)
                    val currentTextSize = field[view] as Float
                    field.set(view, currentTextSize * textSizeMultiplier)
                } catch (e: Exception) {
                    // A reflection failure is only printed, and the loop moves on to the next
                    // child.
                    e.printStackTrace()
                }
            } else if (view is ViewGroup) scaleChildren(view)
        }
    }

    /**
     * Announces the activity's title as the title of the screen's root pane.
     */
    @JvmStatic
    fun setScreenTitle(view: View) {
        val activity = view.context as? android.app.Activity ?: return
        androidx.core.view.ViewCompat.setAccessibilityPaneTitle(view, activity.title)
    }
}
