/*
 * Describes how a shape is drawn: whether it is visible, the zoom range where it applies, and
 * stroke and fill colours, widths and opacities, plus a lightness factor. Values arrive either
 * from JSON through Gson's @SerializedName keys or from code through Builder. Every field is a
 * boxed type, so null means unset. Builder.mergeFrom copies only the non-null fields of another
 * style, which lets several partial styles be layered, and build then produces a new ShapeStyle.
 * createDefault gives a fully populated base to layer onto.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * Stroke and fill style with a zoom range and visibility.
 */
class ShapeStyle {

    /**
     * A null here or in any other field means the JSON or the builder left the value unset, and
     * mergeFrom relies on that to skip it.
     */
    @SerializedName("visible")
    private Boolean visible;
    /**
     * zoomFrom and zoomTo bound the zoom range; createDefault sets 18 to 999.
     */
    @SerializedName("zoomFrom")
    private Float zoomFrom;
    @SerializedName("zoomTo")
    private Float zoomTo;
    @SerializedName("strokeWidth")
    private Float strokeWidth;

    @SerializedName("strokeColor")
    private String strokeColor;

    @SerializedName("strokeOpacity")
    private Float strokeOpacity;

    @SerializedName("fillColor")
    private String fillColor;

    @SerializedName("fillOpacity")
    private Float fillOpacity;

    /**
     * These static accessors read the fields directly and throw on a null style; mergeFrom reads
     * the source style through them.
     */
    static Boolean getVisible(ShapeStyle shapeStyle) {
        return shapeStyle.visible;
    }

    static Float getZoomFrom(ShapeStyle shapeStyle) {
        return shapeStyle.zoomFrom;
    }

    static Float getZoomTo(ShapeStyle shapeStyle) {
        return shapeStyle.zoomTo;
    }

    static Float getStrokeWidth(ShapeStyle shapeStyle) {
        return shapeStyle.strokeWidth;
    }

    static String getStrokeColor(ShapeStyle shapeStyle) {
        return shapeStyle.strokeColor;
    }

    static Float getStrokeOpacity(ShapeStyle shapeStyle) {
        return shapeStyle.strokeOpacity;
    }

    static String getFillColor(ShapeStyle shapeStyle) {
        return shapeStyle.fillColor;
    }

    static Float getFillOpacity(ShapeStyle shapeStyle) {
        return shapeStyle.fillOpacity;
    }

    static Float getLightnessFactor(ShapeStyle shapeStyle) {
        return shapeStyle.lightnessFactor;
    }

    Boolean getVisible() {
        return visible;
    }

    /**
     * Assigns every argument as given, nulls included; Builder.build uses it.
     */
    ShapeStyle(Boolean visible, Float zoomFrom, Float zoomTo, Float strokeWidth, String strokeColor, Float strokeOpacity, String fillColor, Float fillOpacity, Float lightnessFactor) {
        this.visible = visible;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.strokeOpacity = strokeOpacity;
        this.fillColor = fillColor;
        this.fillOpacity = fillOpacity;
        this.lightnessFactor = lightnessFactor;
    }

    /**
     * Leaves every field null; Gson can use a no-argument constructor like this when
     * deserializing.
     */
    ShapeStyle() {
    }

    /**
     * Every field is set, so a Builder made from this style and then merged with partial styles
     * never ends up with nulls. Example: merging a style that sets only fillOpacity 0.5 keeps
     * every default except fillOpacity.
     */
    static ShapeStyle createDefault() {
        ShapeStyle ss = new ShapeStyle();
        ss.visible = false;
        ss.zoomFrom = 18.0f;
        ss.zoomTo = 999.0f;
        ss.strokeWidth = 2.0f;
        ss.strokeColor = "#3071D9";
        ss.strokeOpacity = 1.0f;
        ss.fillColor = "#3071D9";
        ss.fillOpacity = 0.2f;
        ss.lightnessFactor = 0.0f;
        return ss;
    }

    String getFillColor() {
        return fillColor;
    }

    Float getFillOpacity() {
        return fillOpacity;
    }

    Float getLightnessFactor() {
        return lightnessFactor;
    }

    String getStrokeColor() {
        return strokeColor;
    }

    Float getStrokeOpacity() {
        return strokeOpacity;
    }

    Float getStrokeWidth() {
        return strokeWidth;
    }

    Float getZoomFrom() {
        return zoomFrom;
    }

    Float getZoomTo() {
        return zoomTo;
    }

