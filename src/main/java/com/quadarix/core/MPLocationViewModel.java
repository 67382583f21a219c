/*
 * Flattens one location and its display rule into the MPViewPropertyData that the renderer reads,
 * all inside the constructor. Each element (icon, label, polygon, wall, extrusion, 2D model, 3D
 * model) is filled only if the rule shows it at zoomLevel or renderAll is set. Rule values that
 * are missing fall back to fixed defaults. Pixel sizes, namely the label text and the polygon
 * stroke, are multiplied by dpiScaleFactor. The two shorter constructors pass on no derived
 * geometry and renderAll false.
 */
package com.quadarix.core;

import java.util.List;
import java.util.regex.Matcher;

/**
 * The view model of a location: its marker (icon and label), polygon, walls, extrusion and
 * models as its display rule shows them at the given zoom level.
 */
public class MPLocationViewModel extends MPViewModel {

    MPLocationViewModel(MPLocation location, MPDisplayRule rule, String source, float zoomLevel, float dpiScaleFactor, boolean selected) {
        this(location, rule, source, zoomLevel, dpiScaleFactor, selected, null, false);
    }

    MPLocationViewModel(MPLocation location, MPDisplayRule rule, String source, float zoomLevel, float dpiScaleFactor, boolean selected,
                        List<MPDerivedGeometry> derivedGeometries) {
        this(location, rule, source, zoomLevel, dpiScaleFactor, selected, derivedGeometries, false);
    }

