/*
 * Holds one layer of drawing values in an immutable rule object and answers every getter by
 * walking this rule and then its parents until one layer sets the value. Setters never edit the
 * layer in place: they copy it through a builder with one value changed, swap the copy in and ask
 * DisplayRuleManager to redraw. Icons are fetched through IconFactory and remembered only by the
 * cache key it returns, which getUuid hands out, falling back to a parent's key. The visibility
 * checks combine the master visible flag, a per-part flag and that part's zoom range.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Function;

/**
 * How a location or a map feature is drawn. A rule holds only the values set on it; any value it
 * leaves unset is taken from its parent rule: a location's rule falls back to its type's rule,
 * a type's rule to the solution's main rule and that one to the SDK's defaults.
 */
public class MPDisplayRule implements IDisplayRule {

    private final String id;
    private final String name;
    /**
     * This layer's own values only; the constructor never leaves it null, so pick can read it
     * without a check.
     */
    private MPImmutableDisplayRule rule;
    /**
     * The next layer pick falls back to; null ends the chain.
     */
    private MPDisplayRule parent;
    /**
     * Key returned by IconFactory for a loaded icon; null until a load succeeds, and again after
     * the icon or the whole rule is replaced.
     */
    private String iconKey;

    MPDisplayRule(@NonNull String id, @Nullable String name, @Nullable MPImmutableDisplayRule rule, @Nullable MPDisplayRule parent) {
        this.id = id;
        this.name = name;
        // A missing rule becomes an empty one built with this id, so every value is unset and all
        // getters defer to the parent.
        this.rule = rule != null ? rule : new MPImmutableDisplayRule.Builder(id).build();
        this.parent = parent;
    }

