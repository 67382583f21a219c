/*
 * Draws a sticky header over a RecyclerView whose items are laid out horizontally. On each draw
 * pass, onDrawOver takes the first attached child and asks the StickyHeaderAdapter for that item's
 * header position, layout and binding. It then inflates a fresh header view, lays it out and finds
 * which child lies under the header's right edge. If that child is itself a header, the current
 * header is drawn shifted left, so the incoming header pushes it out. Otherwise the header is
 * drawn at the canvas origin.
 */
package com.galnolix.jaltero.ui.customviews

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import logging.Logger

class StickyHeaderItemDecoration (
    private val mListener: StickyHeaderAdapter
) : RecyclerView.ItemDecoration() {

    /**
     * Measured height of the most recently laid-out header; measureAndLayoutHeader rewrites it on
     * every draw pass.
     */
    private var headerHeight: Int = 0


    private fun drawHeader(c: Canvas, header: View) {
        Logger.debug("IEA-1089 should draw header")
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    private fun measureAndLayoutHeader(
        parent: ViewGroup,
        header: View
    ) {
        // Width is offered as UNSPECIFIED, so a wrap_content header may take its natural width
        // even past the parent's edge, while height is bounded EXACTLY by the parent;
        // getChildMeasureSpec then removes the parent's padding and applies the header's own
        // layout params.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            parent.width,
            View.MeasureSpec.UNSPECIFIED
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            parent.height,
            View.MeasureSpec.EXACTLY
        )
        header.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                parent.paddingLeft + parent.paddingRight,
                header.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                parent.paddingTop + parent.paddingBottom,
                header.layoutParams.height
            )
        )
        val headerWidth = header.measuredWidth
        headerHeight = header.measuredHeight
        // The header must be laid out at (0,0) before draw() can render it; any horizontal offset
        // is applied later by translating the canvas.
        header.layout(0, 0, headerWidth, headerHeight)
    }


    /**
     * Returns the first child whose horizontal span [left, right) contains headerPos. Example: a
     * header right edge of 100 matches a child spanning 80..160, but not one spanning 100..160.
     */
    private fun findChildUnder(parent: RecyclerView, headerPos: Int): View? {
        (0 until parent.childCount).forEach { i ->
            val child = parent.getChildAt(i)
            if (child.right > headerPos && child.left <= headerPos) {
                return child
            }
        }
        return null
    }

    /**
     * A new view is inflated and bound on every call, so no header view is kept between frames.
     */
    private fun createHeaderView(itemPos: Int, parent: RecyclerView): View {
        val headerPos = mListener.getHeaderPosition(itemPos)
        val layout = mListener.getHeaderLayout(headerPos)
        val header = LayoutInflater.from(parent.context).inflate(
            layout,
            parent,
            false
        )
        mListener.bindHeader(header, headerPos)
        return header
    }


    /**
     * Draws the current header shifted left so that it ends where the next child begins.
     */
    private fun drawStickyHeaderTransition(
        c: Canvas,
        currentHeader: View,
        nextChild: View
    ) {
        c.save()
        c.translate(nextChild.left-currentHeader.width.toFloat(), 0f)
        currentHeader.draw(c)
        c.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Nothing is drawn when the list has no children or when the first child has no adapter
        // position.
        val topChild = parent.getChildAt(0) ?: return
        val topChildPos = parent.getChildAdapterPosition(topChild)
        if (topChildPos == RecyclerView.NO_POSITION) {
            return
        }
        Logger.debug("IEA-1089. completed some checks.")
        val currentHeader = createHeaderView(topChildPos, parent)
        measureAndLayoutHeader(parent, currentHeader)
        val childInContact = findChildUnder(parent, currentHeader.right) ?: return
        Logger.debug("IEA-1089. child in contact was not null")
        if (mListener.isHeader(parent.getChildAdapterPosition(childInContact)) ) {
            Logger.debug("IEA-1089. WAS A HEADER?")
            // Example: the next header begins at x=60 and the current header is 100 wide, so the
            // current header is drawn from -40 to 60 and its right edge meets the incoming one.
            drawStickyHeaderTransition(c, currentHeader, childInContact)
            return
        }
        drawHeader(c, currentHeader)


    }

    /**
     * Callbacks supplied by the host adapter. Positions are adapter positions, and getHeaderLayout
     * returns the layout resource that is inflated for a header.
     */
    interface StickyHeaderAdapter {
        fun isHeader(itemPosition: Int): Boolean
        fun getHeaderPosition(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeader(header: View?, headerPosition: Int)
    }
}
