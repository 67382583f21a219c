package app.evviza

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /** Hides the soft keyboard shown for [view], by default the activity's focused view. */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboard(activity: Activity?, view: View? = activity?.currentFocus) {
        if (activity == null || view == null) return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
