/*
 * Describes how one map marker is drawn: its bitmap, per-type sizes and anchors, an optional tint
 * and a stored d8.i_2. A bitmap is either set directly through setBitmap or built from the display
 * rule's icon info and scaled; applyTint then runs it through BitmapTinter when a tint key is set.
 * getBitmapForViewType or getBitmapForType choose among the base, rendered and view bitmaps by
 * type number, and toMarkerOptions combines the stored options with a descriptor built from that
 * bitmap. createDefault builds a shared placeholder template once and returns copies of it.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class MarkerBitmapInfo {
    /**
     * Source-only annotation with no value list, so it marks int view-type parameters without
     * restricting their values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkerViewType {}

    /**
     * When set, this bitmap is used instead of one built from displayRule.
     */
    Bitmap bitmap                   = null;

    /**
     * Width and height sets read by getWidth2 and getHeight: type 1 uses width/height, types 2 and
     * 3 the alternate pair, and any other type the default pair.
     */
    int defaultWidth                = 0;
    int defaultHeight               = 0;
    int width                       = 0;
    int height                      = 0;
    int alternateWidth              = 0;
    int alternateHeight             = 0;

    int sourceType;
    int viewType;

    float anchorXDefault            = 0.5f;
    float anchorYDefault            = 0.5f;

    float anchorXType1              = 0.5f;
    float anchorYType1              = 0.5f;

    float anchorXType2              = 0.5f;
    float anchorYType2              = 0.5f;

    float anchorXType3              = 0f;

    /**
     * Template and bitmap shared by every createDefault call; both are built on first use.
     */
    static MarkerBitmapInfo defaultInstance = null;
    static Bitmap defaultBitmap = null;

    private LocationDisplayRule displayRule = null;
    private String tintKey = null;
    private int tintFlags = 0;

    d8.i_2 markerOptions = null;

    /**
     * When true, the stored bitmap is returned without tinting.
     */
    boolean isPreRendered = false;

    /**
     * viewType starts equal to sourceType. Anchors are centred at 0.5, except anchorXType3, which
     * keeps its initial 0.
     */
    MarkerBitmapInfo(@MarkerViewType int srcType, LocationDisplayRule displayRule) {
        this.displayRule = displayRule;
        this.sourceType = srcType;
        this.viewType = this.sourceType;
        anchorXDefault = 0.5f;
        anchorYDefault = 0.5f;

        anchorXType1 = 0.5f;
        anchorYType1 = 0.5f;

        anchorXType2 = 0.5f;
        anchorYType2 = 0.5f;
    }

    /**
     * Decodes the placeholder drawable from QuadaRix's resources and scales it to a square of the
     * uniform icon size, so QuadaRix.getInstance() must already hold resources.
     */
    static void loadDefaultBitmap() {
        int size = LocationDisplayRule.getUniformIconSize();
        QuadaRix quadaRix = QuadaRix.getInstance();
        Bitmap bMap = BitmapFactory.decodeResource(quadaRix.resources, R.drawable.misdk_ph_tr);
        defaultBitmap = Bitmap.createScaledBitmap(bMap, size, size, true);
    }

    /**
     * The template is built once and never handed out; each call returns a new copy, so callers
     * can change their copy without altering the template.
     */
    static MarkerBitmapInfo createDefault() {
        if (defaultInstance == null) {
            if(defaultBitmap == null) {
                loadDefaultBitmap();
            }

            MarkerBitmapInfo newDefaultInfo = defaultInstance = new MarkerBitmapInfo(1, null);
            newDefaultInfo.bitmap = defaultBitmap;
            newDefaultInfo.defaultWidth = newDefaultInfo.bitmap.getWidth();
            newDefaultInfo.defaultHeight = newDefaultInfo.bitmap.getHeight();
            newDefaultInfo.width = defaultInstance.bitmap.getWidth();
            newDefaultInfo.height = defaultInstance.bitmap.getHeight();
        }

        return new MarkerBitmapInfo(defaultInstance);
    }

    /**
     * Copies sizes and anchors, shares the bitmap reference, stores marker options through
     * setMarkerOptions and forces both types to 1. Display rule and tint are not copied, so they
     * start as null and 0.
     */
    private MarkerBitmapInfo(MarkerBitmapInfo source) {
        setMarkerOptions(source.markerOptions);
        this.bitmap = source.bitmap;
        this.defaultWidth = source.defaultWidth;
        this.defaultHeight = source.defaultHeight;
        this.width = source.width;
        this.height = source.height;
        this.alternateWidth = source.alternateWidth;
        this.alternateHeight = source.alternateHeight;
        this.anchorXDefault = source.anchorXDefault;
        this.anchorYDefault = source.anchorYDefault;
        this.anchorXType1 = source.anchorXType1;
        this.anchorYType1 = source.anchorYType1;
        this.anchorXType2 = source.anchorXType2;
        this.anchorYType2 = source.anchorYType2;
        this.anchorXType3 = source.anchorXType3;
        this.sourceType = 1;
        this.viewType = 1;
    }

    /**
     * The switch unboxes type, so it must be non-null.
     */
    final int getWidth2(Integer type)
    {
        switch (type)
        {
            case 1: return width;
            case 2:
            case 3: return alternateWidth;
        }

        return defaultWidth;
    }

    final int getHeight(Integer type)
    {
        switch (type)
        {
            case 1: return height;
            case 2:
            case 3: return alternateHeight;
        }

        return defaultHeight;
    }

    /**
     * Only type 3 has its own X anchor; getAnchorY shares type 2's value for type 3, so with the
     * defaults type 3 gives anchor (0, 0.5).
     */
    final float getAnchorX(Integer type)
    {
        switch (type)
        {
            case 1: return anchorXType1;
            case 2: return anchorXType2;
            case 3: return anchorXType3;
        }

        return anchorXDefault;
    }

    final float getAnchorY(Integer type)
    {
        switch (type)
        {
            case 1: return anchorYType1;
            case 2:
            case 3: return anchorYType2;
        }

        return anchorYDefault;
    }

    /**
     * A null argument leaves the current options untouched; otherwise a new d8.i_2 is stored,
     * built by chained calls fed with values read from o, rather than o itself.
     */
    final void setMarkerOptions(d8.i_2 o) {
        if(o == null) return;

        markerOptions = new d8.i_2()
                .L(o.P())
                .M(o.Q(), o.R())
                .N(o.b0())
                .O(o.c0())
                .e0(o.U())
                .f0(o.V())
                .a0(o.S(), o.R())
                .g0(o.W())
                .h0(o.X())
                .i0(o.d0())
                .j0(o.Y());
    }

    /**
     * Flag 4 takes the icon info's ready-made bitmap. Flag 24 draws a tinted icon sized offsetX by
     * offsetY, using the uniform icon size for any value of zero or less, in the zOrder colour
     * when flag 128 is set and in the rule's tint colour otherwise. No icon info, or neither flag,
     * gives null.
     */
    private static Bitmap createIconBitmap(LocationDisplayRule rule)
    {
        final Bitmap iconBitmap;
        final MPIconInfo imageInfo = rule.iconInfo;
        final int width;
        final int height;
        final int zOrder;

        if(imageInfo == null) return null;

        if(imageInfo.hasFlag(4))
            iconBitmap = imageInfo.bitmap;
        else if(imageInfo.hasFlag(24)) {
            width = imageInfo.offsetX <= 0 ? LocationDisplayRule.getUniformIconSize() : imageInfo.offsetX;
            height = imageInfo.offsetY <= 0 ? LocationDisplayRule.getUniformIconSize() : imageInfo.offsetY;
            zOrder = imageInfo.hasFlag(128) ? imageInfo.zOrder : rule.getIconTintColor();

            iconBitmap = BitmapUtils.createTintedIcon(imageInfo.iconId, zOrder, width, height, true);
        }
        else
            iconBitmap = null;

        return iconBitmap;
    }

    /**
     * A stored bitmap is returned as is; otherwise the icon is rebuilt and scaled from the rule on
     * every call, with nothing cached.
     */
    private Bitmap getBaseBitmap()
    {
        if(bitmap != null)
            return bitmap;

        if(displayRule != null) {
            Bitmap baseBitmap = createIconBitmap(displayRule);
            baseBitmap = scaleBitmap(baseBitmap);
            return baseBitmap;
        }

        return null;
    }

    /**
     * A stored bitmap is tinted unless pre-rendered; without one, the rule's icon is built, scaled
     * and tinted. applyTint returns the base bitmap when there is no tint key.
     */
    private Bitmap getRenderedBitmap()
    {
        if(bitmap != null)
        {
            if(isPreRendered)
                return getBaseBitmap();

            return applyTint(bitmap);
        }

        if(displayRule == null) return null;

        return applyTint(scaleBitmap(createIconBitmap(displayRule)));
    }

    private Bitmap getViewBitmap()
    {
        // A pre-rendered stored bitmap is returned directly; otherwise applyTint is given no base,
        // so with a tint key BitmapTinter receives null, and without one the base bitmap is
        // returned.
        if(isPreRendered)
            return getBaseBitmap();

        return applyTint((Bitmap)null);
    }

    // Type 0 gets the tinted bitmap, type 2 the view bitmap, any other type the base bitmap
    final Bitmap getBitmapForViewType()
    {
        switch (viewType) {
            case 0:
                return getRenderedBitmap();

            case 2:
                return getViewBitmap();

            default:
                return getBaseBitmap();
        }
    }

    /**
     * Same choice as getBitmapForViewType, but by the caller's type instead of viewType.
     */
    final Bitmap getBitmapForType(int actualType)
    {
        switch (actualType) {
            case 0:
                return getRenderedBitmap();

            case 2:
                return getViewBitmap();

            default:
                return getBaseBitmap();
        }
    }

    final d8.i_2 toMarkerOptions() {
        // Returns null until options have been stored; each call builds a new d8.i_2, so the
        // stored one is not changed.
        if(markerOptions == null) return null;

        d8.i_2 options = new d8.i_2()
                .L(markerOptions.P())
                .M(markerOptions.Q(), markerOptions.R())
                .N(markerOptions.b0())
                .O(markerOptions.c0())
                .e0(markerOptions.U())
                .f0(markerOptions.V())
                .a0(markerOptions.S(), markerOptions.R())
                .g0(markerOptions.W())
                .h0(markerOptions.X())
                .i0(markerOptions.d0())
                .j0(markerOptions.Y());

        // Only a marker whose source type is 0 and view type is 2 gets M called with the type-2
        // anchors.
        if(sourceType == 0 && viewType == 2)
            options.M(anchorXType2, anchorYType2);

        return options.Z(this.getDescriptor());
    }

    final d8.a_2 getDescriptor() {
        try{
            // Any RuntimeException while building the descriptor is logged under
            // "QuadaRixInternal", and the result of d8.b_2.a() is returned in its place.
            return d8.b_2.b(getBitmapForViewType());
        }catch (RuntimeException e){
            dbglog.LogE("QuadaRixInternal", e.getMessage());
        }
        return d8.b_2.a();
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // A zero width or height scales to a square of the uniform icon size; otherwise the
        // explicit width and height are used.
        if(width == 0 || height == 0)
            return BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), LocationDisplayRule.getUniformIconSize(), LocationDisplayRule.getUniformIconSize(), true);
        else
            return BitmapUtils.scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), width, height, true);
    }

    private Bitmap applyTint(Bitmap base)
    {
        // Without a tint key the argument is ignored and the base bitmap is returned.
        if(tintKey != null)
            return BitmapTinter.tint(tintKey, base, tintFlags);

        return getBaseBitmap();
    }

    /**
     * Only stores the key and flags; they are applied the next time a tinted bitmap is requested.
     */
    final void setTint(String key, int colorAndMode) {
        tintKey = key;
        tintFlags = colorAndMode;
    }

    final void setBitmap(Bitmap bitmap, boolean isPreRendered)
    {
        this.bitmap = bitmap;
        this.isPreRendered = isPreRendered;
    }
}
