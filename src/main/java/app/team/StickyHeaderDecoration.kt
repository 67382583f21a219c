/*
 * Draws a header for the row at the top of a RecyclerView over the list, and reports taps that
 * land on it. On each draw pass and each ACTION_DOWN it inflates a new header view, has the
 * listener bind it for the top child's adapter position, then measures it and lays it out to the
 * list's width. The header's bottom edge is used to find the child beneath it. When that child has
 * a different adapter position, the header is drawn shifted up so it ends where that child starts;
 * otherwise it is drawn at the top. headerHeight is shared state written by each measure and read
 * when a pushed header is drawn.
 */
package app.team

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.jaltero.databinding.ItemTeamMemberLocationBinding

class StickyHeaderDecoration(
    recyclerView: RecyclerView,
    private val listener: StickyHeaderListener
) : RecyclerView.ItemDecoration() {
    /**
     * Height from the latest measureAndLayout call; drawPushedHeader needs that call made first
     * for the same header.
     */
    private var headerHeight = 0

    interface StickyHeaderListener {
        fun bindHeader(binding: ItemTeamMemberLocationBinding, position: Int)
        fun onHeaderTapped(position: Int)
    }

    private fun drawView(c: Canvas, view: View) {
        c.save()
        c.translate(0f, 0f)
        view.draw(c)
        c.restore()
    }

    /**
     * The width is fixed to the parent's width less its horizontal padding, which
     * getChildMeasureSpec applies together with the view's layoutParams. The height is unbounded,
     * so the header takes its natural height. layoutParams must not be null, and inflating with
     * the parent and attachToRoot false supplies them.
     */
    private fun measureAndLayout(parent: ViewGroup, view: View) {
        val displayMetrics = parent.width
        val displayMetricsSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                displayMetricsSpec,
                parent.paddingLeft + parent.paddingRight,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                view.layoutParams.height
            )
        )
        val width = view.measuredWidth
        headerHeight = view.measuredHeight
        // Laid out at the origin; the drawing code places it by translating the canvas.
        view.layout(0, 0, width, headerHeight)
    }

    /**
     * Returns the first child whose vertical span covers the given y, with top inclusive and
     * bottom exclusive, or null when none does, such as when y falls in a gap.
     */
    private fun findStickyChild(parent: RecyclerView, translationY: Int): View? {
        val childCount = parent.childCount
        var child: View
        for (i in 0 until childCount) {
            child = parent.getChildAt(i)
            if (child.bottom > translationY && child.top <= translationY) {
                return child
            }
        }
        return null
    }

    private fun inflateHeader(position: Int, parent: RecyclerView): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemTeamMemberLocationBinding.inflate(layoutInflater, parent, false)
        listener.bindHeader(binding, position)
        return binding.root
    }

    /**
     * Shifts the header up so its bottom meets nextChild's top. With headerHeight 60 and nextTop
     * 40, it is drawn from y -20 to 40.
     */
    private fun drawPushedHeader(c: Canvas, headerView: View, nextChild: View) {
        val nextTop = nextChild.top.toFloat()
        c.save()
        c.translate(0f, nextTop - headerHeight)
        headerView.draw(c)
        c.restore()
    }

    /**
     * A translationY of zero or less has the measured height added. With no translation and a
     * height of 60, the tap zone runs from y 0 to 60. A header of zero height gives 0.
     */
    private fun getHeaderTranslation(headerView: View): Float {
        if (headerView.measuredHeight == 0) {
            return 0f
        }
        var translation = headerView.translationY
        if (translation <= 0f) {
            translation += headerView.measuredHeight.toFloat()
        }
        return translation
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Nothing is drawn for an empty list or for a top child that has no adapter position.
        val topChild = parent.getChildAt(0) ?: return
        val childAdapterPos = parent.getChildAdapterPosition(topChild)
        if (childAdapterPos == RecyclerView.NO_POSITION) {
            return
        }
        val currentHeader = inflateHeader(childAdapterPos, parent)
        measureAndLayout(parent, currentHeader)
        val yPos = currentHeader.bottom
        // Nothing is drawn when no child lies under the header's bottom edge.
        val nextChild = findStickyChild(parent, yPos) ?: return
        val nextChildAdapterPos = parent.getChildAdapterPosition(nextChild)
        // A different position means the next row is scrolling into the header's place, so that
        // row pushes the header up.
        if (childAdapterPos != nextChildAdapterPos) {
            drawPushedHeader(c, currentHeader, nextChild)
        } else {
            drawView(c, currentHeader)
        }
    }

    // Consumes taps that land on the sticky header drawn over the list
    private val touchListener = object : RecyclerView.OnItemTouchListener {
        // Repeats the inflating and measuring done in onDrawOver, so the hit area matches the
        // drawn header. Only ACTION_DOWN is examined; returning true sends the rest of the gesture
        // to onTouchEvent, which ignores it.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_DOWN) {
                val topChild = rv.getChildAt(0) ?: return false
                val childAdapterPos = rv.getChildAdapterPosition(topChild)
                if (childAdapterPos == RecyclerView.NO_POSITION) {
                    return false
                }
                val headerView = inflateHeader(childAdapterPos, rv)
                measureAndLayout(rv, headerView)
                val yPos = headerView.bottom
                findStickyChild(rv, yPos) ?: return false
                // Taps within the header's height count as header taps; all others pass through to
                // the list.
                if (e.y <= getHeaderTranslation(headerView)) {
                    listener.onHeaderTapped(childAdapterPos)
                    return true
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // Do nothing
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            // Do nothing
        }
    }

    /**
     * Registers tap handling as soon as the decoration is built, whether or not it is ever added
     * as an item decoration.
     */
    init {
        recyclerView.addOnItemTouchListener(touchListener)
    }
}
