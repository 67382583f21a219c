/*
 * Builds the view model for a cluster marker from the cluster location, its display rule and an
 * image. The image is either supplied by the caller or drawn here as a count bubble. The marker's
 * id, source, anchor and property data are set so the cluster is a selectable, clickable point
 * with a centred icon.
 */
package com.quadarix.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The view model of a cluster of locations: one marker in place of its members, with the image
 * the app's cluster adapter makes, or a bubble showing the number of members.
 */
class MPClusterViewModel extends MPViewModel {

    MPClusterViewModel(MPLocation clusterLocation, MPDisplayRule rule, String source, float zoomLevel, String locationType, Bitmap image) {
        this.mId = clusterLocation.getLocationId();
        this.mSource = source;
        this.mAnchor = clusterLocation.getPosition();
        // The geometry is the anchor point itself, so the cluster is drawn as a single point.
        this.geometry = mAnchor;
        this.mImage = image;
        this.propertyData = new MPViewPropertyData(clusterLocation.getData());
        this.propertyData.locationType = locationType;
        this.propertyData.displayRuleId = rule != null ? rule.getId() : null;
        this.propertyData.selectable = true;
        this.propertyData.markerClickable = true;
        // Without an image the icon is hidden and its size is 0.
        this.propertyData.iconVisible = image != null;
        this.propertyData.iconId = mId;
        this.propertyData.iconPlacement = MPIconPlacement.CENTER.anchor;
        // The icon size is the bitmap height in pixels.
        this.propertyData.iconSize = image != null ? image.getHeight() : 0;
    }

    MPClusterViewModel(MPLocation clusterLocation, MPDisplayRule rule, String source, float zoomLevel, String locationType, int count) {
        // Draws a bubble with the member count and passes it to the image constructor, so both
        // paths end in the same setup.
        this(clusterLocation, rule, source, zoomLevel, locationType, drawCount(count, rule));
    }

    /**
     * A filled circle with the number of members in it, in the rule's polygon color.
     */
    private static Bitmap drawCount(int count, MPDisplayRule rule) {
        final float density = DimensionUtils.getDensity();
        // The bubble is 32 dp square: at density 2 that is 64 px, so the circle has its centre at
        // 32,32 and radius 32.
        final int size = (int) (32 * density);
        final Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        String color = rule != null ? rule.getPolygonFillColor() : null;
        // Uses the rule's polygon fill color when it has one and dark gray otherwise;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        fill.setColor(color != null ? Color.parseColor(color) : Color.DKGRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, fill);
        final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(14 * density);
        text.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred: with ascent -10 and descent 3 on a 64 px bubble the
        // baseline is 32 + 3.5 = 35.5.
        canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (text.descent() + text.ascent()) / 2f, text);
        return bitmap;
    }
}