    /**
     * @param renderAll draws every element of the rule whatever the zoom level, for debugging.
     */
    MPLocationViewModel(MPLocation location, MPDisplayRule rule, String source, float zoomLevel, float dpiScaleFactor, boolean selected,
                        List<MPDerivedGeometry> derivedGeometries, boolean renderAll) {
        // location and rule must be non-null, because both are dereferenced before any check.
        this.mId = location.getLocationId();
        this.mSource = source;
        this.mAnchor = location.getPosition();
        this.geometry = location.getGeometry();
        this.selected = selected;
        // Built from the location's data, and every step below writes display fields onto this
        // object.
        this.propertyData = new MPViewPropertyData(location.getData());
        MPViewPropertyData data = this.propertyData;
        data.displayRuleId = rule.getId();
        data.selectable = location.isClickable();
        // Marker clicks follow the location's clickable flag, as do the polygon, wall, extrusion
        // and model clicks below.
        data.markerClickable = data.selectable;
        // The selected location is always drawn, whatever it collides with, and on top.
        data.hasCollision = !selected;
        // Larger areas get lower keys, for example area 50 gives -50 and area 10 gives -10. A
        // location without geometry gets 0, and the selected one gets Double.MAX_VALUE, above
        // every other key.
        double area = geometry != null ? geometry.getArea() : 0.0;
        data.sortKey = selected ? Double.MAX_VALUE : -area;

        if (renderAll || rule.isIconVisibleAt(zoomLevel)) {
            IconResult icon = location.buildIcon();
            this.mImage = icon.getIcon();
            data.iconVisible = true;
            data.iconId = icon.getId();
            // The icon height is kept here because the label offset below is computed from it.
            data.iconSize = rule.getIconHeight();
            MPIconPlacement placement = rule.getIconPlacement();
            // A null placement falls back to CENTER's anchor "center", while ABOVE gives "bottom".
            data.iconPlacement = placement != null ? placement.anchor : MPIconPlacement.CENTER.anchor;
        }

        if (renderAll || rule.isLabelVisibleAt(zoomLevel)) {
            // The rule's label is a template: the name and room-id placeholders are replaced by
            // the location's name and external id, or removed when those are null.
            String label = rule.getLabel();
            if (label != null) {
                String name = location.getName();
                String externalId = location.getExternalId();
                // quoteReplacement keeps any $ or \ in a name literal, so they are not read as
                // group references.
                label = MPConstants.NAME_PLACEHOLDER_PATTERN.matcher(label).replaceAll(Matcher.quoteReplacement(name != null ? name : ""));
                label = MPConstants.ROOM_ID_PLACEHOLDER_PATTERN.matcher(label).replaceAll(Matcher.quoteReplacement(externalId != null ? externalId : ""));
            }
            // A null template leaves data.label null, but the other label fields below are still
            // set.
            data.label = label;
            data.labelType = rule.getLabelType() != null ? rule.getLabelType() : DefaultValues.defaultLabelType;
            data.labelMaxWidth = rule.getLabelMaxWidth() != null ? rule.getLabelMaxWidth() : 0;
            // A missing size defaults to 12, and the result is truncated to int after scaling.
            // Example: 14 at 2.5 gives 35, and 13 at 1.5 gives 19.5, which becomes 19.
            data.labelTextSize = (int) ((rule.getLabelStyleTextSize() != null ? rule.getLabelStyleTextSize() : 12) * dpiScaleFactor);
            // Colors pass through as given, possibly null. Missing opacity becomes 1, and missing
            // halo width, blur and bearing become 0.
            data.labelTextColor = rule.getLabelStyleTextColor();
            data.labelOpacity = rule.getLabelStyleTextOpacity() != null ? rule.getLabelStyleTextOpacity() : 1f;
            data.labelHaloColor = rule.getLabelStyleHaloColor();
            data.labelHaloWidth = rule.getLabelStyleHaloWidth() != null ? rule.getLabelStyleHaloWidth() : 0;
            data.labelHaloBlur = rule.getLabelStyleHaloBlur() != null ? rule.getLabelStyleHaloBlur() : 0;
            data.labelBearing = rule.getLabelStyleBearing() != null ? rule.getLabelStyleBearing() : 0f;
            // A label stands below a visible icon, offset by half the icon's height in ems.
            if (data.iconVisible) {
                data.labelAnchor = "top";
                // Clamped to at least 1 so that a zero text size cannot produce an infinite
                // offset.
                float em = Math.max(data.labelTextSize, 1);
                // The offset is in ems of the label text size. Example: a centered 40 px icon with
                // 20 px text gives 40/2/20 + 0.2 = 1.2 ems. A "bottom" anchored icon stands above
                // the point, so only the 0.2 gap applies.
                data.labelOffset = new float[]{0f, "bottom".equals(data.iconPlacement) ? 0.2f : data.iconSize / 2f / em + 0.2f};
            } else {
                data.labelAnchor = "center";
                data.labelOffset = new float[]{0f, 0f};
            }
            MPLabelGraphic graphic = rule.getLabelStyleGraphic();
            // Graphic fields are set only for GRAPHIC labels whose rule has a graphic; otherwise
            // they stay unset.
            if (data.labelType == MPLabelType.GRAPHIC && graphic != null) {
                data.graphicImageId = graphic.getBackgroundImage();
                data.graphicContent = graphic.getContent();
                data.graphicStretchX = graphic.getStretchX();
                data.graphicStretchY = graphic.getStretchY();
            }
        }

        // Only polygon and multipolygon geometries get polygon styling, so a point location never
        // gets a polygon, even with renderAll.
        boolean isPolygon = geometry instanceof MPPolygonGeometry || geometry instanceof MPMultiPolygonGeometry;
        if (isPolygon && (renderAll || rule.isPolygonVisibleAt(zoomLevel))) {
            data.polygonVisible = true;
            data.polygonClickable = data.selectable;
            data.polygonFillColor = rule.getPolygonFillColor();
            // Missing fill and stroke opacities default to 0.0.
            data.polygonFillOpacity = rule.getPolygonFillOpacity() != null ? rule.getPolygonFillOpacity() : 0.0;
            data.polygonStrokeColor = rule.getPolygonStrokeColor();
            data.polygonStrokeOpacity = rule.getPolygonStrokeOpacity() != null ? rule.getPolygonStrokeOpacity() : 0.0;
            // The stroke width scales like the label text, for example 2 at 3.0 gives 6.
            data.polygonStrokeWidth = (rule.getPolygonStrokeWidth() != null ? rule.getPolygonStrokeWidth() : 0f) * dpiScaleFactor;
        }

        // Null entries are skipped. With several visible walls or extrusions, the last one wins,
        // since each overwrites the same fields.
        if (derivedGeometries != null) {
            for (MPDerivedGeometry derived : derivedGeometries) {
                if (derived == null) {
                    continue;
                }
                // The wall check comes first, so a geometry flagged as both wall and extrusion is
                // treated only as a wall.
                if (derived.isWall() && (renderAll || rule.isWallVisibleAt(zoomLevel))) {
                    data.wallGeometry = derived.getGeometry();
                    data.wallClickable = data.selectable;
                    data.wallHeight = rule.getWallHeight() != null ? rule.getWallHeight() : 0.0;
                    data.wallColor = rule.getWallColor();
                } else if (derived.isExtrusion() && (renderAll || rule.isExtrusionVisibleAt(zoomLevel))) {
                    data.extrusionGeometry = derived.getGeometry();
                    data.extrusionClickable = data.selectable;
                    data.extrusionHeight = rule.getExtrusionHeight() != null ? rule.getExtrusionHeight() : 0.0;
                    data.extrusionColor = rule.getExtrusionColor();
                }
            }
        }

        // Both models share this zoom check, but each also needs a non-empty model and a visible
        // flag of exactly TRUE. A null flag counts as hidden.
        if (renderAll || rule.isModelVisibleAt(zoomLevel)) {
            String model2D = rule.getModel2DModel();
            if (model2D != null && !model2D.isEmpty() && Boolean.TRUE.equals(rule.isModel2DVisible())) {
                data.model2DImageId = model2D;
                data.model2DClickable = data.selectable;
                data.model2DBearing = rule.getModel2DBearing() != null ? rule.getModel2DBearing() : 0.0;
                data.model2DWidthMeters = rule.getModel2DWidthMeters() != null ? rule.getModel2DWidthMeters() : 0.0;
                data.model2DHeightMeters = rule.getModel2DHeightMeters() != null ? rule.getModel2DHeightMeters() : 0.0;
            }
            String model3D = rule.getModel3DModel();
            if (model3D != null && !model3D.isEmpty() && Boolean.TRUE.equals(rule.isModel3DVisible())) {
                // The id is the hex string of the URL's hashCode, so locations with the same model
                // URL share one id.
                data.model3DId = Integer.toHexString(model3D.hashCode());
                data.model3DClickable = data.selectable;
                // Rotation axes that the rule leaves out default to 0, and the scale below is
                // always 1 on every axis.
                data.model3DRotation = new float[]{
                        rule.getModel3DRotationX() != null ? rule.getModel3DRotationX() : 0f,
                        rule.getModel3DRotationY() != null ? rule.getModel3DRotationY() : 0f,
                        rule.getModel3DRotationZ() != null ? rule.getModel3DRotationZ() : 0f};
                data.model3DScale = new float[]{1f, 1f, 1f};
                // The full model string is kept on the view model alongside the short id derived
                // from it.
                this.model3DUrl = model3D;
            }
        }
    }
}