    public MPDisplayRule(@NonNull String name) {
        // A rule made this way uses its name as both id and name, and has no parent until
        // setParent is called.
        this(name, name, null, null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    MPDisplayRule getParent() {
        return parent;
    }

    void setParent(MPDisplayRule parent) {
        // A rule passed as its own parent is stored as null, because pick would otherwise revisit
        // the same rule forever whenever a value is unset.
        this.parent = parent != this ? parent : null;
    }

    MPImmutableDisplayRule getRule() {
        return rule;
    }

    /**
     * The key of this rule's icon in the icon cache; a rule without an icon of its own uses its
     * parent's.
     */
    String getUuid() {
        // A stored key wins even when this rule also has an icon URL, so a bitmap set through
        // setIcon(Bitmap) takes precedence.
        if (iconKey != null) {
            return iconKey;
        }
        // Example: a location rule with no URL under a type rule whose icon is loaded returns the
        // type rule's key; the chain is followed as far up as needed.
        if (rule.getIconUrl() == null && parent != null) {
            return parent.getUuid();
        }
        // Reached when this rule has a URL whose icon is not loaded yet, or when it has neither a
        // URL nor a parent.
        return "";
    }

    void setRuleFrom(MPImmutableDisplayRule rule) {
        // Replaces all own values at once and drops the old key, which belongs to the old icon; no
        // redraw or icon request happens here, loadIcon is what requests the new one.
        this.rule = rule;
        this.iconKey = null;
    }

    void setIconKey(String iconKey) {
        this.iconKey = iconKey;
    }

    private <T> T pick(Function<IDisplayRule, T> getter) {
        // Returns the first non-null value from this rule upward; e.g. a location rule without
        // zoomFrom under a type rule with zoomFrom 18 yields 18, and null comes back only when no
        // layer sets it.
        for (MPDisplayRule r = this; r != null; r = r.parent) {
            T value = getter.apply(r.rule);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static boolean inRange(float zoom, Float from, Float to) {
        // Both ends are inclusive and a null end is unbounded: zoom 18 with from 18 and to null is
        // in range, zoom 17.9 is not.
        return (from == null || zoom >= from) && (to == null || zoom <= to);
    }

    private boolean isTrue(Boolean b) {
        // An unset flag counts as false, so a part is hidden when no layer in the chain sets its
        // flag.
        return Boolean.TRUE.equals(b);
    }

    public boolean isVisibleAtZoom(float zoom) {
        // Checks only the general zoom range, not any visible flag.
        return inRange(zoom, getZoomFrom(), getZoomTo());
    }

    public boolean isIconVisibleAt(float zoom) {
        // Needs the master flag, the icon flag and the general zoom range at the same time.
        return isTrue(isVisible()) && isTrue(isIconVisible()) && isVisibleAtZoom(zoom);
    }

    public boolean isLabelVisibleAt(float zoom) {
        // Each label bound falls back on its own to the general bound: label from unset, general
        // from 17 and label to 20 give the range 17 to 20.
        Float from = getLabelZoomFrom();
        Float to = getLabelZoomTo();
        return isTrue(isVisible()) && isTrue(isLabelVisible())
                && inRange(zoom, from != null ? from : getZoomFrom(), to != null ? to : getZoomTo());
    }

    public boolean isPolygonVisibleAt(float zoom) {
        // Unlike labels, polygons, walls and extrusions use only their own zoom bounds; the
        // general range does not limit them, and an unset own bound leaves that side open.
        return isTrue(isVisible()) && isTrue(isPolygonVisible()) && inRange(zoom, getPolygonZoomFrom(), getPolygonZoomTo());
    }

    public boolean isWallVisibleAt(float zoom) {
        return isTrue(isVisible()) && isTrue(isWallVisible()) && inRange(zoom, getWallZoomFrom(), getWallZoomTo());
    }

    public boolean isExtrusionVisibleAt(float zoom) {
        return isTrue(isVisible()) && isTrue(isExtrusionVisible()) && inRange(zoom, getExtrusionZoomFrom(), getExtrusionZoomTo());
    }

    public boolean isModelVisibleAt(float zoom) {
        // True when the master flag is set and either the 2D model or the 3D model is switched on
        // and inside its own zoom range.
        return isTrue(isVisible()) && ((isTrue(isModel2DVisible()) && inRange(zoom, getModel2DZoomFrom(), getModel2DZoomTo()))
                || (isTrue(isModel3DVisible()) && inRange(zoom, getModel3DZoomFrom(), getModel3DZoomTo())));
    }

    public Integer getIconWidth() {
        // The size is inherited like any value; when no layer sets one, DefaultValues supplies
        // both sides.
        MPIconSize size = getIconSize();
        return size != null ? size.getWidth() : DefaultValues.defaultIconSize.getWidth();
    }

    public Integer getIconHeight() {
        MPIconSize size = getIconSize();
        return size != null ? size.getHeight() : DefaultValues.defaultIconSize.getHeight();
    }

    /**
     * Hands the rule's icon to the listener, or the default marker when the icon is not loaded.
     */
    public void getIconAsync(@NonNull OnResultAndDataReadyListener<Bitmap> listener) {
        // getUuid may return a parent's key, so a rule without its own icon gets its parent's; a
        // missing result reaches the listener as a null bitmap together with the error.
        IconFactory.getInstance().getIconAsync(getUuid(), (result, error) -> listener.onResult(result != null ? result.getIcon() : null, error));
    }

    // Setters: each replaces this rule's own values and redraws the map.

    public void setVisible(boolean visible) {
        // The builder starts from this layer's values under the same uuid, so only the one value
        // changes and the parents are untouched.
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setVisible(visible));
    }

    public void setIconVisible(boolean visible) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setIconVisible(visible));
    }

    public void setZoomFrom(float zoomFrom) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setZoomFrom(zoomFrom));
    }

    public void setZoomTo(float zoomTo) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setZoomTo(zoomTo));
    }

    public void setLabel(String label) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setLabel(label));
    }

    public void setLabelVisible(boolean visible) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setLabelVisible(visible));
    }

    public void setIconSize(int width, int height) {
        // The icon is requested again because the loaded one was made at the old size; the old key
        // stays in use until the new one arrives.
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setIconSize(width, height));
        loadIcon();
    }

    /**
     * Sets the icon from an image URL; the icon is downloaded in the background.
     */
    public void setIcon(String iconUrl) {
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setIcon(iconUrl));
        // With the key cleared, getUuid returns the empty key rather than the previous icon until
        // loadIcon's callback stores the new one.
        iconKey = null;
        loadIcon();
    }

    /**
     * Sets the icon from a bitmap.
     */
    public void setIcon(@NonNull Bitmap icon) {
        // The rule's URL is left as is, but getUuid checks the stored key first, so this bitmap is
        // drawn instead; a failed request changes nothing, and a later setIcon(String) or
        // setRuleFrom discards the key.
        IconFactory.getInstance().requestBitmapIcon(icon, 1.0f, (key, error) -> {
            if (error == null) {
                iconKey = key;
                DisplayRuleManager.onRuleChanged();
            }
        });
    }

    public void setPolygonVisible(boolean visible) {
        // Starts from this rule's own polygon style, or an empty one when it has none, so the
        // other polygon values it already set are kept.
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setVisible(visible));
    }

    public void setPolygonFillColor(String color) {
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setFillColor(color));
    }

    public void setPolygonFillOpacity(float opacity) {
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setFillOpacity(opacity));
    }

    public void setPolygonStrokeColor(String color) {
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setStrokeColor(color));
    }

    public void setPolygonStrokeWidth(float width) {
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setStrokeWidth(width));
    }

    public void setPolygonStrokeOpacity(float opacity) {
        changePolygon(new ShapeStyle.Builder(rule.getPolygon() != null ? rule.getPolygon() : new ShapeStyle()).setStrokeOpacity(opacity));
    }

    private void changePolygon(ShapeStyle.Builder polygon) {
        // Wraps the edited polygon style into a copy of the whole rule, so the change goes through
        // the same redraw as the other setters.
        change(new MPImmutableDisplayRule.Builder(rule.getUuid(), rule).setPolygonDisplayRule(polygon.build()));
    }

    private void change(MPImmutableDisplayRule.Builder builder) {
        // The new rule is in place before the redraw is requested, so the redraw reads the new
        // values.
        rule = builder.build();
        DisplayRuleManager.onRuleChanged();
    }

    /**
     * Requests this rule's own icon at its size; the map is redrawn when it arrives.
     */
    void loadIcon() {
        // Only this rule's own URL counts; a rule that inherits its icon loads nothing and shows
        // the parent's key through getUuid.
        String url = rule.getIconUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        // Width and height may come from a parent or from DefaultValues; the screen density from
        // DimensionUtils is passed along with them.
        IconFactory.getInstance().requestUrlIcon(url, getIconWidth(), getIconHeight(), 1, DimensionUtils.getDensity(), (key, error) -> {
            // Only a successful request with a key replaces the stored key and redraws; a failed
            // one leaves any earlier key in use.
            if (error == null && key != null) {
                iconKey = key;
                DisplayRuleManager.onRuleChanged();
            }
        });
    }

    /**
     * Every getter below resolves through pick, so each returns the nearest layer's value, or null
     * when no layer sets it.
     */
    @Override public MPBadgePosition getBadgePosition() { return pick(IDisplayRule::getBadgePosition); }
    @Override public String getBadgeFillColor() { return pick(IDisplayRule::getBadgeFillColor); }
    @Override public Integer getBadgeRadius() { return pick(IDisplayRule::getBadgeRadius); }
    @Override public Float getBadgeScale() { return pick(IDisplayRule::getBadgeScale); }
    @Override public String getBadgeStrokeColor() { return pick(IDisplayRule::getBadgeStrokeColor); }
    @Override public Float getBadgeStrokeWidth() { return pick(IDisplayRule::getBadgeStrokeWidth); }
    @Override public Float getBadgeZoomFrom() { return pick(IDisplayRule::getBadgeZoomFrom); }
    @Override public Float getBadgeZoomTo() { return pick(IDisplayRule::getBadgeZoomTo); }
    @Override public Float getExtrusionHeight() { return pick(IDisplayRule::getExtrusionHeight); }
    @Override public String getExtrusionColor() { return pick(IDisplayRule::getExtrusionColor); }
    @Override public Float getExtrusionZoomFrom() { return pick(IDisplayRule::getExtrusionZoomFrom); }
    @Override public Float getExtrusionZoomTo() { return pick(IDisplayRule::getExtrusionZoomTo); }
    @Override public Float getExtrusionLightnessFactor() { return pick(IDisplayRule::getExtrusionLightnessFactor); }
    @Override public MPIconPlacement getIconPlacement() { return pick(IDisplayRule::getIconPlacement); }
    @Override public Float getIconScale() { return pick(IDisplayRule::getIconScale); }
    @Override public String getIconUrl() { return pick(IDisplayRule::getIconUrl); }
    @Override public MPIconSize getIconSize() { return pick(IDisplayRule::getIconSize); }
    @Override public String getLabel() { return pick(IDisplayRule::getLabel); }
    @Override public Integer getLabelMaxWidth() { return pick(IDisplayRule::getLabelMaxWidth); }
    @Override public MPLabelGraphic getLabelStyleGraphic() { return pick(IDisplayRule::getLabelStyleGraphic); }
    @Override public Float getLabelStyleBearing() { return pick(IDisplayRule::getLabelStyleBearing); }
    @Override public Integer getLabelStyleHaloBlur() { return pick(IDisplayRule::getLabelStyleHaloBlur); }
    @Override public String getLabelStyleHaloColor() { return pick(IDisplayRule::getLabelStyleHaloColor); }
    @Override public Integer getLabelStyleHaloWidth() { return pick(IDisplayRule::getLabelStyleHaloWidth); }
    @Override public String getLabelStyleTextColor() { return pick(IDisplayRule::getLabelStyleTextColor); }
    @Override public Float getLabelStyleTextOpacity() { return pick(IDisplayRule::getLabelStyleTextOpacity); }
    @Override public Integer getLabelStyleTextSize() { return pick(IDisplayRule::getLabelStyleTextSize); }
    @Override public MPLabelType getLabelType() { return pick(IDisplayRule::getLabelType); }
    @Override public Float getLabelZoomFrom() { return pick(IDisplayRule::getLabelZoomFrom); }
    @Override public Float getLabelZoomTo() { return pick(IDisplayRule::getLabelZoomTo); }
    @Override public Double getModel2DBearing() { return pick(IDisplayRule::getModel2DBearing); }
    @Override public Double getModel2DHeightMeters() { return pick(IDisplayRule::getModel2DHeightMeters); }
    @Override public String getModel2DModel() { return pick(IDisplayRule::getModel2DModel); }
    @Override public Double getModel2DWidthMeters() { return pick(IDisplayRule::getModel2DWidthMeters); }
    @Override public Float getModel2DZoomFrom() { return pick(IDisplayRule::getModel2DZoomFrom); }
    @Override public Float getModel2DZoomTo() { return pick(IDisplayRule::getModel2DZoomTo); }
    @Override public String getModel3DModel() { return pick(IDisplayRule::getModel3DModel); }
    @Override public Float getModel3DRotationX() { return pick(IDisplayRule::getModel3DRotationX); }
    @Override public Float getModel3DRotationY() { return pick(IDisplayRule::getModel3DRotationY); }
    @Override public Float getModel3DRotationZ() { return pick(IDisplayRule::getModel3DRotationZ); }
    @Override public Float getModel3DZoomFrom() { return pick(IDisplayRule::getModel3DZoomFrom); }
    @Override public Float getModel3DZoomTo() { return pick(IDisplayRule::getModel3DZoomTo); }
    @Override public String getPolygonFillColor() { return pick(IDisplayRule::getPolygonFillColor); }
    @Override public Float getPolygonFillOpacity() { return pick(IDisplayRule::getPolygonFillOpacity); }
    @Override public Float getPolygonLightnessFactor() { return pick(IDisplayRule::getPolygonLightnessFactor); }
    @Override public String getPolygonStrokeColor() { return pick(IDisplayRule::getPolygonStrokeColor); }
    @Override public Float getPolygonStrokeOpacity() { return pick(IDisplayRule::getPolygonStrokeOpacity); }
    @Override public Float getPolygonStrokeWidth() { return pick(IDisplayRule::getPolygonStrokeWidth); }
    @Override public Float getPolygonZoomFrom() { return pick(IDisplayRule::getPolygonZoomFrom); }
    @Override public Float getPolygonZoomTo() { return pick(IDisplayRule::getPolygonZoomTo); }
    @Override public String getWallColor() { return pick(IDisplayRule::getWallColor); }
    @Override public Float getWallHeight() { return pick(IDisplayRule::getWallHeight); }
    @Override public Float getWallLightnessFactor() { return pick(IDisplayRule::getWallLightnessFactor); }
    @Override public Float getWallZoomFrom() { return pick(IDisplayRule::getWallZoomFrom); }
    @Override public Float getWallZoomTo() { return pick(IDisplayRule::getWallZoomTo); }
    @Override public Float getZoomFrom() { return pick(IDisplayRule::getZoomFrom); }
    @Override public Float getZoomTo() { return pick(IDisplayRule::getZoomTo); }
    /**
     * Unlike the getters, validity is judged on this rule's own values alone, without its parents.
     */
    @Override public boolean isValid() { return rule.isValid(); }
    @Override public Boolean isVisible() { return pick(IDisplayRule::isVisible); }
    @Override public Boolean isIconVisible() { return pick(IDisplayRule::isIconVisible); }
    @Override public Boolean isLabelVisible() { return pick(IDisplayRule::isLabelVisible); }
    @Override public Boolean isBadgeVisible() { return pick(IDisplayRule::isBadgeVisible); }
    @Override public Boolean isPolygonVisible() { return pick(IDisplayRule::isPolygonVisible); }
    @Override public Boolean isExtrusionVisible() { return pick(IDisplayRule::isExtrusionVisible); }
    @Override public Boolean isWallVisible() { return pick(IDisplayRule::isWallVisible); }
    @Override public Boolean isModel3DVisible() { return pick(IDisplayRule::isModel3DVisible); }
    @Override public Boolean isModel2DVisible() { return pick(IDisplayRule::isModel2DVisible); }
}
