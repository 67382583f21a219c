/*
 * Pins a building header and a floor sub-header over the top of a RecyclerView by drawing
 * off-screen view holders that it creates, binds, measures and caches by id, and routes taps on
 * those pinned rows to callbacks. Construction registers a scroll listener that records the scroll
 * direction (and, when StickyConfig is enabled, the first visible position and its top), plus a
 * touch listener. On each draw, onDrawOver fetches holders for the first visible position, may
 * swap the sub-header for a nearby one, finds the row under the pinned stack's bottom edge and
 * chooses translations by that row's kind. The translationY values it writes onto headerView and
 * subHeaderView are read back by getEffectiveHeight, both on the next draw and in the touch
 * listener. buildingHeight, floorHeight and the button bounds are overwritten by whichever view
 * was measured last.
 */
package app.stickyheaders

import logging.Logger
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.state.StickyConfig
import app.ui.holders.LayerHeaderViewHolder
import com.vodafone.officespaces.R

/**
 * Handles stickiness of Building and Floor headers.
 *
 * Currently only supports 2 different types of headers being stacked - building & floor.
 */
class StickyHeaderDecoration(private val recyclerView: RecyclerView, private val itemInterface: StickyHeaderItemInterface) : RecyclerView.ItemDecoration() {
    // Height of building and floor headers.
    private var buildingHeight: Int = 0
    /**
     * Written by measureAndLayout for each view measured with updateBuildingHeight false.
     */
    private var floorHeight: Int = 0
    /**
     * Left edge of the maps button, placed directly left of the collapse button; worked out in
     * measureButtons.
     */
    private var mapsButtonLeft: Int = 0
    private var collapseButtonLeft: Int = 0
    private var mapsButtonWidth: Int = 0
    /**
     * Set from the sign of dy on each scroll callback, so a scroll with dy of 0 counts as not
     * scrolling up.
     */
    private var scrollingUp: Boolean = false

    /**
     * The building header view drawn in the current pass; its translationY records where it was
     * last drawn.
     */
    private var headerView: View? = null
    private var subHeaderView: View? = null
    /**
     * Holders are cached by the id from getHeaderId, so a repeated id reuses and rebinds one view
     * instead of inflating a new one.
     */
    private val headerHolders: HashMap<Long, LayerHeaderViewHolder> = HashMap()
    private val subHeaderHolders: HashMap<Long, LayerHeaderViewHolder> = HashMap()

    /**
     * Float.MAX_VALUE acts as the marker for no saved sub-header translation; onDrawOver saves
     * into it and restores from it in its content-row branch.
     */
    private var savedTranslation = Float.MAX_VALUE

    /**
     * Supplies header data and handles header callbacks for sticky stacked headers.
     */
    interface StickyHeaderItemInterface {
        /**
         * Throughout this class, this receives the value returned by getHeaderType, not an adapter
         * position.
         */
        fun getHeaderId(position: Int): Long
        fun getSubHeaderId(position: Int): Long

        fun getHeaderType(position: Int): Int?
        fun getSubHeaderType(position: Int): Int?
        fun bindHeader(holder: LayerHeaderViewHolder, position: Int)
        fun bindSubHeaderHolder(holder: LayerHeaderViewHolder, position: Int)
        /**
         * The returned holder replaces the cached one under the same id.
         */
        fun rebindHeader(holder: LayerHeaderViewHolder, position: Int): LayerHeaderViewHolder
        fun rebindSubHeader(holder: LayerHeaderViewHolder, position: Int): LayerHeaderViewHolder
        /**
         * Stacked means the building header is drawn above the floor header; when false, several
         * branches in onDrawOver draw only the sub-header.
         */
        fun isHeaderStacked(): Boolean
        fun isStickyEnabled(): Boolean

        fun isHeader(position: Int): Boolean
        fun isSubHeader(position: Int): Boolean
        fun isFloorHeader(position: Int): Boolean
        fun isFloorSubHeader(position: Int): Boolean
        fun onHeaderClick(position: Int)
        fun onSubHeaderClick(position: Int)
        /**
         * Also receives the current buildingHeight.
         */
        fun onSubHeaderTap(position: Int, buildingHeight: Int)
        fun onCollapseClick(position: Int)
        fun isShowingBuilding(): Boolean

        /** Whether headers are both stacked and sticky. */
        fun canStack(): Boolean = isHeaderStacked() && isStickyEnabled()
    }

