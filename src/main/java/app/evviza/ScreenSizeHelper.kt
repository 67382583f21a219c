/*
 * Sorts the device into a ScreenSize bucket using the configuration's smallest width in dp, which
 * does not change when the device rotates.
 */
package app.evviza

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object ScreenSizeHelper {
    @JvmStatic
    fun getScreenSizeClass(context: Context): ScreenSize {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)

        // Thresholds are checked largest first: 720 dp or more is XLARGE, 600 to 719 is LARGE,
        // anything narrower is SMALL.
        return when {
            context.resources.configuration.smallestScreenWidthDp >= 720 -> ScreenSize.XLARGE
            context.resources.configuration.smallestScreenWidthDp >= 600 -> ScreenSize.LARGE
            else -> ScreenSize.SMALL
        }
    }
}
