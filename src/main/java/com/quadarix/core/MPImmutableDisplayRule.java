/*
 * Holds one set of display settings for map content: top-level visibility and zoom range, icon and
 * label values, and seven nested style groups (polygon, walls, extrusion, 3D model, 2D model,
 * label style, badge). Most getters flatten a nested group into single values and return null when
 * that group is null. The nested Builder gathers values, can start from an existing rule, and can
 * layer more rules on with overlay, where later non-null values win. build then makes a new
 * instance and fills any group left unset with a fresh empty object. fillMissingRules can later
 * replace null groups on an instance, except the badge.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Display settings for map content; instances are created through {@link Builder} or by Gson deserialization.
 */
class MPImmutableDisplayRule implements IDisplayRule {
    private String uuid;
    /**
     * The JSON keys match the field names. All values are boxed types, so null here means "not
     * set", and the Builder's overlay relies on that to decide whether to overwrite.
     */
    @SerializedName("visible")
    private Boolean visible;
    @SerializedName("iconVisible")
    private Boolean iconVisible;
    @SerializedName("zoomFrom")
    private Float zoomFrom;
    @SerializedName("zoomTo")
    private Float zoomTo;
    @SerializedName("icon")
    private String icon;
    /**
     * Read back through getIconSize rather than a getter named after the field. The Builder fills
     * it through either setImageSize or setIconSize.
     */
    @SerializedName("imageSize")
    private MPIconSize imageSize;
    @SerializedName("imageScale")
    private Float imageScale;
    @SerializedName("iconPlacement")
    private MPIconPlacement iconPlacement;
    @SerializedName("labelVisible")
    private Boolean labelVisible;
    @SerializedName("label")
    private String label;
    @SerializedName("labelZoomFrom")
    private Float labelZoomFrom;
    @SerializedName("labelZoomTo")
    private Float labelZoomTo;
    @SerializedName("labelMaxWidth")
    private Integer labelMaxWidth;
    @SerializedName("labelType")
    private MPLabelType labelType;
    @SerializedName("polygon")
    private ShapeStyle polygon;
    @SerializedName("walls")
    private ExtrusionStyle walls;
    @SerializedName("extrusion")
    private FeatureStyle extrusion;
    @SerializedName("model3D")
    private ModelStyle2 model3D;
    @SerializedName("model2D")
    private ModelStyle model2D;
    @SerializedName("labelStyle")
    private MPLabelStyleDisplayRule labelStyle;
    @SerializedName("badge")
    private MPBadgeDisplayRule badge;
    /**
     * Not among the all-args constructor's parameters, so every rule made by Builder.build leaves
     * it null. In the shown code only Gson can fill it, from the key "markerElevation".
     */
    @SerializedName("markerElevation")
    private Float markerElevation;

    /**
     * Gson can use this package-private no-arg constructor by reflection, so deserialized rules
     * start from these values. Fields that are absent from the JSON keep them. An explicit JSON
     * null for a group still overwrites its default with null.
     */
    MPImmutableDisplayRule() {
        this.uuid = UUID.randomUUID().toString();
        // Unlike fillMissingRules, this constructor also creates the badge. A rule built here
        // therefore starts with all seven groups non-null, while all scalar settings stay null.
        this.polygon = new ShapeStyle();
        this.walls = new ExtrusionStyle();
        this.extrusion = new FeatureStyle();
        this.model3D = new ModelStyle2();
        this.model2D = new ModelStyle();
        this.labelStyle = new MPLabelStyleDisplayRule();
        this.badge = new MPBadgeDisplayRule();
    }