    /**
     * Tracks the scroll direction and stores the first visible position and its top offset.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        // Keeps no state beyond the direction flag and the StickyConfig values.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            scrollingUp = dy < 0
            if (StickyConfig.isEnabled) {
                val child: View? = recyclerView.getChildAt(0)
                child?.let { view ->
                    val position = recyclerView.getChildAdapterPosition(view)
                    // Returning here leaves onScrolled, so StickyConfig keeps its previous values
                    // while the first child has no adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }
                    StickyConfig.headerTop = view.top
                    StickyConfig.firstPosition = position
                }
            }
        }
    }

    /**
     * An ItemTouchListener to handle clicks to the Headers.
     */
    private val touchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {

        // Only ACTION_DOWN is examined. Returning true claims the gesture for this listener, and
        // its onTouchEvent ignores the rest.
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                val child: View? = rv.getChildAt(0)
                child?.let { view ->
                    val position = rv.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) {
                        return false
                    }

                    // These calls rebind and remeasure the cached holders, which also refreshes
                    // the button bounds used below.
                    val headerHolder = getHeaderHolder(position)
                    val headerView = headerHolder?.itemView
                    val subHeaderHolder = getSubHeaderHolder(position)
                    val subHeaderView = subHeaderHolder?.itemView

                    val headerPosition = getEffectiveHeight(headerView).toInt()
                    val subHeaderPosition = getEffectiveHeight(subHeaderView).toInt()

                    // A tap is handled only while some child straddles the bottom edge of the
                    // pinned stack.
                    findChildAtContact(rv, headerPosition, subHeaderPosition) ?: return false

                    // Example: with a view 1080 wide and both buttons 144 wide, collapseButtonLeft
                    // is 936 and mapsButtonLeft is 792, so a tap counts as a button tap when 792 <
                    // x < 936.
                    val buttonTapped = mapsButtonWidth > 0 && (event.x > mapsButtonLeft) && (event.x < collapseButtonLeft)
                    // Taps above the building header's visible bottom edge go to the header
                    // callbacks.
                    if (event.y <= getEffectiveHeight(headerView)) {
                        if (buttonTapped) {
                            itemInterface.onSubHeaderClick(position)
                        } else {
                            itemInterface.onHeaderClick(position)
                        }
                        return true
                    }
                    // Taps in the band below the header, down to the sub-header's effective edge,
                    // go to the sub-header callbacks.
                    if (event.y <= getEffectiveHeight(headerView) + getEffectiveHeight(subHeaderView)) {
                        if (buttonTapped) {
                            itemInterface.onCollapseClick(position)
                        } else {
                            itemInterface.onSubHeaderTap(position, buildingHeight)
                        }
                        return true
                    }
                }
            }

            return false
        }

        override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * Registered once, for the lifetime of this decoration.
     */
    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnItemTouchListener(touchListener)
    }

    private fun createBuildingHolder(): LayerHeaderViewHolder {
        return LayerHeaderViewHolder.create(recyclerView, LayerHeaderViewHolder.LayerHeaderType.BUILDING)
    }

    private fun createFloorHolder(): LayerHeaderViewHolder {
        return LayerHeaderViewHolder.create(recyclerView, LayerHeaderViewHolder.LayerHeaderType.FLOOR)
    }

    /**
     * Adds the building header to the parent's canvas.
     *
     * @param c the parent's canvas used in onDrawOver.
     * @param translation the y translation for the header.
     */
    private fun drawHeader(c: Canvas, translation: Float) {
        // save and restore keep the translation from leaking into anything drawn later on the same
        // canvas.
        c.save()
        c.translate(0f, translation)
        // The translation is stored on the view as well, so getEffectiveHeight and the touch
        // listener see where the header was drawn.
        headerView?.translationY = translation
        headerView?.draw(c)
        c.restore()
    }

    /**
     * Adds the floor header to the parent's canvas.
     *
     * @param c the parent's canvas used in onDrawOver.
     * @param translation the y translation for the header.
     */
    private fun drawSubHeader(c: Canvas, translation: Float) {
        c.save()
        c.translate(0f, translation)
        subHeaderView?.translationY = translation
        subHeaderView?.draw(c)
        c.restore()
    }

    /**
     * Find the child that touches (len(header) + len(subHeader))
     *
     * @param view the parent view to look at
     * @param headerPosition length of header
     * @param subHeaderPosition length of subheader
     * @return the child at that point, or null if there is none
     */
    private fun findChildAtContact(view: RecyclerView, headerPosition: Int, subHeaderPosition: Int): View? {
        // Example: a header edge at 64 and a sub-header edge at 48 give a contact of 112; a child
        // with top 100 and bottom 160 matches.
        val contact = headerPosition + subHeaderPosition
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            // The top is inclusive and the bottom exclusive, so at most one of two adjacent
            // children can match.
            if (child.bottom > contact && child.top <= contact) {
                return child
            }
        }
        return null
    }

    private fun getHeaderHolder(adapterPosition: Int): LayerHeaderViewHolder? {
        var headerView: LayerHeaderViewHolder? = null
        // A null type means no header for this position, and the method returns null.
        val headerType = itemInterface.getHeaderType(adapterPosition)
        headerType?.let { type ->
            val headerId = itemInterface.getHeaderId(type)
            headerView = if (headerHolders.containsKey(headerId)) {
                val holder = headerHolders.getValue(headerId)
                // The type value, not adapterPosition, is what rebindHeader receives here.
                val headerHolder = itemInterface.rebindHeader(holder, headerType)
                // The rebind path measures with false, so a rebound building header writes
                // floorHeight rather than buildingHeight.
                measureAndLayout(headerHolder.itemView, false)
                headerHolders[headerId] = headerHolder

                headerHolder
            } else {
                createHeaderHolder(headerId, type)
            }
        }
        return headerView
    }

    private fun getSubHeaderHolder(adapterPosition: Int): LayerHeaderViewHolder? {
        var subHeaderView: LayerHeaderViewHolder? = null
        val subHeaderType = itemInterface.getSubHeaderType(adapterPosition)
        subHeaderType?.let { type ->
            val subHeaderId = itemInterface.getSubHeaderId(type)
            subHeaderView = if (subHeaderHolders.containsKey(subHeaderId)) {
                val holder = subHeaderHolders.getValue(subHeaderId)
                val subHeaderHolder = itemInterface.rebindSubHeader(holder, subHeaderType)
                measureAndLayout(subHeaderHolder.itemView, false)
                subHeaderHolders[subHeaderId] = subHeaderHolder

                subHeaderHolder
            } else {
                createSubHeaderHolder(subHeaderId, type)
            }
        }

        return subHeaderView
    }

    /**
     * Creates the building header view holder. Handles measurements and layout of header view.
     *
     * @param headerId the id of header view.
     * @param adapterPosition the position for which we want to setup the header view.
     */
    private fun createHeaderHolder(headerId: Long, adapterPosition: Int): LayerHeaderViewHolder {
        val holder = createBuildingHolder()
        val view = holder.itemView
        itemInterface.bindHeader(holder, adapterPosition)
        // This is the only call that passes true, so buildingHeight changes only when a new
        // building holder is created.
        measureAndLayout(view, true)

        headerHolders[headerId] = holder
        return holder
    }

    /**
     * Creates the floor header view holder. Handles measurements and layout of header view.
     *
     * @param headerId the id of header view.
     * @param adapterPosition the position for which we want to setup the header view.
     */
    private fun createSubHeaderHolder(headerId: Long, adapterPosition: Int): LayerHeaderViewHolder {
        val holder = createFloorHolder()
        val view = holder.itemView
        itemInterface.bindSubHeaderHolder(holder, adapterPosition)
        measureAndLayout(view, false)

        subHeaderHolders[headerId] = holder
        return holder
    }


    /**
     * Width is exact to the RecyclerView and height is unspecified, each adjusted for padding and
     * layout params. Laying out at (0, 0) means the draw methods position the view purely through
     * canvas translation.
     */
    private fun measureAndLayout(view: View, updateBuildingHeight: Boolean) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.paddingLeft + recyclerView.paddingRight, view.getLayoutParams().width),
            ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.paddingTop + recyclerView.paddingBottom, view.getLayoutParams().height)
        )
        // The button bounds come from this view, so the last view measured decides the tap
        // regions.
        measureButtons(view)
        if (updateBuildingHeight) {
            buildingHeight = view.measuredHeight
        } else {
            floorHeight = view.measuredHeight
        }
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /**
     * Returns the effective height of the given view, taking its y translation into account.
     */
    private fun getEffectiveHeight(view: View?): Float {
        // A null view or a view with no measured height counts as 0, so a missing header adds
        // nothing to the contact edge.
        if ((view?.measuredHeight ?: 0) == 0) return 0f
        val translationY = view?.translationY ?: 0f
        // Example: height 64 and translation -20 give 44, the visible bottom edge. A positive
        // translation is returned as is, which is the view's top edge.
        return if (translationY <= 0f) translationY + (view?.measuredHeight ?: 0) else translationY
    }

    /**
     * Stores the positions of the header buttons used to detect taps on them.
     */
    private fun measureButtons(view: View) {
        // Every view passed here must contain both buttons; if either is missing, the non-null
        // assertion throws.
        val mapsButton: ImageButton = view.findViewById<ImageButton>(R.id.mapsIconButton)!!
        val spacesButton: ImageButton = view.findViewById<ImageButton>(R.id.collapseViewButton)!!
        mapsButtonWidth = mapsButton.measuredWidth
        collapseButtonLeft = view.measuredWidth - spacesButton.measuredWidth
        mapsButtonLeft = collapseButtonLeft - mapsButton.measuredWidth
    }

    /**
     * Draws the sticky building and floor headers over the list, offset by the child that touches
     * the bottom of the currently displayed headers.
     *
     * @param canvas the parent's canvas
     * @param parent recyclerview instance
     * @param state state
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Both offsets together give the edge used to find the row in contact.
        var headerOffset: Float
        var subHeaderOffset: Float

        val adapterPosition: Int? = parent.getChildAt(0)?.let { view ->
            parent.getChildAdapterPosition(view)
        }

        // With no children, adapterPosition is null and the let block below is skipped, so nothing
        // is drawn.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return
        }

        adapterPosition?.let { position ->
            headerView = getHeaderHolder(position)?.itemView
            subHeaderView = getSubHeaderHolder(position)?.itemView

            // When stacked, the next position's sub-header replaces the current one in the first
            // two cases. The third case uses position + 2, only once the third child's top is
            // above its own measured height.
            if (itemInterface.isSubHeader(position) && itemInterface.isSubHeader(position + 1) && itemInterface.isHeaderStacked()) {
                subHeaderView = getSubHeaderHolder(position + 1)?.itemView
            } else if (itemInterface.isFloorHeader(position + 1) && itemInterface.isHeaderStacked()) {
                subHeaderView = getSubHeaderHolder(position + 1)?.itemView
            } else if (itemInterface.isFloorSubHeader(position + 1)) {
                if (itemInterface.isFloorHeader(position + 2) && parent.getChildAt(2).top < parent.getChildAt(2).measuredHeight) {
                    if (subHeaderView?.translationY != floorHeight.toFloat() && itemInterface.isHeaderStacked()) {
                        subHeaderView = getSubHeaderHolder(position + 2)?.itemView
                    }
                }
            }

            //This ensures the floor header is at the top and is interacting with the buildling header
            if (scrollingUp && itemInterface.isShowingBuilding()) {
                // The elvis operator binds tighter than the comparison, so a missing sub-header
                // compares as 0.
                if (subHeaderView?.translationY ?: 0f < buildingHeight) {
                    // Parks the floor header just above the building header: for a header
                    // translation of 0 and a floorHeight of 48, the result is -48.
                    subHeaderView?.apply { subHeaderView?.translationY = (headerView?.translationY ?: 0f) - floorHeight }
                }
            }

            val headerPosition = getEffectiveHeight(headerView)
            val subHeaderPosition = getEffectiveHeight(subHeaderView)
            // While scrolling up without the building shown, the contact edge uses the full
            // measured heights rather than the current translations.
            if (scrollingUp && !itemInterface.isShowingBuilding()) {
                headerOffset = buildingHeight.toFloat()
                subHeaderOffset = floorHeight.toFloat()
            } else {
                headerOffset = headerPosition
                subHeaderOffset = subHeaderPosition
            }

            Logger.log("IEA-924. cp header = $headerOffset cp subheader = $subHeaderOffset translation header = ${headerView?.translationY}" +
                " translation subheader = ${subHeaderView?.translationY}")
            val childInContactPosition = findChildAtContact(parent, headerOffset.toInt(), subHeaderOffset.toInt()) ?: return // Returns first child view it finds based on the offset we gave it
            var childPosition = parent.getChildAdapterPosition(childInContactPosition)

            // Nothing is drawn while the first adapter item sits at the contact edge.
            if (childPosition == 0) {
                return
            }

            if (itemInterface.isHeader(childPosition)) {
                Logger.log("IEA-924. childInContactPosition was a header")
                if (scrollingUp) {
                    // Example: an incoming building header with top 40 and a buildingHeight of 64
                    // gives -24, so the pinned header is pushed up by 24 pixels.
                    val offset = childInContactPosition.top - buildingHeight
                    Logger.log("IEA-924. offset = $offset")
                    if (offset < 0) {
                        if (itemInterface.isStickyEnabled()) {
                            // Only the stored translation is set here; the sub-header is not drawn
                            // in this case.
                            subHeaderView?.translationY = -buildingHeight.toFloat()
                        }
                        drawHeader(canvas, offset.toFloat())
                    } else {
                        if (itemInterface.isStickyEnabled()) {
                            drawSubHeader(canvas, offset.toFloat())
                        }
                        drawHeader(canvas, 0f)
                    }
                } else {
                    // Scrolling down, the sub-header sits directly above the incoming header while
                    // the header stays at 0; once the incoming header reaches the pinned header's
                    // edge, only the header is drawn, pushed up.
                    if (childInContactPosition.top > headerOffset) {
                        if (itemInterface.isStickyEnabled()) {
                            drawSubHeader(canvas, childInContactPosition.top.toFloat() - buildingHeight)
                        }
                        drawHeader(canvas, 0f)
                    } else if (childInContactPosition.top <= headerOffset) {
                        drawHeader(canvas, (childInContactPosition.top - buildingHeight).toFloat())
                    }
                }
            } else if (itemInterface.isSubHeader(childPosition)) {
                Logger.log("IEA-924. childInContactPosition was a subHeader")
                if (scrollingUp && itemInterface.isHeader(childPosition + 1)) {
                    // A negative bottom offset means the sub-header row has scrolled past the
                    // building header's height, so only the header is drawn, moved up.
                    val bottomOffset = childInContactPosition.bottom - buildingHeight
                    if (bottomOffset < 0) {
                        drawHeader(canvas, bottomOffset.toFloat())
                    } else {
                        if (itemInterface.isFloorHeader(childPosition)) {
                            // Both choices are capped at buildingHeight so the sub-header never
                            // slides below the building header's slot.
                            drawSubHeader(canvas, minOf(childInContactPosition.top - buildingHeight, buildingHeight).toFloat())
                        } else if (!itemInterface.isFloorHeader(childPosition - 1)) {
                            drawSubHeader(canvas, minOf(bottomOffset, buildingHeight).toFloat())
                        }
                        drawHeader(canvas, 0f)
                    }
                } else {
                    // The incoming sub-header pushes the pinned one up: a top of 100 with a
                    // floorHeight of 48 gives 52.
                    var offset = (childInContactPosition.top - floorHeight).toFloat()

                    if (!itemInterface.isHeaderStacked() && offset < 0 - floorHeight) {
                        offset += floorHeight.toFloat()
                    } else if (itemInterface.isHeaderStacked() && itemInterface.isHeader(childPosition - 1) && offset < buildingHeight) {
                        offset = buildingHeight.toFloat()
                    }

                    drawSubHeader(canvas, offset)
                    // The header is drawn after the sub-header, so it paints over any overlap.
                    if (itemInterface.isHeaderStacked()) {
                        drawHeader(canvas, 0f)
                    }
                }
            } else { //Otherwise grab next position
                Logger.log("IEA-924. childInContactPosition was not a header or subheader")

                // sixtyFour holds the laid-out height of the current building header view, or 0 if
                // there is none.
                val sixtyFour = getHeaderHolder(position)?.itemView?.height ?: 0
                // The contact row is searched again using the header height alone.
                childPosition = parent.getChildAdapterPosition(findChildAtContact(parent, sixtyFour, 0)
                    ?: return)

                if (childPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // The first pass while scrolling up saves the sub-header's translation and moves
                // it under the building header; the next pass restores it and clears the marker.
                if (scrollingUp && savedTranslation == Float.MAX_VALUE) {
                    savedTranslation = subHeaderView?.translationY ?: 0f
                    subHeaderView?.translationY = buildingHeight.toFloat()
                } else if (savedTranslation != Float.MAX_VALUE) {
                    subHeaderView?.translationY = savedTranslation
                    savedTranslation = Float.MAX_VALUE
                }

                // Headers are refetched for the row in contact, so the pinned pair follows that
                // row rather than the first visible one.
                headerView = getHeaderHolder(childPosition)?.itemView
                subHeaderView = getSubHeaderHolder(childPosition)?.itemView

                //If next header does not have stacking condition, skip drawing top header.
                if (itemInterface.isHeaderStacked()) {
                    drawHeader(canvas, 0f)
                }

                if (itemInterface.isStickyEnabled()) {
                    // Placed directly under the building header, at buildingHeight.
                    drawSubHeader(canvas, buildingHeight.toFloat())
                }
            }
        }
    }
}
