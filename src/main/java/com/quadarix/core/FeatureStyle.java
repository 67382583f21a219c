/*
 * Describes how a feature is drawn: visibility, color, height, a zoom range and a lightness
 * factor, all boxed so each can be absent. Gson fills the fields by their serialized names,
 * createDefault supplies a fixed baseline, and FeatureStyleBuilder layers styles on top of each
 * other. The builder's merge copies only non-null values, so merging a baseline and then a more
 * specific style lets the later one win field by field, and build turns the result into a new
 * instance.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class FeatureStyle {

    /**
     * Boxed types keep a key missing from the JSON as null, which merge reads as not set rather
     * than as false or zero.
     */
    @SerializedName("visible")
    private Boolean visible;

    @SerializedName("color")
    private String color;

    @SerializedName("height")
    private Float height;

    @SerializedName("zoomFrom")
    private Float zoomFrom;

    @SerializedName("zoomTo")
    private Float zoomTo;

    @SerializedName("lightnessFactor")
    private Float lightnessFactor;

    /**
     * Leaves every field null; createDefault starts from this and assigns all six.
     */
    FeatureStyle() {
    }

    /**
     * Static readers used by the builder's merge; a null style argument throws
     * NullPointerException.
     */
    static Boolean getVisible(FeatureStyle featureStyle) {
        return featureStyle.visible;
    }

    static String getColor(FeatureStyle featureStyle) {
        return featureStyle.color;
    }

    static Float getHeight(FeatureStyle featureStyle) {
        return featureStyle.height;
    }

    static Float getZoomFrom(FeatureStyle featureStyle) {
        return featureStyle.zoomFrom;
    }

    static Float getZoomTo(FeatureStyle featureStyle) {
        return featureStyle.zoomTo;
    }

    static Float getLightnessFactor(FeatureStyle featureStyle) {
        return featureStyle.lightnessFactor;
    }

    Boolean getVisible() {
        return visible;
    }

    /**
     * Takes each value as given, nulls included; build calls this with the builder's current
     * values.
     */
    FeatureStyle(Boolean visible, String color, Float height, Float zoomFrom, Float zoomTo, Float lightnessFactor) {
        this.visible = visible;
        this.color = color;
        this.height = height;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.lightnessFactor = lightnessFactor;
    }

    String getColor() {
        return color;
    }

    Float getHeight() {
        return height;
    }

    Float getLightnessFactor() {
        return lightnessFactor;
    }

    Float getZoomFrom() {
        return zoomFrom;
    }

    Float getZoomTo() {
        return zoomTo;
    }

    // Create a default FeatureStyle
    static FeatureStyle createDefault() {

        FeatureStyle style = new FeatureStyle();
        style.visible = true;
        style.color = "#aeb9cb";
        style.height = 2.25f;
        style.zoomFrom = 16f;
        style.zoomTo = 999f;
        style.lightnessFactor = 0.0f;

        return style;
    }

    /**
     * Simple builder class for FeatureStyle objects.
     */
    static class FeatureStyleBuilder {

        private Boolean visible;
        private String color;
        private Float height;
        private Float zoomFrom;
        private Float zoomTo;
        private Float lightnessFactor;

        /**
         * Overlays one style onto the builder: each non-null field replaces the current value,
         * each null leaves it alone. Example: with color "#aeb9cb" and height 2.25, merging a
         * style with color null and height 3 keeps the color and sets height to 3. A field can
         * therefore not be cleared through merge, only through its setter with null.
         */
        public void merge(FeatureStyle featureStyle) {

            Boolean visible = FeatureStyle.getVisible(featureStyle);
            if (visible != null) {
                this.visible = visible;
            }

            String color = FeatureStyle.getColor(featureStyle);
            if (color != null) {
                this.color = color;
            }

            Float height = FeatureStyle.getHeight(featureStyle);
            if (height != null) {
                this.height = height;
            }

            Float zoomFrom = FeatureStyle.getZoomFrom(featureStyle);
            if (zoomFrom != null) {
                this.zoomFrom = zoomFrom;
            }

            Float zoomTo = FeatureStyle.getZoomTo(featureStyle);
            if (zoomTo != null) {
                this.zoomTo = zoomTo;
            }

            Float lightnessFactor = FeatureStyle.getLightnessFactor(featureStyle);
            if (lightnessFactor != null) {
                this.lightnessFactor = lightnessFactor;
            }
        }

        FeatureStyleBuilder setVisible(Boolean visible) {
            this.visible = visible;
            return this;
        }

        FeatureStyleBuilder setColor(String color) {
            this.color = color;
            return this;
        }

        FeatureStyleBuilder setHeight(Float height) {
            this.height = height;
            return this;
        }

        FeatureStyleBuilder setZoomFrom(Float zoomFrom) {
            this.zoomFrom = zoomFrom;
            return this;
        }

        FeatureStyleBuilder setZoomTo(Float zoomTo) {
            this.zoomTo = zoomTo;
            return this;
        }

        FeatureStyleBuilder setLightnessFactor(Float lightnessFactor) {
            this.lightnessFactor = lightnessFactor;
            return this;
        }

        /**
         * Starts with every field null until set or merged.
         */
        FeatureStyleBuilder() {
        }

        /**
         * Copies all six values, nulls included, unlike merge which skips nulls.
         */
        FeatureStyleBuilder(FeatureStyle featureStyle) {
            this.visible = featureStyle.getVisible();
            this.color = featureStyle.getColor();
            this.height = featureStyle.getHeight();
            this.zoomFrom = featureStyle.getZoomFrom();
            this.zoomTo = featureStyle.getZoomTo();
            this.lightnessFactor = featureStyle.getLightnessFactor();
        }

        /**
         * Fields never set or merged stay null in the new style.
         */
        FeatureStyle build() {
            return new FeatureStyle(this.visible, this.color, this.height, this.zoomFrom, this.zoomTo, this.lightnessFactor);
        }
    }
}
