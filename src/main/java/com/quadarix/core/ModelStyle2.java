/*
 * Style for a 3D model, read from JSON through Gson field names and combined through
 * ModelStyleBuilder. Every field is a nullable box, and null means not set. createDefault fills
 * every field but model. A builder can start empty or as a copy of a style, mergeFrom lays another
 * style's set fields over it, and build() turns the result into a new ModelStyle2. Copying
 * createDefault() into a builder and merging a partial style over it gives a style that keeps each
 * default except where the partial style sets a value.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class ModelStyle2 {
    /**
     * Each JSON key matches its field; a missing key leaves the field null rather than zero or
     * false.
     */
    @SerializedName("visible")
    private Boolean visible;
    @SerializedName("zoomFrom")
    private Float zoomFrom;
    @SerializedName("zoomTo")
    private Float zoomTo;
    @SerializedName("model")
    private String model;
    @SerializedName("rotationX")
    private Float rotationX;
    @SerializedName("rotationY")
    private Float rotationY;
    @SerializedName("rotationZ")
    private Float rotationZ;
    @SerializedName("scale")
    private Float scale;


    /**
     * No-argument constructor, used by createDefault and by Gson when it creates instances; unset
     * fields stay null.
     */
    ModelStyle2() {}


    ModelStyle2(Boolean visible, Float zoomFrom, Float zoomTo, String model, Float rotationX, Float rotationY, Float rotationZ, Float scale) {
        this.visible = visible;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
        this.scale = scale;
    }


    /**
     * The default is visible from zoom 16 up to 999, with no rotation, scale 1.0 taken from
     * FloatDefaults.opacity, and no model name.
     */
    static ModelStyle2 createDefault() {
        ModelStyle2 modelStyle = new ModelStyle2();
        modelStyle.visible = true;
        modelStyle.zoomFrom = 16.0f;
        modelStyle.zoomTo = 999.0f;
        modelStyle.model = null;
        modelStyle.rotationX = 0.0f;
        modelStyle.rotationY = 0.0f;
        modelStyle.rotationZ = 0.0f;
        modelStyle.scale = DefaultValues.FloatDefaults.opacity;
        return modelStyle;
    }


    Boolean getVisible() {
        return this.visible;
    }


    String getModel() {
        return this.model;
    }


    Float getRotationX() {
        return this.rotationX;
    }


    Float getRotationY() {
        return this.rotationY;
    }


    Float getRotationZ() {
        return this.rotationZ;
    }


    Float getScale() {
        return this.scale;
    }


    Float getZoomFrom() {
        return this.zoomFrom;
    }


    Float getZoomTo() {
        return this.zoomTo;
    }

    static class ModelStyleBuilder {
        private Boolean visible;
        private Float zoomFrom;
        private Float zoomTo;
        private String model;
        private Float rotationX;
        private Float rotationY;
        private Float rotationZ;
        private Float scale;

        /**
         * An empty builder starts with every field null.
         */
        ModelStyleBuilder() {
        }

        /**
         * Copies the style's values into the builder, so later setters change only the builder and
         * not the source style.
         */
        ModelStyleBuilder(ModelStyle2 modelStyle) {
            this.visible = modelStyle.getVisible();
            this.zoomFrom = modelStyle.getZoomFrom();
            this.zoomTo = modelStyle.getZoomTo();
            this.model = modelStyle.getModel();
            this.rotationX = modelStyle.getRotationX();
            this.rotationY = modelStyle.getRotationY();
            this.rotationZ = modelStyle.getRotationZ();
            this.scale = modelStyle.getScale();
        }

        /**
         * Passing null to any setter unsets that field in the built style.
         */
        ModelStyleBuilder setZoomFrom(Float zoomFrom) {
            this.zoomFrom = zoomFrom;
            return this;
        }

        ModelStyleBuilder setZoomTo(Float zoomTo) {
            this.zoomTo = zoomTo;
            return this;
        }

        ModelStyleBuilder setVisible(Boolean visible) {
            this.visible = visible;
            return this;
        }

        ModelStyleBuilder setModel(String model) {
            this.model = model;
            return this;
        }


        ModelStyleBuilder setRotationX(Float rotationX){
            this.rotationX = rotationX;
            return this;
        }


        ModelStyleBuilder setRotationY(Float rotationY) {
            this.rotationY = rotationY;
            return this;
        }


        ModelStyleBuilder setRotationZ(Float rotationZ) {
            this.rotationZ = rotationZ;
            return this;
        }


        public ModelStyleBuilder setScale(Float scale) {
            this.scale = scale;
            return this;
        }


        /**
         * Takes only the non-null fields of overridingStyle, so a null there never clears a value.
         * Example: the builder has visible=true and zoomFrom=16, and the override has visible=null
         * and zoomFrom=18, giving visible=true and zoomFrom=18. A null overridingStyle throws
         * NullPointerException.
         */
        public void mergeFrom(ModelStyle2 overridingStyle) {
            Boolean visible = overridingStyle.visible;
            if (visible != null) {
                this.visible = visible;
            }
            Float zoomFrom = overridingStyle.zoomFrom;
            if (zoomFrom != null) {
                this.zoomFrom = zoomFrom;
            }
            Float zoomTo = overridingStyle.zoomTo;
            if (zoomTo != null) {
                this.zoomTo = zoomTo;
            }
            String model = overridingStyle.model;
            if (model != null) {
                this.model = model;
            }
            Float rotationX = overridingStyle.rotationX;
            if (rotationX != null) {
                this.rotationX = rotationX;
            }
            Float rotationY = overridingStyle.rotationY;
            if (rotationY != null) {
                this.rotationY = rotationY;
            }
            Float rotationZ = overridingStyle.rotationZ;
            if (rotationZ != null) {
                this.rotationZ = rotationZ;
            }
            Float scale = overridingStyle.scale;
            if (scale != null) {
                this.scale = scale;
            }
        }

        /**
         * Fields still null in the builder stay null in the result, because build fills in no
         * defaults.
         */
        public ModelStyle2 build() {
            return new ModelStyle2(
                    this.visible,
                    this.zoomFrom,
                    this.zoomTo,
                    this.model,
                    this.rotationX,
                    this.rotationY,
                    this.rotationZ,
                    this.scale);
        }
    }
}
