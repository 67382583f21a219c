/*
 * Fades views in or out, using their current visibility to skip repeats. It also pulses a visible
 * view up to 1.5x scale and back in two 250 ms steps before calling a listener.
 */
package app.evviza

import android.view.View
import android.view.animation.AnimationUtils

object ViewAnimations {
    @JvmStatic
    fun fadeIn(v: View) {
        // An already visible view is left alone, so repeated calls don't restart the fade.
        if (v.visibility == View.VISIBLE) return

        v.animate().cancel()

        val animation = AnimationUtils.loadAnimation(v.context, android.R.anim.fade_in)
        v.visibility = View.VISIBLE
        v.startAnimation(animation)
        v.requestLayout()
    }

    @JvmStatic
    fun fadeOut(v: View) {
        if (v.visibility == View.INVISIBLE) return

        v.animate().cancel()
        v.startAnimation(AnimationUtils.loadAnimation(v.context, android.R.anim.fade_out))
        v.visibility = View.INVISIBLE
        v.requestLayout()
    }

    @JvmStatic
    fun scaleUpThenNotify(v: View, onFinishedListener: () -> Unit) {
        try {
            if (v.visibility != View.VISIBLE) {
                onFinishedListener()
                return
            }

            v.animate().cancel()
            // The listener runs after both halves finish, about 500 ms in total; if the view isn't
            // visible or an exception is thrown, it runs at once instead.
            v.animate().scaleX(1.5f).scaleY(1.5f).setDuration(250).withEndAction {
                scaleDownThenNotify(v, onFinishedListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onFinishedListener()
        }
    }

    private fun scaleDownThenNotify(v: View, onFinishedListener: () -> Unit) {
        v.animate().scaleX(1f).scaleY(1f).setDuration(250).withEndAction {
            notifyFinished(onFinishedListener)
        }
    }

    private fun notifyFinished(onFinishedListener: () -> Unit) {
        onFinishedListener()
    }
}
