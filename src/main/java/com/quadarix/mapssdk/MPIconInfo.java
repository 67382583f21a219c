/*
 * Holds the drawing parameters for one map icon: a bitmap or an icon id, pixel offsets, an anchor,
 * a z-order, and a bit set in flags that records which of these were applied. After construction,
 * flags changes only through the setters, each of which writes its values and then sets and clears
 * bits. Bits 4, 8 and 16 mark the icon source, and each source setter sets exactly one of them and
 * clears the other two. Bit 32 stays set only after the setters that take explicit offsets.
 */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class MPIconInfo {

    /**********************
     ** Internal classes **
     **********************/

    @Retention(RetentionPolicy.SOURCE)
    @interface IconInfoFlags {
    }


    /********************
     ** Instance fields *
     ********************/

    @IconInfoFlags
    int flags;

    int iconId;
    Bitmap bitmap;
    /**
     * Offsets are pixels: the icon-id setters with offsets convert density-independent input
     * through DensityUtils.toPixels, while setBitmapWithOffsets stores its arguments as given.
     */
    int offsetX;
    int offsetY;
    float anchorX;
    float anchorY;
    int zOrder;


    /*******************
     ** Constructors  **
     *******************/

    MPIconInfo() {
        this.flags = 0;
        // The centred 0.5, 0.5 anchor is set here without bit 64, which only setAnchor sets.
        this.anchorX = 0.5f;
        this.anchorY = 0.5f;
    }

    MPIconInfo(MPIconInfo info) {
        this.flags = info.flags;
        this.bitmap = info.bitmap;
        this.offsetX = info.offsetX;
        this.offsetY = info.offsetY;
        this.anchorX = info.anchorX;
        this.anchorY = info.anchorY;
        this.iconId = info.iconId;
        this.zOrder = info.zOrder;
    }


    final boolean isVisible() {
        // Visible until a bitmap or an icon id has been applied (flags 4, 8 and 16)
        return !this.hasFlag(28);
    }


    /***********************
     ** Set-State methods **
     ***********************/

    final void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        this.setFlag(64);
    }

    final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.offsetX = 0;
        this.offsetY = 0;
        this.setFlag(4);
        // 184 is 8 | 16 | 32 | 128, so this also drops the offset bit and bit 128 that setPriority
        // sets.
        this.clearFlag(184);
    }

    final void setBitmapWithOffsets(Bitmap bitmap, int offsetX, int offsetY) {
        this.bitmap = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // 36 is 4 | 32, the bitmap bit plus the explicit-offset bit; 152 then clears 8, 16 and
        // 128.
        this.setFlag(36);
        this.clearFlag(152);
    }

    final void setIconId(int iconId) {
        this.iconId = iconId;
        this.offsetX = 0;
        this.offsetY = 0;
        this.setFlag(16);
        this.clearFlag(44);
    }

    final void setIconIdAndReset(int iconId) {
        this.iconId = iconId;
        this.offsetX = 0;
        this.offsetY = 0;
        this.setFlag(8);
        this.clearFlag(52);
    }

    final void setIconPosition(int iconId, int offsetXDensityIndependent, int offsetYDensityIndependent) {
        this.iconId = iconId;
        this.offsetX = DensityUtils.toPixels(offsetXDensityIndependent);
        this.offsetY = DensityUtils.toPixels(offsetYDensityIndependent);
        // 48 is 16 | 32 and 12 clears 4 and 8, leaving bit 16 as the only source bit.
        this.setFlag(48);
        this.clearFlag(12);
    }

    final void setIconOffsets(int iconId, int offsetXDensityIndependent, int offsetYDensityIndependent) {
        this.iconId = iconId;
        this.offsetX = DensityUtils.toPixels(offsetXDensityIndependent);
        this.offsetY = DensityUtils.toPixels(offsetYDensityIndependent);
        this.setFlag(40);
        this.clearFlag(20);
    }

    final void setPriority(int newZOrder) {
        this.zOrder = newZOrder;
        this.setFlag(128);
    }

    /******************************
     ** Private-Internal methods **
     ******************************/

    private void setFlag(int flag) {
        this.flags |= flag;
    }

    private void clearFlag(int flag) {
        this.flags &= ~flag;
    }

    final boolean hasFlag(int flag) {
        // True when any bit of the mask is set, so hasFlag(28) is true if any one of the three
        // source bits is present.
        return (this.flags & flag) != 0;
    }


    @Override
    public final String toString() {
        return super.toString();
    }
}
