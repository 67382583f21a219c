/*
 * Turns a downward drag over the first child into a refresh request. onInterceptTouchEvent records
 * where the finger went down and takes over the gesture once it has moved down past the touch slop
 * while the child cannot scroll up. onTouchEvent then follows the drag and, on release, compares
 * the total travel with the threshold. downY and pulling are shared by both handlers, and
 * isRefreshing blocks new pulls until a caller sets it back to false.
 */
package com.galnolix.jaltero.ui.customviews.refreshlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Pull to refresh around one scrolling child: a downward pull that starts with the child at its
 * top and is released past the threshold starts a refresh. Listeners hear the pull start and end
 * and the refresh animation start and end.
 */
class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is 64 dp in pixels: at density 2.0, the release must land more than 128 px below the
     * down point.
     */
    private val threshold = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var pulling = false

    private var refreshListener: () -> Unit = {}
    private var animationEventListener: (Boolean) -> Unit = {}
    private var pullEventListener: (Boolean) -> Unit = {}

    var isRefreshing: Boolean = false
        set(value) {
            // Setting the same value again is ignored, so the animation listener hears only real
            // changes.
            if (field == value) return
            field = value
            animationEventListener(value)
        }

    fun setOnRefreshListener(listener: () -> Unit) {
        refreshListener = listener
    }

    fun setOnAnimationEventListener(listener: (Boolean) -> Unit) {
        animationEventListener = listener
    }

    fun setOnPullEventListener(listener: (Boolean) -> Unit) {
        pullEventListener = listener
    }

    private fun contentAtTop(): Boolean {
        // With no child there is nothing to scroll, so the layout counts as being at its top.
        val child: View = getChildAt(0) ?: return true
        return !child.canScrollVertically(-1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled || isRefreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> if (!pulling && ev.y - downY > touchSlop && contentAtTop()) {
                pulling = true
                pullEventListener(true)
            }
        }
        return pulling
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The gesture is claimed only when the child is at its top; otherwise the rest of this
            // gesture does not come back here.
            MotionEvent.ACTION_DOWN -> return contentAtTop()
            MotionEvent.ACTION_MOVE -> if (!pulling && event.y - downY > touchSlop) {
                pulling = true
                pullEventListener(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                pulling = false
                pullEventListener(false)
                // A cancel ends the pull without a refresh; only an ACTION_UP more than threshold
                // pixels below downY starts one.
                if (event.actionMasked == MotionEvent.ACTION_UP && event.y - downY > threshold) {
                    isRefreshing = true
                    refreshListener()
                }
            }
        }
        return pulling || super.onTouchEvent(event)
    }
}
