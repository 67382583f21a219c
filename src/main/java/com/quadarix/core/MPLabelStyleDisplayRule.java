/*
 * Gson fills the nullable fields from JSON, and a null means the value is unset. Builder layers
 * styles: each overrule call copies only the values a style sets, so later calls win field by
 * field. build then copies the result into a new rule. createDefault gives a base with everything
 * set except bearing, to start such a chain.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

/**
 * The text style of a label: text size, color and opacity, halo, bearing and an optional graphic
 * behind the text.
 */
public class MPLabelStyleDisplayRule {

    @SerializedName("textSize")
    private Integer textSize;
    @SerializedName("textColor")
    private String textColor;
    @SerializedName("textOpacity")
    private Float textOpacity;
    @SerializedName("haloColor")
    private String haloColor;
    @SerializedName("haloWidth")
    private Integer haloWidth;
    @SerializedName("haloBlur")
    private Integer haloBlur;
    @SerializedName("bearing")
    private Float bearing;
    @SerializedName("graphic")
    private MPLabelGraphic graphic;

    /**
     * Package-private, so code outside this package gets rules from createDefault's callers or
     * from Builder.
     */
    MPLabelStyleDisplayRule() {
    }

    /**
     * The base style is size 12, black text at full opacity, a white halo of width 1 and blur 1,
     * and the default graphic. bearing stays null.
     */
    static MPLabelStyleDisplayRule createDefault() {
        MPLabelStyleDisplayRule rule = new MPLabelStyleDisplayRule();
        rule.textSize = 12;
        rule.textColor = "#000000";
        rule.textOpacity = 1.0f;
        rule.haloColor = "#FFFFFF";
        rule.haloWidth = 1;
        rule.haloBlur = 1;
        rule.graphic = DefaultValues.GraphicLabelDefaults.graphicLabel;
        return rule;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public Float getTextOpacity() {
        return textOpacity;
    }

    public String getHaloColor() {
        return haloColor;
    }

    public Integer getHaloWidth() {
        return haloWidth;
    }

    public Integer getHaloBlur() {
        return haloBlur;
    }

    public Float getBearing() {
        return bearing;
    }

    public MPLabelGraphic getGraphic() {
        return graphic;
    }

    /**
     * Mirrors the rule's fields. All start null, so a Builder that never overrules builds a rule
     * with every value unset.
     */
    public static class Builder {
        private Integer textSize;
        private String textColor;
        private Float textOpacity;
        private String haloColor;
        private Integer haloWidth;
        private Integer haloBlur;
        private Float bearing;
        private MPLabelGraphic graphic;

        public Builder() {
        }

        /**
         * Starts from the values the rule sets, as if overrule had been called once.
         */
        public Builder(MPLabelStyleDisplayRule rule) {
            overrule(rule);
        }

        /**
         * Takes every value the given style sets; values it leaves unset are kept.
         */
        public void overrule(MPLabelStyleDisplayRule rule) {
            if (rule == null) {
                return;
            }
            // Example: a base with textSize 12 and textColor "#000000", overruled by a style with
            // only textSize 16, gives 16 with the base's color.
            if (rule.textSize != null) textSize = rule.textSize;
            if (rule.textColor != null) textColor = rule.textColor;
            if (rule.textOpacity != null) textOpacity = rule.textOpacity;
            if (rule.haloColor != null) haloColor = rule.haloColor;
            if (rule.haloWidth != null) haloWidth = rule.haloWidth;
            if (rule.haloBlur != null) haloBlur = rule.haloBlur;
            if (rule.bearing != null) bearing = rule.bearing;
            if (rule.graphic != null) graphic = rule.graphic;
        }

        public MPLabelStyleDisplayRule build() {
            // Makes a new rule on each call, so later Builder changes never alter rules already
            // built.
            MPLabelStyleDisplayRule rule = new MPLabelStyleDisplayRule();
            rule.textSize = textSize;
            rule.textColor = textColor;
            rule.textOpacity = textOpacity;
            rule.haloColor = haloColor;
            rule.haloWidth = haloWidth;
            rule.haloBlur = haloBlur;
            rule.bearing = bearing;
            rule.graphic = graphic;
            return rule;
        }
    }
}