    /**
     * Gson reads this field from the JSON key named in the annotation, not from the field's own
     * name.
     */
    @SerializedName("ligthnessFactor")

    private Float lightnessFactor;

    /**
     * A mutable copy of the style's fields; each build call creates a new ShapeStyle from their
     * current values.
     */
    static class Builder {
        private Boolean visible;
        private Float zoomFrom;
        private Float zoomTo;
        private Float strokeWidth;
        private String strokeColor;
        private Float strokeOpacity;
        private String fillColor;
        private Float fillOpacity;
        private Float lightnessFactor;

        Builder() {
        }

        /**
         * Copies every field from an existing style and throws if it is null.
         */
        Builder(ShapeStyle ss) {
            visible = ss.getVisible();
            zoomFrom = ss.getZoomFrom();
            zoomTo = ss.getZoomTo();
            strokeWidth = ss.getStrokeWidth();
            strokeColor = ss.getStrokeColor();
            strokeOpacity = ss.getStrokeOpacity();
            fillColor = ss.getFillColor();
            fillOpacity = ss.getFillOpacity();
            lightnessFactor = ss.getLightnessFactor();
        }


        /**
         * Non-null fields of ss overwrite this builder's values and null fields leave them alone,
         * so the last merge wins. Example: fillOpacity 0.2 merged with 0.5 becomes 0.5, while a
         * null strokeWidth keeps 2.0. A merge cannot clear a value back to null.
         */
        public void mergeFrom(ShapeStyle ss) {

            Boolean ssVisibility = ShapeStyle.getVisible(ss);
            if (ssVisibility != null) {
                this.visible = ssVisibility;
            }

            Float ssZoomFrom = ShapeStyle.getZoomFrom(ss);
            if (ssZoomFrom != null) {
                this.zoomFrom = ssZoomFrom;
            }

            Float ssZoomTo = ShapeStyle.getZoomTo(ss);
            if (ssZoomTo != null) {
                this.zoomTo = ssZoomTo;
            }

            Float ssStrokeWidth = ShapeStyle.getStrokeWidth(ss);
            if (ssStrokeWidth != null) {
                this.strokeWidth = ssStrokeWidth;
            }

            String ssStrokeColor = ShapeStyle.getStrokeColor(ss);
            if (ssStrokeColor != null) {
                this.strokeColor = ssStrokeColor;
            }

            Float ssStrokeOpacity = ShapeStyle.getStrokeOpacity(ss);
            if (ssStrokeOpacity != null) {
                this.strokeOpacity = ssStrokeOpacity;
            }

            String ssFillColor = ShapeStyle.getFillColor(ss);
            if (ssFillColor != null) {
                this.fillColor = ssFillColor;
            }

            Float ssFillOpacity = ShapeStyle.getFillOpacity(ss);
            if (ssFillOpacity != null) {
                this.fillOpacity = ssFillOpacity;
            }

            Float ssLightnessFactor = ShapeStyle.getLightnessFactor(ss);
            if (ssLightnessFactor != null) {
                this.lightnessFactor = ssLightnessFactor;
            }
        }

        /**
         * The setters accept null, which clears the value, and return this so calls can be
         * chained.
         */
        Builder setStrokeColor(String strokeHexString) {
            this.strokeColor = strokeHexString;
            return this;
        }

        Builder setStrokeOpacity(Float strokeOpacity) {
            this.strokeOpacity = strokeOpacity;
            return this;
        }

        Builder setStrokeWidth(Float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        Builder setZoomFrom(Float zoomFrom) {
            this.zoomFrom = zoomFrom;
            return this;
        }

        Builder setZoomTo(Float zoomTo) {
            this.zoomTo = zoomTo;
            return this;
        }

        Builder setLightnessFactor(Float lightnessFactor) {
            this.lightnessFactor = lightnessFactor;
            return this;
        }

        Builder setVisible(Boolean visible) {
            this.visible = visible;
            return this;
        }

        Builder setFillColor(String fillHexString) {
            this.fillColor = fillHexString;
            return this;
        }

        Builder setFillOpacity(Float fillOpacity) {
            this.fillOpacity = fillOpacity;
            return this;
        }

        /**
         * Returns a new instance on every call, so later builder changes do not affect styles
         * already built.
         */
        ShapeStyle build() {
            return new ShapeStyle(visible, zoomFrom, zoomTo, strokeWidth, strokeColor, strokeOpacity, fillColor, fillOpacity, lightnessFactor);
        }


    }
}
