/*
 * Holds the style for extruded shapes (visibility, color, height, a zoom range and a lightness
 * factor) as read from JSON by Gson through the SerializedName keys. Every field is a boxed type,
 * so a null marks a value the JSON left out. createDefault supplies a full set of values. The
 * Builder either copies an existing style or combines styles with mergeFrom, where only non-null
 * values overwrite what the builder holds, so a partial style can be layered over a complete one.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

class ExtrusionStyle
{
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
     * These static accessors read the fields of a given instance and are what mergeFrom uses, so
     * the instance passed in must not be null.
     */
    static Boolean getVisible(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.visible;
    }

    static String getColor(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.color;
    }

    static Float getHeight(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.height;
    }

    static Float getZoomFrom(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.zoomFrom;
    }

    static Float getZoomTo(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.zoomTo;
    }

    static Float getLightnessFactor(ExtrusionStyle extrusionStyle)
    {
        return extrusionStyle.lightnessFactor;
    }

    ExtrusionStyle()
    {
    }

    Boolean getVisible()
    {
        return this.visible;
    }

    /**
     * Fills every field, so a style built from it has no nulls: height 2, zoom range 16 to 999 and
     * lightness factor 0.
     */
    static ExtrusionStyle createDefault()
    {
        ExtrusionStyle newStyle = new ExtrusionStyle();
        newStyle.visible = true;
        newStyle.color = "#707a89";
        newStyle.height = 2f;
        newStyle.zoomFrom = 16f;
        newStyle.zoomTo = 999f;
        newStyle.lightnessFactor = 0f;
        return newStyle;
    }

    ExtrusionStyle(Boolean visible, String color, Float height, Float zoomFrom, Float zoomTo, Float lightnessFactor)
    {
        this.visible = visible;
        this.color = color;
        this.height = height;
        this.zoomFrom = zoomFrom;
        this.zoomTo = zoomTo;
        this.lightnessFactor = lightnessFactor;
    }

    String getColor()
    {
        return this.color;
    }

    Float getHeight()
    {
        return this.height;
    }

    Float getLightnessFactor()
    {
        return this.lightnessFactor;
    }

    Float getZoomFrom()
    {
        return this.zoomFrom;
    }

    Float getZoomTo()
    {
        return this.zoomTo;
    }

    /**
     * Mutable holder for the same six values; each setter returns the builder so calls can be
     * chained.
     */
    static class Builder
    {
        private Boolean visible;
        private String color;
        private Float height;
        private Float zoomFrom;
        private Float zoomTo;
        private Float lightnessFactor;

        Builder()
        {
        }

        /**
         * Copies every value from the source, nulls included, so the builder starts as an exact
         * copy.
         */
        Builder(ExtrusionStyle source)
        {
            this.setVisible(source.getVisible());
            this.setColor(source.getColor());
            this.setHeight(source.getHeight());
            this.setZoomFrom(source.getZoomFrom());
            this.setZoomTo(source.getZoomTo());
            this.setLightnessFactor(source.getLightnessFactor());
        }

        Builder setVisible(Boolean value)
        {
            this.visible = value;
            return this;
        }

        Builder setColor(String value)
        {
            this.color = value;
            return this;
        }

        Builder setHeight(Float value)
        {
            this.height = value;
            return this;
        }

        Builder setZoomFrom(Float value)
        {
            this.zoomFrom = value;
            return this;
        }

        Builder setZoomTo(Float value)
        {
            this.zoomTo = value;
            return this;
        }

        Builder setLightnessFactor(Float value)
        {
            this.lightnessFactor = value;
            return this;
        }

        /**
         * Passes the current values straight through; any field never set stays null in the built
         * style.
         */
        ExtrusionStyle build()
        {
            return new ExtrusionStyle(this.visible, this.color, this.height, this.zoomFrom, this.zoomTo, this.lightnessFactor);
        }

        /**
         * Overwrites a builder field only where other has a non-null value. Example: a builder
         * copied from createDefault (height 2, color "#707a89") merged with a style holding only
         * height 5 ends with height 5, and the default color and all other values stay unchanged.
         */
        public void mergeFrom(ExtrusionStyle other)
        {
            Boolean visible = ExtrusionStyle.getVisible(other);
            if ( visible != null )
            {
                this.visible = visible;
            }

            String color = ExtrusionStyle.getColor(other);
            if ( color != null )
            {
                this.color = color;
            }

            Float height = ExtrusionStyle.getHeight(other);
            if ( height != null )
            {

                this.height = height;
            }

            Float zoomFrom = ExtrusionStyle.getZoomFrom(other);
            if ( zoomFrom != null )
            {
                this.zoomFrom = zoomFrom;
            }

            Float zoomTo = ExtrusionStyle.getZoomTo(other);
            if ( zoomTo != null )
            {
                this.zoomTo = zoomTo;
            }

            Float lightnessFactor = ExtrusionStyle.getLightnessFactor(other);
            if ( lightnessFactor != null )
            {
                this.lightnessFactor = lightnessFactor;
            }
        }
    }
}
