/*
 * Builds the view model that draws a floor outline for a location. Anchor and geometry come from
 * the floor, stroke colour, width and opacity and fill colour come from the display rule, and the
 * icon id comes from the location's built icon. Icon size and visibility, fill opacity and
 * extrusion height are forced off, and clickability follows polygon visibility.
 */
package com.quadarix.core;

import java.util.regex.Matcher;

class FloorOutlineViewModel extends MPViewModel {
    FloorOutlineViewModel(MPLocation location, MPDisplayRule rule, String source, float zoomLevel, String floorGroupKey, MPFloor floor) {
        this.mId = "FLOORBUILDINGOUTLINE";
        this.mSource = source;
        IconResult iconResult = location.buildIcon();
        this.mImage = iconResult.getIcon();
        this.mAnchor = floor.getPosition();
        this.geometry = floor.getGeometry();
        this.propertyData = new MPViewPropertyData(location.getData());
        this.propertyData.displayRuleId = rule.getId();
        this.propertyData.iconSize = 0;
        this.propertyData.iconVisible = false;
        this.propertyData.iconId = iconResult.getId();
        this.propertyData.floorGroupKey = floorGroupKey;
        this.propertyData.polygonVisible = rule.isPolygonVisible();
        this.propertyData.polygonClickable = rule.isPolygonVisible();
        this.propertyData.polygonStrokeColor = rule.getPolygonStrokeColor();
        this.propertyData.polygonStrokeOpacity = rule.getPolygonStrokeOpacity();
        this.propertyData.polygonStrokeWidth = rule.getPolygonStrokeWidth();
        this.propertyData.polygonFillColor = rule.getPolygonFillColor();
        this.propertyData.polygonFillOpacity = 0.0D;
        this.propertyData.extrusionHeight = 0.0D;
        // Boolean.TRUE.equals treats a null label visibility as hidden. The label is built only
        // when the rule is also visible at this zoom, and it stays unset otherwise.
        if (Boolean.TRUE.equals(rule.isLabelVisible()) && rule.isVisibleAtZoom(zoomLevel)) {
            String ruleLabel = rule.getLabel();
            if (ruleLabel != null) {
                String labelFieldName = this.propertyData.name;
                // Name and external-ID placeholders are substituted in turn, and null values
                // become empty; quoteReplacement keeps characters such as $ and \ in a value
                // literal instead of reading them as group references.
                String replacedLabel = MPConstants.NAME_PLACEHOLDER_PATTERN.matcher(ruleLabel).replaceAll(Matcher.quoteReplacement(labelFieldName != null ? labelFieldName : ""));
                this.propertyData.label = replacedLabel;
                String externalId = location.getExternalId();
                this.propertyData.label = MPConstants.ROOM_ID_PLACEHOLDER_PATTERN.matcher(this.propertyData.label).replaceAll(Matcher.quoteReplacement(externalId != null ? externalId : ""));
            }
        }
    }
}
