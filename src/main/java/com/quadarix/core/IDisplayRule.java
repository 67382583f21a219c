/*
 * Declares read access to a display rule's rendering settings, grouped by map feature: badge,
 * extrusion, icon, label, 2D model, 3D model, polygon and wall. Every group except icon has its
 * own zoom-from and zoom-to pair, and there is also an overall zoom range. Nine visibility flags
 * cover the rule as a whole and each feature. Apart from isValid, every getter returns a boxed
 * type or a reference, so an implementation can return null for any setting.
 */
package com.quadarix.core;

public interface IDisplayRule {
    MPBadgePosition getBadgePosition();

    String getBadgeFillColor();

    Integer getBadgeRadius();

    Float getBadgeScale();

    String getBadgeStrokeColor();

    Float getBadgeStrokeWidth();

    /**
     * The badge zoom range is separate from the overall range given by getZoomFrom and getZoomTo.
     */
    Float getBadgeZoomFrom();

    Float getBadgeZoomTo();

    Float getExtrusionHeight();

    String getExtrusionColor();

    Float getExtrusionZoomFrom();

    Float getExtrusionZoomTo();

    Float getExtrusionLightnessFactor();

    MPIconPlacement getIconPlacement();

    Float getIconScale();

    String getIconUrl();

    MPIconSize getIconSize();

    String getLabel();

    Integer getLabelMaxWidth();

    MPLabelGraphic getLabelStyleGraphic();

    Float getLabelStyleBearing();

    Integer getLabelStyleHaloBlur();

    String getLabelStyleHaloColor();

    Integer getLabelStyleHaloWidth();

    String getLabelStyleTextColor();

    Float getLabelStyleTextOpacity();

    Integer getLabelStyleTextSize();

    MPLabelType getLabelType();

    Float getLabelZoomFrom();

    Float getLabelZoomTo();

    Double getModel2DBearing();

    Double getModel2DHeightMeters();

    String getModel2DModel();

    Double getModel2DWidthMeters();

    Float getModel2DZoomFrom();

    Float getModel2DZoomTo();

    String getModel3DModel();

    Float getModel3DRotationX();

    Float getModel3DRotationY();

    Float getModel3DRotationZ();

    Float getModel3DZoomFrom();

    Float getModel3DZoomTo();

    String getPolygonFillColor();

    Float getPolygonFillOpacity();

    Float getPolygonLightnessFactor();

    String getPolygonStrokeColor();

    Float getPolygonStrokeOpacity();

    Float getPolygonStrokeWidth();

    Float getPolygonZoomFrom();

    Float getPolygonZoomTo();

    String getWallColor();

    Float getWallHeight();

    Float getWallLightnessFactor();

    Float getWallZoomFrom();

    Float getWallZoomTo();

    Float getZoomFrom();

    Float getZoomTo();

    /**
     * This is the only getter returning a primitive, so it always yields true or false.
     */
    boolean isValid();

    Boolean isVisible();

    Boolean isIconVisible();

    Boolean isLabelVisible();

    Boolean isBadgeVisible();

    Boolean isPolygonVisible();

    Boolean isExtrusionVisible();

    Boolean isWallVisible();

    Boolean isModel3DVisible();

    Boolean isModel2DVisible();
}
