/*
 * Copies the floor location's id, position and data into the inherited view model fields, takes
 * its geometry from the derived floor plan, and resolves the rule's polygon values into plain
 * numbers.
 */
package com.quadarix.core;

/**
 * The view model of a floor's plan: the floor plan geometry filled and outlined as the floor
 * plan rule says.
 */
class MPFloorPlanViewModel extends MPViewModel {

    MPFloorPlanViewModel(MPLocation floor, MPDisplayRule rule, String source, String locationType, MPDerivedGeometry floorPlan) {
        this.mId = floor.getLocationId();
        this.mSource = source;
        this.mAnchor = floor.getPosition();
        this.geometry = floorPlan.getGeometry();
        this.propertyData = new MPViewPropertyData(floor.getData());
        this.propertyData.locationType = locationType;
        this.propertyData.displayRuleId = rule.getId();
        // The most negative finite double, so this sorts before any other finite sort key.
        this.propertyData.sortKey = -Double.MAX_VALUE;
        // Visibility follows the rule's general visible flag, not its polygon flag.
        this.propertyData.polygonVisible = Boolean.TRUE.equals(rule.isVisible());
        this.propertyData.polygonFillColor = rule.getPolygonFillColor();
        // Unset opacity and width become 0 rather than a default, so an unset value leaves the
        // fill or stroke invisible.
        this.propertyData.polygonFillOpacity = rule.getPolygonFillOpacity() != null ? rule.getPolygonFillOpacity() : 0.0;
        this.propertyData.polygonStrokeColor = rule.getPolygonStrokeColor();
        this.propertyData.polygonStrokeOpacity = rule.getPolygonStrokeOpacity() != null ? rule.getPolygonStrokeOpacity() : 0.0;
        this.propertyData.polygonStrokeWidth = rule.getPolygonStrokeWidth() != null ? rule.getPolygonStrokeWidth() : 0.0;
    }
}
