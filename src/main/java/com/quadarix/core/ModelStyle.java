/*
 * Holds display settings read by Gson: visibility, a zoom range, a model string, width and height
 * in meters, and a bearing. createDefault gives a visible style from zoom 16 upward with no model.
 * The Builder starts from an existing style or empty, overlays another style's non-null fields
 * with copyFrom, and build returns a new instance.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class ModelStyle {

    /**
     * Every field but model is non-null here, so a Builder seeded from the default keeps these
     * values wherever a later override has null.
     */
    static ModelStyle createDefault(){
        ModelStyle style = new ModelStyle();
        style.visible = true;
        style.zoomFrom = 16f;
        style.zoomTo = 999f;
        style.model = null;
        style.widthMeters = 0d;
        style.heightMeters = 0d;
        style.bearing = 0d;
        return style;
    }

    /**
     * Fields are boxed so a JSON key that is absent stays null, which copyFrom reads as no
     * override.
     */
    @SerializedName("visible")
    private Boolean visible;

    @SerializedName("zoomFrom")
    private Float zoomFrom;

    @SerializedName("zoomTo")
    private Float zoomTo;

    @SerializedName("model")
    private String model;

    @SerializedName("widthMeters")
    private Double widthMeters;

    @SerializedName("heightMeters")
    private Double heightMeters;

    @SerializedName("bearing")
    private Double bearing;

    /**
     * Used by Gson and createDefault; all fields start null.
     */
    ModelStyle(){

    }

    /**
     * Values are stored as given, nulls included.
     */
    ModelStyle(Boolean visible, Float zoomFrom, Float zoomTo, String model, Double widthMeters, Double heightMeters, Double bearing) {
        this.visible = visible;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.model = model;
        this.widthMeters = widthMeters;
        this.heightMeters = heightMeters;
        this.bearing = bearing;
    }

    Boolean getVisible() {
        return this.visible;
    }
    Float getZoomFrom() {
        return this.zoomFrom;
    }
    Float getZoomTo() {
        return this.zoomTo;
    }
    String getModel() {
        return this.model;
    }
    Double getWidthMeters() {
        return this.widthMeters;
    }
    Double getHeightMeters() {
        return this.heightMeters;
    }
    Double getBearing() {
        return this.bearing;
    }

    static class Builder {
        private Boolean visible;
        private Float zoomFrom;
        private Float zoomTo;
        private String model;
        private Double widthMeters;
        private Double heightMeters;
        private Double bearing;

        /**
         * Copies the current values of an existing style, so setters on the builder leave that
         * style unchanged.
         */
        Builder(ModelStyle modelStyle) {
            this.visible = modelStyle.getVisible();
            this.zoomFrom = modelStyle.getZoomFrom();
            this.zoomTo = modelStyle.getZoomTo();
            this.model = modelStyle.getModel();
            this.widthMeters = modelStyle.getWidthMeters();
            this.heightMeters = modelStyle.getHeightMeters();
            this.bearing = modelStyle.getBearing();
        }

        Builder setVisible(Boolean visible) {
            this.visible = visible;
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
        Builder setModel(String model) {
            this.model = model;
            return this;
        }
        Builder setWidthMeters(Double widthMeters) {
            this.widthMeters = widthMeters;
            return this;
        }
        Builder setHeightMeters(Double heightMeters) {
            this.heightMeters = heightMeters;
            return this;
        }
        Builder setBearing(Double bearing) {
            this.bearing = bearing;
            return this;
        }

        /**
         * Starts with all fields null; copyFrom or the setters fill them.
         */
        Builder(){
        }

        /**
         * Layers another style on top: each non-null field of other replaces the builder's value,
         * and a null one leaves it alone. Example: a builder with zoomFrom 16 and zoomTo 999,
         * given a style with only zoomFrom 18, ends with 18 and 999. Repeated calls apply later
         * styles over earlier ones.
         */
        void copyFrom(ModelStyle other){
            Boolean overrideVisible = getVisible(other);
            if (overrideVisible != null)
            {
                this.visible = overrideVisible;
            }
            Float overrideZoomFrom = getZoomFrom(other);
            if (overrideZoomFrom != null)
            {
                this.zoomFrom = overrideZoomFrom;
            }
            Float overrideZoomTo = getZoomTo(other);
            if (overrideZoomTo != null)
            {
                this.zoomTo = overrideZoomTo;
            }
            String overrideModel = getModel(other);
            if (overrideModel != null)
            {
                this.model = overrideModel;
            }
            Double overrideWidthMeters = getWidthMeters(other);
            if (overrideWidthMeters != null)
            {
                this.widthMeters = overrideWidthMeters;
            }
            Double overrideHeightMeters = getHeightMeters(other);
            if (overrideHeightMeters != null)
            {
                this.heightMeters = overrideHeightMeters;
            }
            Double overrideBearing = getBearing(other);
            if (overrideBearing != null)
            {
                this.bearing = overrideBearing;
            }
        }

        /**
         * Each call returns a new style from the builder's current values, so one builder can
         * produce several.
         */
        ModelStyle build() {
            return new ModelStyle(visible, zoomFrom, zoomTo, model, widthMeters, heightMeters, bearing);
        }
    }

    /**
     * Static accessors that read another instance's fields directly; copyFrom uses them to read
     * the override style.
     */
    static Boolean getVisible(ModelStyle modelStyle) {
        return modelStyle.visible;
    }
    static Float getZoomFrom(ModelStyle modelStyle) {
        return modelStyle.zoomFrom;
    }
    static Float getZoomTo(ModelStyle modelStyle) {
        return modelStyle.zoomTo;
    }
    static String getModel(ModelStyle modelStyle) {
        return modelStyle.model;
    }
    static Double getWidthMeters(ModelStyle modelStyle) {
        return modelStyle.widthMeters;
    }
    static Double getHeightMeters(ModelStyle modelStyle) {
        return modelStyle.heightMeters;
    }
    static Double getBearing(ModelStyle modelStyle) {
        return modelStyle.bearing;
    }

}
