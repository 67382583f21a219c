/*
 * Tracks the map-marker state of one location and defers changes to its renderer. State lives in
 * four int bit sets: runtimeStatus for the active and visible-floor status, propertyFlags for
 * facts read from the location in the constructor plus rule icon visibility, deferredChanges for
 * requested work not yet done, and displayFlags for what is currently shown. Request methods such
 * as setActive, setBitmapType, setOpacityValue and requestVisibility only store a pending value
 * and set a deferred bit. Apply and sync methods later consume these, post renderer calls through
 * ThreadDispatcher and clear the matching bits. Each posted renderer action rechecks renderer for
 * null, because releaseRenderer can clear it before the action runs.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class LocationView {

    /**
     * Source-only annotation that lets lint check values given to runtimeStatus; flag = true
     * allows OR-ed combinations.
     */
    @IntDef(
            flag = true,
            value = {
                    STATUS_ACTIVE,
                    STATUS_ON_VISIBLE_FLOOR,
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    @interface RuntimeStatusFlags {}

    /**
     * setActive writes STATUS_ACTIVE here, and syncFloorState reads STATUS_ON_VISIBLE_FLOOR.
     */
    @RuntimeStatusFlags
    int runtimeStatus;
    //==============================================================================================

    static final String TAG = "LocationView";

    static final int STATUS_ACTIVE = 1<<0;
    /**
     * Bit 1 is left unused. The value 4 is shared with PARENT_LOCATION_PROPS_HAS_FLOOR and other
     * constants, but each set lives in its own field, so they never collide.
     */
    static final int STATUS_ON_VISIBLE_FLOOR = 1<<2;
    //==============================================================================================

    @IntDef(
            flag = true,
            value = {
                    PARENT_LOCATION_PROPS_HAS_FLOOR,
                    PARENT_LOCATION_PROPS_IS_OUTSIDE,
                    PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY,
                    PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE,
                    PARENT_LOCATION_PROPS_HAS_XML_DISPLAY_RULE,
                    PARENT_LOCATION_PROPS_HAS_PROMOTED_DISPLAY_RULE,
                    PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO,
                    PARENT_LOCATION_PROPS_IS_AREA,
                    PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE,
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    @interface ParentLocationProperties {}

    /**
     * Bits of propertyFlags start at 1<<2. The constructor sets all of them except the
     * icon-visible bit, which applyRule sets when a rule is visible; this class only ever adds
     * that bit.
     */
    static final int PARENT_LOCATION_PROPS_HAS_FLOOR                            = 1<<2; // 4
    static final int PARENT_LOCATION_PROPS_IS_OUTSIDE                           = 1<<3; // 8
    static final int PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY                = 1<<4; // 16
    static final int PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE                 = 1<<5; // 32
    static final int PARENT_LOCATION_PROPS_HAS_XML_DISPLAY_RULE                 = 1<<6; // 64
    static final int PARENT_LOCATION_PROPS_HAS_PROMOTED_DISPLAY_RULE            = 1<<7; // 128
    static final int PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO                 = 1<<8; // 256
    static final int PARENT_LOCATION_PROPS_IS_AREA                              = 1<<9; // 512
    static final int PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE             = 1<<10; // 1024
    //==============================================================================================

    @MPAnnotations.ExportedProperty(formatToHexString = true, flagMapping = {
            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_HAS_FLOOR, mask = PARENT_LOCATION_PROPS_HAS_FLOOR, name = "PARENT_LOCATION_PROPS_HAS_FLOOR"),
            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_IS_OUTSIDE, mask = PARENT_LOCATION_PROPS_IS_OUTSIDE, name = "PARENT_LOCATION_PROPS_IS_OUTSIDE"),
            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY, mask = PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY, name = "PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY"),
            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE, mask = PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE, name = "PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE"),

            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO, mask = PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO, name = "PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO"),
            @MPAnnotations.FlagToString(equals = PARENT_LOCATION_PROPS_IS_AREA, mask = PARENT_LOCATION_PROPS_IS_AREA, name = "PARENT_LOCATION_PROPS_IS_AREA"),

            @MPAnnotations.FlagToString(equals = PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE, mask = PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE, name = "PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE"),
    })
    int propertyFlags;
    //==============================================================================================

    @IntDef(
            flag = true,
            value = {
                    DEFERRED_CHANGE_VISIBILITY,
                    DEFERRED_CHANGE_OPACITY,
                    DEFERRED_CHANGE_MARKER_OPTIONS_DISPLAY_RULE,
                    DEFERRED_CHANGE_MARKER_OPTIONS_BITMAP,
                    DEFERRED_CHANGE_PENDING_RULE,
                    DEFERRED_CHANGE_RELEASE,
                    DEFERRED_CHANGE_VISIBILITY_OFF,
                    DEFERRED_CHANGE_VISIBILITY_ON,
                    DEFERRED_CHANGE_FLOOR_VISIBILITY,
                    DEFERRED_CHANGE_BITMAP_TYPE
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    @interface DeferredChangesFlags {}

    /**
     * Each bit marks a requested change that an apply or request method has yet to perform and
     * clears when done. Values skip 1<<3 and 1<<9 to 1<<12, so a new flag must take a bit that is
     * actually free.
     */
    static final int DEFERRED_CHANGE_VISIBILITY                     = 1<<0; // 1
    static final int DEFERRED_CHANGE_OPACITY                        = 1<<1; // 2
    static final int DEFERRED_CHANGE_MARKER_OPTIONS_DISPLAY_RULE    = 1<<2; // 4
    static final int DEFERRED_CHANGE_MARKER_OPTIONS_BITMAP          = 1<<4; // 16
    static final int DEFERRED_CHANGE_PENDING_RULE                   = 1<<5; // 32
    static final int DEFERRED_CHANGE_RELEASE                        = 1<<6; // 64
    static final int DEFERRED_CHANGE_VISIBILITY_OFF                 = 1<<7; // 128
    static final int DEFERRED_CHANGE_VISIBILITY_ON                  = 1<<8; // 256
    static final int DEFERRED_CHANGE_FLOOR_VISIBILITY               = 1<<13; // 8192
    static final int DEFERRED_CHANGE_BITMAP_TYPE              = 1<<14; // 16384
    // up next is 1<<15

    volatile int deferredChanges;
    //==============================================================================================

    @IntDef(
            flag  = true,
            value = {
                    DISPLAY_FLAG_LOCATION_ADDED_TO_MAP,
                    DISPLAY_FLAG_BITMAP_SET_FOR_MAP_DISPLAY,
                    DISPLAY_FLAG_TINTED,
                    DISPLAY_FLAG_UNTINTED,
                    DISPLAY_FLAG_ON_VISIBLE_FLOOR,
                    DISPLAY_FLAG_RENDERED,
                    DISPLAY_FLAG_ICON_VISIBLE,
                    DISPLAY_FLAG_SELECTED
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    @interface DeferredPropertyFlags          {}

    /**
     * Bits of displayFlags describing what the marker currently shows. applyRule sets exactly one
     * of TINTED and UNTINTED and clears the other.
     */
    static final int DISPLAY_FLAG_LOCATION_ADDED_TO_MAP         = 1<<0; // 1
    static final int DISPLAY_FLAG_BITMAP_SET_FOR_MAP_DISPLAY    = 1<<1; // 2
    static final int DISPLAY_FLAG_TINTED                        = 1<<2; // 4
    static final int DISPLAY_FLAG_UNTINTED                      = 1<<3; // 8
    static final int DISPLAY_FLAG_ON_VISIBLE_FLOOR              = 1<<4; // 16
    static final int DISPLAY_FLAG_RENDERED                      = 1<<5; // 32
    static final int DISPLAY_FLAG_ICON_VISIBLE                  = 1<<6; // 64
    static final int DISPLAY_FLAG_SELECTED                      = 1<<7; // 128
    //==============================================================================================

    int displayFlags;
    //==============================================================================================

    byte opacity;

    /**
     * Null means no renderer: the schedule methods return early, and updateVisibility and
     * setOpacity fall back to recording deferred state.
     */
    MapObjects.MPLocationRendererCluster renderer;
    /**
     * May be null. applyPendingBitmap and setBitmapType do nothing without it, and getBitmapType
     * reads its viewType when no type is pending.
     */
    MarkerBitmapInfo bitmapInfo;
    android.graphics.Point point;
    // Pending data:
    byte                pendingAlpha;
    String              pendingLabel;
    /**
     * Null means no pending switch; otherwise 0, 1 or 2 as described at getBitmapType.
     * applyPendingBitmap consumes it.
     */
    volatile Integer    pendingBitmapType = null;

    /**
     * applyRule stores a rule in pendingRule, and applyPendingRule moves it into displayRule.
     */
    LocationDisplayRule pendingRule, displayRule;
    /**
     * -1 means no rule has been applied; the constructor and reset set it.
     */
    int     ruleIndex;
    final int locationIndex;
    /**
     * Integer.MAX_VALUE stands for a location outside any building, as set in the constructor.
     */
    int     buildingId;
    int     priority;

    static int counter;

    /**
     * The check reads DISPLAY_FLAG_ICON_VISIBLE at scheduling time, but the flag only changes when
     * the posted applyVisibility runs, so two quick calls can both post.
     */
    private void scheduleVisibility(boolean bEnable)
    {
        if (renderer == null)
            return;

        if (bEnable == isVisible()) {
            return;
        }

        ThreadDispatcher.post(() -> applyVisibility(bEnable));
    }

    /**
     * Runs on the dispatcher. It copies renderer to a local so that a release nulling the field
     * between the check and the call cannot cause a null dereference. The icon flag and the
     * deferred bit are updated even when no renderer is left.
     */
    private void applyVisibility(boolean bEnable)
    {
        MapObjects.MPLocationRendererCluster renderer = this.renderer;
        if(renderer != null)
        {
            renderer.setVisible(bEnable);
        }
        if(bEnable)
        {
            addDisplayFlags(DISPLAY_FLAG_ICON_VISIBLE);
        }
        else
        {
            clearFlags(DISPLAY_FLAG_ICON_VISIBLE);
        }
        clearDeferredChange(LocationView.DEFERRED_CHANGE_VISIBILITY);
    }

    void scheduleSuspend()
    {
        if (renderer == null) {
            return;
        }
        ThreadDispatcher.post(this::suspendRendering);
    }

    /**
     * DISPLAY_FLAG_RENDERED is cleared only if the renderer still exists when the posted task
     * runs.
     */
    private void suspendRendering()
    {
        if (renderer != null) {
            renderer.suspend();
            clearFlags(DISPLAY_FLAG_RENDERED);
        }
    }

    void scheduleResume()
    {
        if (renderer == null)
            return;

        ThreadDispatcher.post(this::resumeRendering);
    }

    private void resumeRendering()
    {
        if(renderer != null)
        {
            renderer.resume();
            addDisplayFlags(DISPLAY_FLAG_RENDERED);
        }
    }

    /**
     * The added-to-map flag and the release bit are cleared at once on the calling thread, but
     * only when a renderer exists; the renderer itself is released later on the dispatcher.
     */
    void scheduleRelease()
    {
        if (renderer == null)
            return;

        clearFlags(DISPLAY_FLAG_LOCATION_ADDED_TO_MAP);
        clearDeferredChange(LocationView.DEFERRED_CHANGE_RELEASE);

        ThreadDispatcher.post(this::releaseRenderer);
    }
    private void releaseRenderer()
    {
        if (renderer != null) {
            renderer.release();
            // Once renderer is null, later schedule calls return early and tasks already posted do
            // nothing.
            renderer = null;
        }
    }

    boolean isVisible() { return (displayFlags & DISPLAY_FLAG_ICON_VISIBLE) != 0; }

    void applyPendingRule()
    {
        // Snapshots the volatile deferredChanges and the pendingRule so the checks below all use
        // one consistent value.
        final int deferredChanges = this.deferredChanges;
        final LocationDisplayRule pendingRule = this.pendingRule;

        if (pendingRule == null) {
            return;
        }

        // Apply the pending rule when a rule change has been deferred
        if ((deferredChanges & (DEFERRED_CHANGE_MARKER_OPTIONS_DISPLAY_RULE | DEFERRED_CHANGE_PENDING_RULE)) != 0) {

            // Reapplies the existing bitmapInfo only when no bitmap change is deferred; a deferred
            // one is left for applyPendingBitmap.
            if ((deferredChanges & DEFERRED_CHANGE_MARKER_OPTIONS_BITMAP) == 0 && renderer != null && bitmapInfo != null) {
                MarkerBitmapFactory.apply(renderer, bitmapInfo);
            }

            displayRule = pendingRule;
            ruleIndex = displayRule.index;
            this.pendingRule = null;

            clearDeferredChange(DEFERRED_CHANGE_MARKER_OPTIONS_DISPLAY_RULE | DEFERRED_CHANGE_PENDING_RULE);

            // Adds TINTED or UNTINTED from the rule's tint flag together with
            // BITMAP_SET_FOR_MAP_DISPLAY, without clearing the opposite tint flag.
            if (displayRule != null && displayRule.hasTintFlag()) {
                addDisplayFlags(DISPLAY_FLAG_TINTED | DISPLAY_FLAG_BITMAP_SET_FOR_MAP_DISPLAY);
            } else {
                addDisplayFlags(DISPLAY_FLAG_UNTINTED | DISPLAY_FLAG_BITMAP_SET_FOR_MAP_DISPLAY);
            }
        }
    }

    // bitmap type: 0 = marker with label, 1 = marker, 2 = label
    int getBitmapType()
    {
        // Needs bitmapInfo to be set whenever no type is pending.
        return pendingBitmapType != null ? pendingBitmapType : bitmapInfo.viewType;
    }

    /**
     * Each case sets viewType first, so getBitmapForViewType returns the matching bitmap, then
     * passes that type's anchors. Any value other than 1 or 2 falls back to type 0. If bitmapInfo
     * is null, the pending type and its deferred bit stay set.
     */
    void applyPendingBitmap()
    {
        if (pendingBitmapType == null || bitmapInfo == null) {
            return;
        }

        switch (pendingBitmapType){
            case 1:
                bitmapInfo.viewType = 1;
                setBitmap(
                        bitmapInfo.getBitmapForViewType(),
                        bitmapInfo.anchorXType1,
                        bitmapInfo.anchorYType1
                );
                break;
            case 2:
                bitmapInfo.viewType = 2;
                setBitmap(
                        bitmapInfo.getBitmapForViewType(),
                        bitmapInfo.anchorXType2,
                        bitmapInfo.anchorYType2
                );
                break;
            default:
                bitmapInfo.viewType = 0;
                setBitmap(
                        bitmapInfo.getBitmapForViewType(),
                        bitmapInfo.anchorXDefault,
                        bitmapInfo.anchorYDefault
                );
        }

        // Cleared even when setBitmap returned early for lack of a renderer or a failed icon
        // conversion.
        pendingBitmapType = null;
        clearDeferredChange(DEFERRED_CHANGE_BITMAP_TYPE);
    }

    /**
     * Consumes the VISIBILITY_ON bit that requestVisibility(true) sets, just as requestSuspend
     * consumes VISIBILITY_OFF.
     */
    void requestResume()
    {
        scheduleResume();
        clearDeferredChange(DEFERRED_CHANGE_VISIBILITY_ON);
    }

    void requestSuspend()
    {
        scheduleSuspend();
        clearDeferredChange(DEFERRED_CHANGE_VISIBILITY_OFF);
    }

    /**
     * Runs synchronously and makes DISPLAY_FLAG_RENDERED match renderer.isResumed(); returns false
     * when there is no renderer.
     */
    boolean tryResumeRendering()
    {
        if(renderer == null)
            return false;

        if(renderer.isResumed())
        {
            addDisplayFlags(DISPLAY_FLAG_RENDERED);
            return true;
        }

        clearFlags(DISPLAY_FLAG_RENDERED);
        return false;
    }

    void syncFloorState()
    {
        // The same value is used both as floor visibility and as the resume choice: on the visible
        // floor the location is shown and resumed, and off it the location is suspended.
        boolean floorChanged = (runtimeStatus & LocationView.STATUS_ON_VISIBLE_FLOOR) != 0;
        syncVisibility(floorChanged, floorChanged);
        clearDeferredChange(DEFERRED_CHANGE_FLOOR_VISIBILITY);
    }

    /**
     * DISPLAY_FLAG_ON_VISIBLE_FLOOR records the last floor state, so only a transition changes it.
     * For example, with the flag clear, floorVisible true sets it and calls
     * updateVisibility(true); a second identical call does no update but still posts a resume.
     * Leaving the floor does not hide the icon here; it defers the pending rule instead.
     */
    void syncVisibility(boolean floorVisible, boolean applyRuleOnShow)
    {
        boolean iconCurrentlyVisible = (displayFlags & DISPLAY_FLAG_ON_VISIBLE_FLOOR) != 0;

        if(floorVisible)
        {
            if(!iconCurrentlyVisible)
            {
                addDisplayFlags(DISPLAY_FLAG_ON_VISIBLE_FLOOR);
                updateVisibility(true);
            }
        }
        else if(iconCurrentlyVisible)
        {
            clearFlags(DISPLAY_FLAG_ON_VISIBLE_FLOOR);
            addDeferredChange(DEFERRED_CHANGE_PENDING_RULE);
        }

        if(applyRuleOnShow)
        {
            scheduleResume();
        }
        else
        {
            scheduleSuspend();
        }
    }

    /**
     * Returns early when asked to hide an icon that is already hidden, or when an area's rule icon
     * is not visible.
     */
    void updateVisibility(boolean showOnMap)
    {
        // Nothing to hide.
        if (!isVisible() && !showOnMap) {
            return;
        }

        // Areas are only shown when their display rule icon is visible.
        if ((propertyFlags & PARENT_LOCATION_PROPS_IS_AREA) != 0 && (propertyFlags & PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE) == 0)
        {
            return;
        }

        if (renderer != null) {

            // When showing, reset the visibility first so the change is always applied
            if (isVisible() != showOnMap || showOnMap) {
                if (showOnMap) {
                    scheduleVisibility(false);
                    ThreadDispatcher.post(() -> applyVisibility(true));
                } else {
                    scheduleVisibility(showOnMap);
                }
            }

            // Clear the flag whether or not a change was scheduled
            clearDeferredChange(DEFERRED_CHANGE_VISIBILITY);
        } else {
            // Without a renderer, only the active state is recorded and a visibility change is
            // deferred.
            setActive(showOnMap);
        }
    }

    // Returns the pending rule if any, otherwise the applied rule.
    final LocationDisplayRule getActiveRule()
    {
        // Returns null only when neither a pending nor an applied rule exists.
        return pendingRule != null ? pendingRule : displayRule != null ? displayRule : null;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    void setSelected(boolean selected)
    {
        if(selected)
        {
            addDisplayFlags(DISPLAY_FLAG_SELECTED);
        }
        else
        {
            clearFlags(DISPLAY_FLAG_SELECTED);
        }
    }

    /**
     * Uses the location for its name, external id and custom icon check; preDisplay is passed to
     * the bitmap factory.
     */
    void showLocation(final LocationDisplayRule rule, final MPLocation location, boolean preDisplay)
    {
        applyRule(rule, location, null, preDisplay);
    }

    /**
     * Uses the inline label as the name, with no location, external id or custom icon check.
     */
    void showRule(final LocationDisplayRule rule, final String inlineLabel)
    {
        applyRule(rule, null, inlineLabel, false);
    }


    /**
     * Clears bitmap and markerOptions on the object itself, so any other holder of the same
     * MarkerBitmapInfo loses them too. It then releases the renderer.
     */
    void reset()
    {
        if(bitmapInfo != null)
        {
            bitmapInfo.bitmap           = null;
            bitmapInfo.markerOptions    = null;
            bitmapInfo                  = null;
        }
        displayRule = null;
        pendingRule = null;
        pendingLabel = null;
        ruleIndex = -1;

        scheduleRelease();
    }

    /**
     * True if any of the given bits is set; for example, asking for VISIBILITY|OPACITY with only
     * OPACITY set gives true.
     */
    boolean hasDeferredChange(int flags)
    {
        return (deferredChanges & flags) != 0;
    }

    void addDeferredChange(int flags)
    {
        deferredChanges |= flags;
    }

    void clearDeferredChange(int flags)
    {
        deferredChanges &= ~flags;
    }

    /*
     * Stores the requested active state and defers the visibility change.
     * */
    boolean setActive(boolean isActive)
    {
        if (isActive) {
            runtimeStatus |= STATUS_ACTIVE;
        } else {
            runtimeStatus &= ~STATUS_ACTIVE;
        }

        // Defers a visibility change even when the active state did not change, and always returns
        // true.
        addDeferredChange(DEFERRED_CHANGE_VISIBILITY);

        return true;
    }

    boolean requestVisibility(boolean show)
    {
        // Only records the request; requestResume and requestSuspend later act on it.
        addDeferredChange(show ? DEFERRED_CHANGE_VISIBILITY_ON : DEFERRED_CHANGE_VISIBILITY_OFF);
        return true;
    }

    /**
     * Maps zoom to a bitmap type: icon and label visible gives 0, icon only gives 1, label only
     * gives 2, and neither changes nothing. It reads the applied displayRule, not a pending one,
     * and returns false without one or when inactive.
     */
    boolean updateBitmapState(boolean active, float zoom)
    {
        if(displayRule == null || !active)
        {
            return false;
        }

        if(displayRule.isIconVisibleAtZoom(zoom))
        {
            if(displayRule.isLabelVisibleAtZoom(zoom))
            {
                return setBitmapType(0);
            }
            return setBitmapType(1);
        }

        if(displayRule.isLabelVisibleAtZoom(zoom))
        {
            return setBitmapType(2);
        }
        return false;
    }

    boolean setOpacityValue(byte opacity)
    {
        // Compares against the applied opacity, not pendingAlpha, so a repeated request for the
        // same new value is stored again.
        if(opacity == this.opacity)
            return false;

        pendingAlpha = opacity;
        addDeferredChange(DEFERRED_CHANGE_OPACITY);

        return true;
    }

    boolean setBitmapType(int type)
    {
        // getBitmapType counts a pending type, so requesting the type already pending is a no-op.
        if (bitmapInfo == null || getBitmapType() == type) {
            return false;
        }

        // A label-only bitmap cannot switch to marker-only and vice versa.
        if (
                (bitmapInfo.sourceType == 2 && type == 1) ||
                (bitmapInfo.sourceType == 1 && type == 2)
        ) {
            return false;
        }

        pendingBitmapType = type;
        addDeferredChange(DEFERRED_CHANGE_BITMAP_TYPE);

        return true;
    }

    void addDisplayFlags(int flags)
    {
        displayFlags |= flags;
    }

    private void clearFlags(int flags)
    {
        displayFlags &= ~flags;
    }

    /**
     * With a renderer, the change is posted only if it differs from the applied opacity, and the
     * deferred bit is cleared at once; this.opacity updates only when the posted task runs.
     * Without a renderer, the value is stored as pending.
     */
    void setOpacity(final byte opacity)
    {
        if (renderer != null) {
            if(opacity != this.opacity)
            {
                ThreadDispatcher.post(() -> applyOpacity(opacity));
            }
            clearDeferredChange(DEFERRED_CHANGE_OPACITY);
        } else {
            setOpacityValue(opacity);
        }
    }

    /**
     * Converts the bitmap on the calling thread; if conversion throws, the error is logged and
     * nothing is posted.
     */
    private void setBitmap(Bitmap bitmap, float anchorX, float anchorY)
    {
        if (renderer == null)
            return;

        MapObjects.MarkerIcon bd;
        try {
            bd = MapObjects.MarkerIconFactory.fromBitmap(bitmap);
        } catch (RuntimeException ex) {
            dbglog.LogE("QuadaRixInternal", ex.getMessage());
            return;
        }
        ThreadDispatcher.post(() -> applyBitmap(bd, anchorX, anchorY));
    }

    private void applyBitmap(MapObjects.MarkerIcon bitmapDescriptor, float anchorX, float anchorY)
    {
        if (renderer != null) {
            renderer.setIcon(bitmapDescriptor);
            renderer.setAnchor(anchorX, anchorY);
            // The info window uses the marker's x anchor and y = 0.
            renderer.setInfoWindowAnchor(anchorX, 0);
        }
    }

    /**
     * A location with a custom icon is never tinted. Each call stores the rule as pending and sets
     * both rule bits, so applyPendingRule picks it up. The bitmap is rebuilt only when the rule
     * has an icon source or its icon is disabled, and the previous bitmap and its pre-rendered
     * state carry over to the new info.
     */
    private void applyRule(final LocationDisplayRule rule, final MPLocation location, final String inlineLabel, boolean preDisplay)
    {
        boolean hasLocation     = location != null;
        boolean updateIcon      = rule.hasTintFlag();
        boolean updateBitmap    = rule.hasIconSource() || !rule.isIconEnabled();

        String locationName     = hasLocation ? location.getName()          : inlineLabel;
        String externalID       = hasLocation ? location.getExternalId()    : null;

        if (hasLocation && location.hasCustomIcon()) {
            // Locations with a custom icon are not tinted
            updateIcon = false;
        }

        if (rule.isVisible()) {
            propertyFlags |= PARENT_DISPLAY_RULE_PROP_IS_ICON_VISIBLE;
        }

        addDeferredChange(DEFERRED_CHANGE_MARKER_OPTIONS_DISPLAY_RULE | DEFERRED_CHANGE_PENDING_RULE);
        pendingRule = rule;

        if (updateIcon) {
            addDisplayFlags(DISPLAY_FLAG_TINTED);
            clearFlags(DISPLAY_FLAG_UNTINTED);
        } else {
            clearFlags(DISPLAY_FLAG_TINTED);
            addDisplayFlags(DISPLAY_FLAG_UNTINTED);
        }

        if (updateBitmap) {
            Bitmap oldB = null;
            boolean isPreRendered = false;
            if (bitmapInfo != null) {
                oldB = bitmapInfo.bitmap;
                isPreRendered = bitmapInfo.isPreRendered;
            }
            bitmapInfo = MarkerBitmapFactory.create(rule, location, locationName, externalID, preDisplay);

            if (bitmapInfo != null && oldB != null) {
                bitmapInfo.setBitmap(oldB, isPreRendered);
            }
        }
    }

    private void applyOpacity(byte opacity)
    {
        if(renderer != null)
        {
            // Opacity is kept as a percentage in a byte; for example, 50 becomes alpha 0.5f.
            renderer.setAlpha(opacity * 0.01f);
            this.opacity = opacity;
        }
    }

    /**
     * Reads the location once to fill propertyFlags. It starts with opacity 100, ruleIndex -1 and
     * displayFlags holding only TINTED.
     */
    LocationView(MPLocation location, int locationIndex) {
        this.locationIndex = locationIndex;
        buildingId = Integer.MAX_VALUE;
        opacity = 100;
        priority = location.priority;

        ruleIndex = -1;

        if(location.isInsideABuilding())
        {
            this.buildingId = location.buildingId;
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_FLOOR;
        }
        else
        {
            this.buildingId = Integer.MAX_VALUE;
            propertyFlags |= PARENT_LOCATION_PROPS_IS_OUTSIDE;
        }

        // Bits 0x80 and 8 of location.runtimeFlags map to the building-category and promoted-rule
        // properties respectively.
        if((location.runtimeFlags & 0x80) != 0)
        {
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_BUILDING_CATEGORY;
        }

        if(location.hasCmsDisplayRule())
        {
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_CMS_DISPLAY_RULE;
        }

        if((location.runtimeFlags & 8) != 0)
        {
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_PROMOTED_DISPLAY_RULE;
        }

        if((location.hasXmlDisplayRule()))
        {
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_XML_DISPLAY_RULE;
        }

        if (location.isLocationOfTypeArea()) {
            propertyFlags |= PARENT_LOCATION_PROPS_IS_AREA;
        }

        if (location.customIconInfo != null) {
            propertyFlags |= PARENT_LOCATION_PROPS_HAS_CUSTOM_ICON_INFO;
        }

        displayFlags = LocationView.DISPLAY_FLAG_TINTED;

    }
}