    /**
     * Stores every argument by reference and keeps nulls as given, with no checks. The parameter
     * names differ from the JSON-facing fields: iconSize goes to imageSize, iconScale to
     * imageScale, and each *DisplayRule goes to its group field.
     */
    MPImmutableDisplayRule(String uuid, Boolean visible, Boolean iconVisible, Float zoomFrom, Float zoomTo, String icon, MPIconSize iconSize, Float iconScale, MPIconPlacement iconPlacement, Boolean labelVisible, String label, Float labelZoomFrom, Float labelZoomTo, Integer labelMaxWidth, MPLabelType labelType, ShapeStyle polygonDisplayRule, ExtrusionStyle wallDisplayRule, FeatureStyle extrusionDisplayRule, ModelStyle2 model3DDisplayRule, ModelStyle model2DDisplayRule, MPLabelStyleDisplayRule labelStyleDisplayRule, MPBadgeDisplayRule badgeDisplayRule) {
        this.badge = new MPBadgeDisplayRule();
        this.uuid = uuid;
        this.visible = visible;
        this.iconVisible = iconVisible;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.icon = icon;
        this.imageSize = iconSize;
        this.imageScale = iconScale;
        this.iconPlacement = iconPlacement;
        this.labelVisible = labelVisible;
        this.label = label;
        this.labelZoomFrom = labelZoomFrom;
        this.labelZoomTo = labelZoomTo;
        this.labelMaxWidth = labelMaxWidth;
        this.labelType = labelType;
        this.polygon = polygonDisplayRule;
        this.walls = wallDisplayRule;
        this.extrusion = extrusionDisplayRule;
        this.model3D = model3DDisplayRule;
        this.model2D = model2DDisplayRule;
        this.labelStyle = labelStyleDisplayRule;
        this.badge = badgeDisplayRule;
    }

    /**
     * Replaces null style groups, other than the badge, with empty defaults.
     */
    void fillMissingRules() {
        // Each check only replaces a null group, so calling this twice changes nothing the second
        // time. The badge is left alone, so after this call the badge getters can still return
        // null.
        if (this.polygon == null) {
            this.polygon = new ShapeStyle();
        }
        if (this.walls == null) {
            this.walls = new ExtrusionStyle();
        }
        if (this.extrusion == null) {
            this.extrusion = new FeatureStyle();
        }
        if (this.model3D == null) {
            this.model3D = new ModelStyle2();
        }
        if (this.model2D == null) {
            this.model2D = new ModelStyle();
        }
        if (this.labelStyle == null) {
            this.labelStyle = new MPLabelStyleDisplayRule();
        }
    }

    @Override
    public String getBadgeFillColor() {
        // Every getter that reads a nested group uses this same null check. A rule whose group is
        // null, for example after a JSON null, answers null for each value in that group instead
        // of throwing.
        return this.badge != null ? this.badge.getFillColor() : null;
    }

    @Override
    public MPBadgePosition getBadgePosition() {
        return this.badge != null ? this.badge.getBadgePosition() : null;
    }

    @Override
    public Integer getBadgeRadius() {
        return this.badge != null ? this.badge.getRadius() : null;
    }

    @Override
    public Float getBadgeScale() {
        return this.badge != null ? this.badge.getScale() : null;
    }

    @Override
    public String getBadgeStrokeColor() {
        return this.badge != null ? this.badge.getStrokeColor() : null;
    }

    @Override
    public Float getBadgeStrokeWidth() {
        return this.badge != null ? this.badge.getStrokeWidth() : null;
    }

    @Override
    public Float getBadgeZoomFrom() {
        return this.badge != null ? this.badge.getZoomFrom() : null;
    }

    @Override
    public Float getBadgeZoomTo() {
        return this.badge != null ? this.badge.getZoomTo() : null;
    }

    @Override
    public String getExtrusionColor() {
        return this.extrusion != null ? this.extrusion.getColor() : null;
    }

    @Override
    public Float getExtrusionHeight() {
        return this.extrusion != null ? this.extrusion.getHeight() : null;
    }

    @Override
    public Float getExtrusionLightnessFactor() {
        return this.extrusion != null ? this.extrusion.getLightnessFactor() : null;
    }

    @Override
    public Float getExtrusionZoomFrom() {
        return this.extrusion != null ? this.extrusion.getZoomFrom() : null;
    }

    @Override
    public Float getExtrusionZoomTo() {
        return this.extrusion != null ? this.extrusion.getZoomTo() : null;
    }

