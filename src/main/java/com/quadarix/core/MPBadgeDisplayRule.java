/*
 * Holds badge display settings: visibility, zoom range, stroke, fill, scale, corner position and
 * radius. Gson fills these from JSON by their serialized names. A rule has no setters, so a change
 * goes through Builder: start empty or from an existing rule, apply setters or overrule calls,
 * then build a new rule. The position is stored as a BadgeCorner and converted to and from
 * MPBadgePosition in the full constructor and in getBadgePosition.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/*default*/
class MPBadgeDisplayRule {

    /*default*/ static MPBadgeDisplayRule createDefault() {
        // All nine fields are assigned here, whereas a rule parsed from JSON keeps null in any
        // field whose key is missing.
        MPBadgeDisplayRule rule = new MPBadgeDisplayRule();
        rule.visible = false;
        rule.zoomFrom = 18f;
        rule.zoomTo = 22f;
        rule.strokeWidth = 4f;
        rule.strokeColor = "#FFFFFF";
        rule.fillColor = "#EC4899";
        rule.scale = 1f;
        // The label placement default is assigned straight to the stored corner field, without the
        // conversion the full constructor applies.
        rule.position = DefaultValues.TextPlacementDefaults.labelPlacement;
        rule.radius = 6;
        return rule;
    }

    @SerializedName("visible")
    private Boolean visible;
    @SerializedName("zoomFrom")
    private Float zoomFrom;
    @SerializedName("zoomTo")
    private Float zoomTo;
    @SerializedName("strokeWidth")
    private Float strokeWidth;
    @SerializedName("strokeColor")
    private String strokeColor;
    @SerializedName("fillColor")
    private String fillColor;
    @SerializedName("scale")
    private Float scale;
    /**
     * The field is a BadgeCorner rather than an MPBadgePosition; getBadgePosition unwraps it and
     * the full constructor wraps it.
     */
    @SerializedName("position")
    private BadgeCorner position;
    @SerializedName("radius")
    private Integer radius;

    /*default*/ MPBadgeDisplayRule() {}

    /*default*/ MPBadgeDisplayRule(Boolean visible, Float zoomFrom, Float zoomTo, Float strokeWidth, String strokeColor, String fillColor, Float scale, Integer radius, MPBadgePosition position) {
        this.visible = visible;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.scale = scale;
        this.radius = radius;
        // A null position stays null instead of being converted, so getBadgePosition then returns
        // null as well.
        this.position = position != null ? BadgeCorner.fromBadgePosition(position) : null;
    }

    public MPBadgePosition getBadgePosition() {
        return position != null ? position.position : null;
    }

    public String getFillColor() {
        return fillColor;
    }
    public Integer getRadius() {
        return radius;
    }
    public Float getScale() {
        return scale;
    }
    public String getStrokeColor() {
        return strokeColor;
    }
    public Float getStrokeWidth() {
        return strokeWidth;
    }
    public Float getZoomFrom() {
        return zoomFrom;
    }
    public Float getZoomTo() { return zoomTo; }
    public Boolean getVisible() { return visible; }

    public static class Builder {
        private Boolean visible;
        private Float zoomFrom;
        private Float zoomTo;
        private Float strokeWidth;
        private String strokeColor;
        private String fillColor;
        private Float scale;
        private Integer radius;
        private MPBadgePosition badgePosition;

        public Builder() {}

        /**
         * Copies every value of r, nulls included, so building right away gives a rule with the
         * same values. The position passes through MPBadgePosition and is wrapped again in build.
         */
        public Builder(MPBadgeDisplayRule r) {
            this.visible = r.getVisible();
            this.zoomFrom = r.getZoomFrom();
            this.zoomTo = r.getZoomTo();
            this.strokeWidth = r.getStrokeWidth();
            this.strokeColor = r.getStrokeColor();
            this.fillColor = r.getFillColor();
            this.scale = r.getScale();
            this.radius = r.getRadius();
            this.badgePosition = r.getBadgePosition();
        }

        /*default*/ MPBadgeDisplayRule build() {
            // build is package-private, so code outside the package can configure a Builder but
            // cannot turn it into a rule.
            return new MPBadgeDisplayRule(visible, zoomFrom, zoomTo, strokeWidth, strokeColor, fillColor, scale, radius, badgePosition);
        }

        public Builder setBadgePosition(MPBadgePosition badgePosition) {
            this.badgePosition = badgePosition;
            return this;
        }

        public Builder setFillColor(String fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setRadius(Integer radius) {
            this.radius = radius;
            return this;
        }

        public Builder setScale(Float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(Float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setVisible(Boolean visible) {
            this.visible = visible;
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

        /**
         * Layers r over this builder: each non-null value of r replaces the builder's value, and
         * each null leaves it unchanged. For example, a builder with zoomFrom 18 and zoomTo 22,
         * overruled by a rule with zoomFrom null and zoomTo 20, ends with zoomFrom 18 and zoomTo
         * 20. Applying rules from general to specific therefore lets the last non-null value win.
         */
        public void overrule(MPBadgeDisplayRule r) {

            Boolean visible;
            Float zoomFrom;
            Float zoomTo;
            Float strokeWidth;
            String strokeColor;
            String fillColor;
            Float scale;
            Integer radius;

            if ( null != (visible = r.getVisible()) ) {
                this.visible = visible;
            }
            if ( null != (zoomFrom = r.getZoomFrom()) ) {
                this.zoomFrom = zoomFrom;
            }
            if ( null != (zoomTo = r.getZoomTo()) ) {
                this.zoomTo = zoomTo;
            }
            if ( null != (strokeWidth = r.getStrokeWidth()) ) {
                this.strokeWidth = strokeWidth;
            }
            if ( null != (strokeColor = r.getStrokeColor()) ) {
                this.strokeColor = strokeColor;
            }
            if ( null != (fillColor = r.getFillColor()) ) {
                this.fillColor = fillColor;
            }
            if ( null != (scale = r.getScale()) ) {
                this.scale = scale;
            }
            if ( null != (radius = r.getRadius()) ) {
                this.radius = radius;
            }
            // Position is read through the getter, which unwraps the stored corner, so a null
            // corner in r keeps the builder's position.
            if ( null != r.getBadgePosition() ) {
                this.badgePosition = r.getBadgePosition();
            }

        }

    }

}
