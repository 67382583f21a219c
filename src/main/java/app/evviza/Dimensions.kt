package app.evviza

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many density-independent pixels in pixels of the device's screen. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