    @Override
    public MPIconPlacement getIconPlacement() {
        return this.iconPlacement;
    }

    @Override
    public Float getIconScale() {
        // The names differ here: this getter returns the field stored under the key "imageScale",
        // and getIconUrl below returns the "icon" field.
        return this.imageScale;
    }

    @Override
    public MPIconSize getIconSize() {
        return this.imageSize;
    }

    @Override
    public String getIconUrl() {
        return this.icon;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public Integer getLabelMaxWidth() {
        return this.labelMaxWidth;
    }

    @Override
    public Float getLabelStyleBearing() {
        return this.labelStyle != null ? this.labelStyle.getBearing() : null;
    }

    @Override
    public MPLabelGraphic getLabelStyleGraphic() {
        return this.labelStyle != null ? this.labelStyle.getGraphic() : null;
    }

    @Override
    public Integer getLabelStyleHaloBlur() {
        return this.labelStyle != null ? this.labelStyle.getHaloBlur() : null;
    }

    @Override
    public String getLabelStyleHaloColor() {
        return this.labelStyle != null ? this.labelStyle.getHaloColor() : null;
    }

    @Override
    public Integer getLabelStyleHaloWidth() {
        return this.labelStyle != null ? this.labelStyle.getHaloWidth() : null;
    }

    @Override
    public String getLabelStyleTextColor() {
        return this.labelStyle != null ? this.labelStyle.getTextColor() : null;
    }

    @Override
    public Float getLabelStyleTextOpacity() {
        return this.labelStyle != null ? this.labelStyle.getTextOpacity() : null;
    }

    @Override
    public Integer getLabelStyleTextSize() {
        return this.labelStyle != null ? this.labelStyle.getTextSize() : null;
    }

    @Override
    public MPLabelType getLabelType() {
        return this.labelType;
    }

    @Override
    public Float getLabelZoomFrom() {
        return this.labelZoomFrom;
    }

    @Override
    public Float getLabelZoomTo() {
        return this.labelZoomTo;
    }

    @Override
    public Double getModel2DBearing() {
        // The 2D model getters for bearing, width and height return Double. The other numeric
        // group values in this class are Float.
        return this.model2D != null ? this.model2D.getBearing() : null;
    }

    @Override
    public Double getModel2DHeightMeters() {
        return this.model2D != null ? this.model2D.getHeightMeters() : null;
    }

    @Override
    public String getModel2DModel() {
        return this.model2D != null ? this.model2D.getModel() : null;
    }

    @Override
    public Double getModel2DWidthMeters() {
        return this.model2D != null ? this.model2D.getWidthMeters() : null;
    }

    @Override
    public Float getModel2DZoomFrom() {
        return this.model2D != null ? this.model2D.getZoomFrom() : null;
    }

    @Override
    public Float getModel2DZoomTo() {
        return this.model2D != null ? this.model2D.getZoomTo() : null;
    }

    @Override
    public String getModel3DModel() {
        return this.model3D != null ? this.model3D.getModel() : null;
    }

    @Override
    public Float getModel3DRotationX() {
        return this.model3D != null ? this.model3D.getRotationX() : null;
    }

    @Override
    public Float getModel3DRotationY() {
        return this.model3D != null ? this.model3D.getRotationY() : null;
    }

    @Override
    public Float getModel3DRotationZ() {
        return this.model3D != null ? this.model3D.getRotationZ() : null;
    }

    @Override
    public Float getModel3DZoomFrom() {
        return this.model3D != null ? this.model3D.getZoomFrom() : null;
    }

    @Override
    public Float getModel3DZoomTo() {
        return this.model3D != null ? this.model3D.getZoomTo() : null;
    }

    @Override
    public String getPolygonFillColor() {
        return this.polygon != null ? this.polygon.getFillColor() : null;
    }

    @Override
    public Float getPolygonFillOpacity() {
        return this.polygon != null ? this.polygon.getFillOpacity() : null;
    }

    @Override
    public Float getPolygonLightnessFactor() {
        return this.polygon != null ? this.polygon.getLightnessFactor() : null;
    }

    @Override
    public String getPolygonStrokeColor() {
        return this.polygon != null ? this.polygon.getStrokeColor() : null;
    }

    @Override
    public Float getPolygonStrokeOpacity() {
        return this.polygon != null ? this.polygon.getStrokeOpacity() : null;
    }

    @Override
    public Float getPolygonStrokeWidth() {
        return this.polygon != null ? this.polygon.getStrokeWidth() : null;
    }

    @Override
    public Float getPolygonZoomFrom() {
        return this.polygon != null ? this.polygon.getZoomFrom() : null;
    }

    @Override
    public Float getPolygonZoomTo() {
        return this.polygon != null ? this.polygon.getZoomTo() : null;
    }

    @Override
    public String getWallColor() {
        return this.walls != null ? this.walls.getColor() : null;
    }

    @Override
    public Float getWallHeight() {
        return this.walls != null ? this.walls.getHeight() : null;
    }

    @Override
    public Float getWallLightnessFactor() {
        return this.walls != null ? this.walls.getLightnessFactor() : null;
    }

    @Override
    public Float getWallZoomFrom() {
        return this.walls != null ? this.walls.getZoomFrom() : null;
    }

    @Override
    public Float getWallZoomTo() {
        return this.walls != null ? this.walls.getZoomTo() : null;
    }

    @Override
    public Float getZoomFrom() {
        return this.zoomFrom;
    }

    @Override
    public Float getZoomTo() {
        return this.zoomTo;
    }

    @Override
    public boolean isValid() {
        // Returns true without looking at any field. Even a rule with every value null counts as
        // valid.
        return true;
    }

    @Override
    public Boolean isBadgeVisible() {
        return this.badge != null ? this.badge.getVisible() : null;
    }

    @Override
    public Boolean isExtrusionVisible() {
        return this.extrusion != null ? this.extrusion.getVisible() : null;
    }

    @Override
    public Boolean isIconVisible() {
        return this.iconVisible;
    }

    @Override
    public Boolean isLabelVisible() {
        return this.labelVisible;
    }

    @Override
    public Boolean isModel2DVisible() {
        return this.model2D != null ? this.model2D.getVisible() : null;
    }

    @Override
    public Boolean isModel3DVisible() {
        return this.model3D != null ? this.model3D.getVisible() : null;
    }

    @Override
    public Boolean isPolygonVisible() {
        return this.polygon != null ? this.polygon.getVisible() : null;
    }

    @Override
    public Boolean isVisible() {
        return this.visible;
    }

    @Override
    public Boolean isWallVisible() {
        return this.walls != null ? this.walls.getVisible() : null;
    }

    /**
     * These package-private accessors return the held group objects themselves and may return
     * null. The Builder's copy constructor uses them to seed its nested builders.
     */
    MPBadgeDisplayRule getBadge() {
        return this.badge;
    }

    FeatureStyle getExtrusion() {
        return this.extrusion;
    }

    MPLabelStyleDisplayRule getLabelStyle() {
        return this.labelStyle;
    }

    ModelStyle getModel2D() {
        return this.model2D;
    }

    ModelStyle2 getModel3D() {
        return this.model3D;
    }

    /**
     * The uuid is fixed at construction and can only change if Gson sets it, since no shown method
     * assigns it.
     */
    String getUuid() {
        return uuid;
    }

    ShapeStyle getPolygon() {
        return this.polygon;
    }

    ExtrusionStyle getWalls()  {
        return this.walls;
    }

    /**
     * Mirrors the rule's scalar fields. It keeps each style group as a nested builder instead of a
     * finished object, and each stays null until a setter, the copy constructor or overlay creates
     * it. The uuid is final, so every rule built from one Builder shares the same uuid.
     */
    public static class Builder {
        private final String uuid;
        private Boolean visible;
        private Boolean iconVisible;
        private Float zoomTo;
        private Float zoomFrom;
        private String icon;
        private MPIconSize imageSize;
        private Float imageScale;
        private MPIconPlacement iconPlacement;
        private Boolean labelVisible;
        private String label;
        private Float labelZoomFrom;
        private Float labelZoomTo;
        private Integer labelMaxWidth;
        private MPLabelType labelType;
        /**
         * When one of these is still null at build time, build puts a fresh empty style object in
         * its place.
         */
        private ShapeStyle.Builder polygonBuilder;
        private ExtrusionStyle.Builder wallsBuilder;
        private FeatureStyle.FeatureStyleBuilder extrusionBuilder;
        private ModelStyle2.ModelStyleBuilder model3DBuilder;
        private ModelStyle.Builder model2DBuilder;
        private MPLabelStyleDisplayRule.Builder labelStyleBuilder;
        private MPBadgeDisplayRule.Builder badgeBuilder;

        /**
         * Package-private. Each builder made here gets its own random uuid, chosen once and reused
         * by every build call on it.
         */
        Builder() {
            this(UUID.randomUUID().toString());
        }

        public Builder(String uuid) {
            this.uuid = uuid;
        }

        /**
         * The uuid is passed in separately and is not taken from initial, so the copy can keep or
         * change its identity. initial must not be null, because its getters are called right
         * away.
         */
        public Builder(String uuid, MPImmutableDisplayRule initial) {
            this(uuid);
            // The scalar values are read through the public getters, which return the raw fields,
            // so nulls in initial carry over as "not set".
            this.visible = initial.isVisible();
            this.iconVisible = initial.isIconVisible();
            this.zoomFrom = initial.getZoomFrom();
            this.zoomTo = initial.getZoomTo();
            this.icon = initial.getIconUrl();
            this.imageSize = initial.getIconSize();
            this.imageScale = initial.getIconScale();
            this.iconPlacement = initial.getIconPlacement();
            this.labelVisible = initial.isLabelVisible();
            this.label = initial.getLabel();
            this.labelZoomFrom = initial.getLabelZoomFrom();
            this.labelZoomTo = initial.getLabelZoomTo();
            this.labelMaxWidth = initial.getLabelMaxWidth();
            this.labelType = initial.getLabelType();

            // Only non-null groups get a builder. A null group in initial leaves its builder null,
            // and build then uses an empty default for it.
            if (initial.getPolygon() != null) {
                this.polygonBuilder = new ShapeStyle.Builder(initial.getPolygon());
            }
            if (initial.getWalls() != null) {
                this.wallsBuilder = new ExtrusionStyle.Builder(initial.getWalls());
            }
            if (initial.getExtrusion() != null) {
                this.extrusionBuilder = new FeatureStyle.FeatureStyleBuilder(initial.getExtrusion());
            }
            if (initial.getModel3D() != null) {
                this.model3DBuilder = new ModelStyle2.ModelStyleBuilder(initial.getModel3D());
            }
            if (initial.getModel2D() != null) {
                this.model2DBuilder = new ModelStyle.Builder(initial.getModel2D());
            }

            if (initial.getLabelStyle() != null) {
                this.labelStyleBuilder = new MPLabelStyleDisplayRule.Builder(initial.getLabelStyle());
            }
            // The badge is copied by the same rule as the other groups, even though
            // fillMissingRules never creates a badge.
            if (initial.getBadge() != null) {
                this.badgeBuilder = new MPBadgeDisplayRule.Builder(initial.getBadge());
            }

        }

        /**
         * Package-private. It stores an existing size object as given, while the public
         * setIconSize creates a new one.
         */
        Builder setImageSize(MPIconSize iconSize) {
            this.imageSize = iconSize;
            return this;
        }

        public Builder setVisible(Boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setIconVisible(Boolean iconVisible) {
            this.iconVisible = iconVisible;
            return this;
        }

        public Builder setZoomFrom(Float zoomFrom) {
            this.zoomFrom = zoomFrom;
            return this;
        }

        public Builder setZoomTo(Float zoomTo) {
            this.zoomTo = zoomTo;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Passes both ints to the MPIconSize constructor in the same order. Any earlier size,
         * including one from setImageSize, is replaced.
         */
        public Builder setIconSize(int size, int size1) {
            this.imageSize = new MPIconSize(size, size1);
            return this;
        }

        public Builder setIconScale(Float iconScale) {
            this.imageScale = iconScale;
            return this;
        }

        public Builder setIconPlacement(MPIconPlacement iconPlacement) {
            this.iconPlacement = iconPlacement;
            return this;
        }

        public Builder setLabelVisible(Boolean labelVisible) {
            this.labelVisible = labelVisible;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setLabelZoomFrom(Float labelZoomFrom) {
            this.labelZoomFrom = labelZoomFrom;
            return this;
        }

        public Builder setLabelZoomTo(Float labelZoomTo) {
            this.labelZoomTo = labelZoomTo;
            return this;
        }

        public Builder setLabelMaxWidth(Integer labelMaxWidth) {
            this.labelMaxWidth = labelMaxWidth;
            return this;
        }

        public Builder setLabelType(MPLabelType labelType) {
            this.labelType = labelType;
            return this;
        }

        /**
         * Each group setter replaces any builder already held. Values merged earlier through
         * overlay or copied by the copy constructor are lost for that group.
         */
        public Builder setPolygonDisplayRule(ShapeStyle polygon) {
            this.polygonBuilder = new ShapeStyle.Builder(polygon);
            return this;
        }

        public Builder setWallDisplayRule(ExtrusionStyle walls) {
            this.wallsBuilder = new ExtrusionStyle.Builder(walls);
            return this;
        }

        public Builder setExtrusionDisplayRule(FeatureStyle extrusion) {
            this.extrusionBuilder = new FeatureStyle.FeatureStyleBuilder(extrusion);
            return this;
        }

        /**
         * Unlike the other group setters, this one is package-private.
         */
        Builder setModel3DDisplayRule(ModelStyle2 model3D) {
            this.model3DBuilder = new ModelStyle2.ModelStyleBuilder(model3D);
            return this;
        }

        public Builder setModel2DDisplayRule(ModelStyle model2D) {
            this.model2DBuilder = new ModelStyle.Builder(model2D);
            return this;
        }

        public Builder setLabelStyleDisplayRule(MPLabelStyleDisplayRule labelStyle) {
            this.labelStyleBuilder = new MPLabelStyleDisplayRule.Builder(labelStyle);
            return this;
        }

        public Builder setBadgeDisplayRule(MPBadgeDisplayRule badge) {
            this.badgeBuilder = new MPBadgeDisplayRule.Builder(badge);
            return this;
        }

        /**
         * Copies every non-null value of the given rule onto this builder and merges its style groups.
         */
        Builder overlay(MPImmutableDisplayRule overlay) {
            // Each scalar is taken from the overlay only when it is non-null. For example, if the
            // builder holds visible=true, an overlay with visible=null keeps true and one with
            // visible=false sets false. Calling overlay(a) and then overlay(b) lets b's non-null
            // values win over a's. The overlay's uuid and markerElevation are never read.
            final Boolean visible = overlay.isVisible();
            if (visible != null) {
                this.visible = visible;
            }

            final Boolean iconVisible = overlay.isIconVisible();
            if (iconVisible != null) {
                this.iconVisible = iconVisible;
            }

            final Float zoomFrom = overlay.getZoomFrom();
            if (zoomFrom != null) {
                this.zoomFrom = zoomFrom;
            }

            final Float zoomTo = overlay.getZoomTo();
            if (zoomTo != null) {
                this.zoomTo = zoomTo;
            }

            final String icon = overlay.getIconUrl();
            if (icon != null) {
                this.icon = icon;
            }

            final MPIconSize iconSize = overlay.getIconSize();
            if (iconSize != null) {
                this.imageSize = iconSize;
            }

            final Float iconScale = overlay.getIconScale();
            if (iconScale != null) {
                this.imageScale = iconScale;
            }

            final MPIconPlacement iconPlacement = overlay.getIconPlacement();
            if (iconPlacement != null) {
                this.iconPlacement = iconPlacement;
            }

            final Boolean labelVisible = overlay.isLabelVisible();
            if (labelVisible != null) {
                this.labelVisible = labelVisible;
            }

            final String label = overlay.getLabel();
            if (label != null) {
                this.label = label;
            }

            final Float labelZoomFrom = overlay.getLabelZoomFrom();
            if (labelZoomFrom != null) {
                this.labelZoomFrom = labelZoomFrom;
            }

            final Float labelZoomTo = overlay.getLabelZoomTo();
            if (labelZoomTo != null) {
                this.labelZoomTo = labelZoomTo;
            }

            final Integer labelMaxWidth = overlay.getLabelMaxWidth();
            if (labelMaxWidth != null) {
                this.labelMaxWidth = labelMaxWidth;
            }

            final MPLabelType labelType = overlay.getLabelType();
            if (labelType != null) {
                this.labelType = labelType;
            }

            // A builder is created for each group before merging, so after any overlay call all
            // seven group builders are non-null. build then uses their results rather than the
            // empty defaults.
            if (polygonBuilder == null) {
                polygonBuilder = new ShapeStyle.Builder();
            }
            // The overlay's group is passed as it is and may be null for a rule built by Gson. How
            // it is combined with what the builder already holds is decided by each nested
            // builder's own merge method.
            polygonBuilder.mergeFrom(overlay.getPolygon());

            if (wallsBuilder == null) {
                wallsBuilder = new ExtrusionStyle.Builder();
            }
            wallsBuilder.mergeFrom(overlay.getWalls());

            if (extrusionBuilder == null) {
                extrusionBuilder = new FeatureStyle.FeatureStyleBuilder();
            }
            extrusionBuilder.merge(overlay.getExtrusion());

            if (model3DBuilder == null) {
                model3DBuilder = new ModelStyle2.ModelStyleBuilder();
            }
            model3DBuilder.mergeFrom(overlay.getModel3D());

            if (model2DBuilder == null) {
                model2DBuilder = new ModelStyle.Builder();
            }
            // The 2D model, label style and badge groups are merged through copyFrom and overrule
            // rather than mergeFrom or merge. Each group is merged through the method its builder
            // provides.
            model2DBuilder.copyFrom(overlay.getModel2D());

            if (labelStyleBuilder == null) {
                labelStyleBuilder = new MPLabelStyleDisplayRule.Builder();
            }
            labelStyleBuilder.overrule(overlay.getLabelStyle());

            if (badgeBuilder == null) {
                badgeBuilder = new MPBadgeDisplayRule.Builder();
            }
            badgeBuilder.overrule(overlay.getBadge());

            // Returns the same builder, so calls such as new Builder(id,
            // base).overlay(a).overlay(b).build() chain from left to right.
            return this;
        }

        /**
         * Each call makes a new rule and a new build of every group builder that is set. Two calls
         * on one builder give two rules with the same uuid.
         */
        public MPImmutableDisplayRule build() {
            // Groups without a builder get a fresh empty object, so a rule from a plain new
            // Builder(uuid).build() has empty style groups in place of nulls.
            return new MPImmutableDisplayRule(this.uuid, this.visible, this.iconVisible, this.zoomFrom, this.zoomTo, this.icon, this.imageSize, this.imageScale, this.iconPlacement, this.labelVisible, this.label, this.labelZoomFrom, this.labelZoomTo, this.labelMaxWidth, this.labelType, this.polygonBuilder != null ? this.polygonBuilder.build() : new ShapeStyle(), this.wallsBuilder != null ? this.wallsBuilder.build() : new ExtrusionStyle(), this.extrusionBuilder != null ? this.extrusionBuilder.build() : new FeatureStyle(), this.model3DBuilder != null ? this.model3DBuilder.build() : new ModelStyle2(), this.model2DBuilder != null ? this.model2DBuilder.build() : new ModelStyle(), this.labelStyleBuilder != null ? this.labelStyleBuilder.build() : new MPLabelStyleDisplayRule(), this.badgeBuilder != null ? this.badgeBuilder.build() : new MPBadgeDisplayRule  ());
        }
    }
}
