/*
 * Holds the render settings of one view model: marker, label, polygon, walls, extrusion, and 2D
 * and 3D models. The constructor copies name and type from the location data, and everything else
 * is set on the fields in place. Public fields are open to any caller, while the package-private
 * flags are read through getters. The has methods work out whether a marker or a model should be
 * drawn.
 */
package com.quadarix.core;

/**
 * The properties of a view model that the map renderer writes onto its features.
 */
public class MPViewPropertyData {

    public String name;
    public String locationType;
    public String displayRuleId;
    public String floorGroupKey;
    boolean isGeoJsonImage;

    boolean selectable;
    boolean markerClickable;
    /**
     * Collision defaults to on. The opacities and scale start at 1 and the label type at floating;
     * the other numbers start at 0 and the arrays at null.
     */
    boolean hasCollision = true;
    public double sortKey;

    boolean iconVisible;
    public String iconId;
    public int iconSize;
    public float iconOpacity = 1f;
    public String iconPlacement;

    public String label;
    public MPLabelType labelType = MPLabelType.FLOATING;
    public int labelMaxWidth;
    public String labelAnchor;
    public float[] labelOffset;
    public float labelBearing;
    public int labelTextSize;
    public String labelTextColor;
    public float labelOpacity = 1f;
    public String labelHaloColor;
    public int labelHaloWidth;
    public int labelHaloBlur;
    public String graphicImageId;
    public int[] graphicContent;
    public int[][] graphicStretchX;
    public int[][] graphicStretchY;

    boolean polygonVisible;
    boolean polygonClickable;
    public String polygonFillColor;
    public double polygonFillOpacity;
    public String polygonStrokeColor;
    public double polygonStrokeOpacity;
    public double polygonStrokeWidth;

    public MPGeometry wallGeometry;
    boolean wallClickable;
    public double wallHeight;
    public String wallColor;

    public MPGeometry extrusionGeometry;
    boolean extrusionClickable;
    public double extrusionHeight;
    public String extrusionColor;

    public String model2DImageId;
    boolean model2DClickable;
    public double model2DBearing;
    public double model2DWidthMeters;
    public double model2DHeightMeters;
    public double scale = 1.0;

    public String model3DId;
    boolean model3DClickable;
    public float[] model3DRotation;
    public float[] model3DScale;

    MPViewPropertyData(LocationData data) {
        // With null data, name and location type stay null.
        if (data != null) {
            this.name = data.name;
            this.locationType = data.locationType;
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isMarkerClickable() {
        return markerClickable;
    }

    public boolean getHasCollision() {
        return hasCollision;
    }

    public boolean isGeoJsonImage() {
        return isGeoJsonImage;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public boolean isPolygonVisible() {
        return polygonVisible;
    }

    public boolean isPolygonClickable() {
        return polygonClickable;
    }

    public boolean isWallClickable() {
        return wallClickable;
    }

    public boolean isExtrusionClickable() {
        return extrusionClickable;
    }

    public boolean isModel2DClickable() {
        return model2DClickable;
    }

    public boolean isModel3DClickable() {
        return model3DClickable;
    }

    // The polygon of a location and the polygon of a floor plan are written with the same names.

    public String getFillColor() {
        return polygonFillColor;
    }

    public double getFillOpacity() {
        return polygonFillOpacity;
    }

    public String getStrokeColor() {
        return polygonStrokeColor;
    }

    public double getStrokeOpacity() {
        return polygonStrokeOpacity;
    }

    public double getStrokeWidth() {
        return polygonStrokeWidth;
    }

    public boolean hasMarker() {
        // A non-empty label counts as a marker even when the icon is hidden.
        return iconVisible || (label != null && !label.isEmpty());
    }

    public boolean has2DModel() {
        // A null or empty id counts as no model, for 2D and 3D alike.
        return model2DImageId != null && !model2DImageId.isEmpty();
    }

    public boolean has3DModel() {
        return model3DId != null && !model3DId.isEmpty();
    }
}
