package com.quadarix.mapssdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quadarix.mapssdk.errors.QuadaRixException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Represents the properties for presenting a location on the map.
 */
@SuppressWarnings("unused")
public final class LocationDisplayRule{

    @Retention(RetentionPolicy.SOURCE)
    @interface RuntimeFlags {}

    static final int  FLAG_VISIBLE         = 0x0002; // Set by user, presented by PUBLIC API
    private static final int  FLAG_SHOW_LABEL     = 0x0004; // Set by user, presented by PUBLIC API
    private static final int  FLAG_ICON_ENABLED   = 0x0008; // Icon part is enabled (1) or hidden (0)
    private static final int  FLAG_ICON_TINT      = 0x0800;
    private static final int  FLAG_HAS_ICON_SOURCE      = 0x1000; // Used for Runtime checks to find out if an Icon source is set.

    // A negative index means the rule has no index
    private static final int DEFAULT_RULE_INDEX = -1;
    static final String logTag = LocationDisplayRule.class.getSimpleName();

    // DEFAULT VALUES
    public static final float DEFAULT_ICON_SCALE = 1.0f;
    public static final float DEFAULT_MIN_ZOOM = 16f;
    public static final float DEFAULT_MAX_ZOOM = 22f;

    public static final float DEFAULT_LABEL_MIN_ZOOM = 16f;
    public static final float DEFAULT_LABEL_MAX_ZOOM = 22f;

    public static final String DEFAULT_POI_LABEL_TEMPLATE = "{{name}}";

    public static final int DEFAULT_MARKER_LABEL_LENGTH_NO_CAP = 0;
    public static final int DEFAULT_MARKER_LABEL_MAX_WIDTH = 0;
    public static final float DEFAULT_MARKER_LABEL_ANCHOR_U = 0.5f;
    public static final float DEFAULT_MARKER_LABEL_ANCHOR_V = 0.5f;
    public static final float DEFAULT_MARKER_ICON_ANCHOR_U = 0.5f;
    public static final float DEFAULT_MARKER_ICON_ANCHOR_V = 0.5f;

    public static final int  DEFAULT_ICON_UNIFORM_SIZE_IN_DP  = 20;

    private static int uniformIconSize = -1;        // Negative until computed from DEFAULT_ICON_UNIFORM_SIZE_IN_DP or set explicitly
    private static int defaultDisplayRank;

    int index = DEFAULT_RULE_INDEX;

    String name = "";                               // The name of this displayRule.

    // Zoom range in which the icon is visible
    Float zoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
    Float zoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;
    Float labelZoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
    Float labelZoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;

    String labelTemplate = DEFAULT_POI_LABEL_TEMPLATE;

    String iconUrl = null;

    MPIconInfo iconInfo = null;

    PolygonDisplayRule polygonDisplayRule;
    int locationClusterId;
    int labelMaxWidth, labelMaxCharLength;
    int displayRank;


    int flags = FLAG_VISIBLE;               // default flags. Icons are visible


    /**
     * Sets the uniform icon size (in dp) globally. Any value that converts to <= 0 falls back to
     * {@link #DEFAULT_ICON_UNIFORM_SIZE_IN_DP}.
     *
     * @param _sizeInDp           The size in density pixels.
     * @return                    If the new size was applied -- (it might be same value, hence no "new")
     */

    static synchronized boolean setUniformIconSize(int _sizeInDp)
    {
        // The dp value is converted to pixels before comparing, so the cached size and the check
        // are both in pixels; a result of 0 or less falls back to the default size.
        _sizeInDp = DisplayUtils.dpToPx(_sizeInDp);

        // Returns false when the converted size equals the cached one, so callers can skip
        // refreshing icons.
        if(LocationDisplayRule.uniformIconSize == _sizeInDp)
            return false;

        // Set the default size in dp as defined above if there is not a passed size.
        LocationDisplayRule.uniformIconSize = _sizeInDp > 0 ? _sizeInDp : DisplayUtils.dpToPx( DEFAULT_ICON_UNIFORM_SIZE_IN_DP );

        return true;
    }

    static synchronized boolean setDefaultDisplayRank(int displayRank)
    {

        if(LocationDisplayRule.defaultDisplayRank == displayRank)
            return false;

        LocationDisplayRule.defaultDisplayRank = displayRank;

        return true;
    }



    // Internal usage
    static int getUniformIconSize(){
        // Lazily computed on first read, because the negative sentinel means no size has been set
        // or computed yet. This read is not synchronized, unlike the setter.
        if(uniformIconSize < 0)
            uniformIconSize = DisplayUtils.dpToPx(DEFAULT_ICON_UNIFORM_SIZE_IN_DP );

        return uniformIconSize;
    }

    static int getDefaultDisplayRank(){
        return defaultDisplayRank;
    }



    final void addFlags(@RuntimeFlags int _flags)
    {
        flags |= _flags;
    }

    final void removeFlags(@RuntimeFlags int _flags)
    {
        flags &= ~ _flags;
    }

    public final boolean isShowLabel(){

        return (flags & FLAG_SHOW_LABEL) != 0;
    }

    public final boolean setVisible(boolean visible)
    {
        if(visible)
        {
            if(!isVisible()) {
                addFlags(FLAG_VISIBLE);
                return true;
            }

        }else{

            if(isVisible()){
                removeFlags(FLAG_VISIBLE);
                return true;
            }
        }

        return false;
    }

    public final boolean isVisible()
    {
        return (flags & FLAG_VISIBLE) != 0;
    }



    public final boolean getShowLabel(){
        return (flags & FLAG_SHOW_LABEL) != 0;
    }

    final boolean hasTintFlag(){
        return (flags & FLAG_ICON_TINT) != 0;
    }

    final boolean hasIconSource() { return (flags & FLAG_HAS_ICON_SOURCE) != 0; }

    final boolean isIconEnabled(){ return (flags & FLAG_ICON_ENABLED) != 0; }

    /**
     * 32 and 24 are bit tests on the icon info's own flags; isIconADrawable and
     * isIconAVectorDrawable test the same bits.
     */
    public final boolean hasIconSizeSet(){ return iconInfo != null && iconInfo.hasFlag(32); }

    public final boolean isIconADrawable(){ return iconInfo != null && iconInfo.hasFlag(24); }

    // Box of all the Icon info for this Rule
    final MPIconInfo ensureIconInfo()
    {
        if(iconInfo == null) {
            iconInfo = new MPIconInfo();
        }
        return iconInfo;
    }

    // Getters
    public final Bitmap getIcon(){ return iconInfo != null ? iconInfo.bitmap : null; }
    /**
     * Without icon info the default marker drawable id is returned instead of 0.
     */
    public final int getIconResourceId() {return iconInfo != null ? iconInfo.iconId : R.drawable.misdk_default_marker; }
    public final int getIconTintColor() {return iconInfo != null ? iconInfo.zOrder : 0; }

    public final int getIconWidth(){
        // Width and height are read from the icon info's offset fields.
        return iconInfo != null ? iconInfo.offsetX : 0;
    }

    public final int getIconHeight(){
        return iconInfo != null ? iconInfo.offsetY : 0;
    }

    public final float getIconAnchorU(){
        return iconInfo != null ? iconInfo.anchorX : 0.0f;
    }

    public final float getIconAnchorV(){
        return iconInfo != null ? iconInfo.anchorY : 0.0f;
    }

    public final float getZoomLevelOn()
    {
        // A null zoom value is replaced with the default and stored, so later reads see a non-null
        // value.
        if(zoomLevelOn == null)
            zoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;

        return zoomLevelOn;
    }

    public final float getZoomLevelOff()
    {

        if(zoomLevelOff == null)
            zoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;

        return zoomLevelOff;
    }
    public final float getLabelZoomLevelOn()
    {
        if(labelZoomLevelOn == null)
            labelZoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;

        return labelZoomLevelOn;
    }

    public final float getLabelZoomLevelOff()
    {

        if(labelZoomLevelOff == null)
            labelZoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;

        return labelZoomLevelOff;
    }

    public final String getPoiTypeDisplayRuleLabel(){ return labelTemplate; }
    public final String     getName(){ return name; }

    public final int getLabelMaxWidth(){
        return labelMaxWidth;
    }

    public final PolygonDisplayRule getPolygonDisplayRule(){
        return polygonDisplayRule;
    }

    public final int getLabelMaxCharLength(){ return labelMaxCharLength; }

    final boolean isIconVisibleAtZoom(float curZoom)
    {
        // The icon shows only when the whole rule is visible, the icon part is enabled, and the
        // zoom lies inside the inclusive range; for example the defaults 16 to 22 show it at both
        // 16 and 22.
        return (flags & FLAG_VISIBLE) != 0 &&       // Entire record is visible
                (flags & FLAG_ICON_ENABLED) != 0 &&   // Icon part is enabled
                curZoom >= zoomLevelOn &&
                curZoom <= zoomLevelOff;
    }

    final boolean isLabelVisibleAtZoom(float curZoom)
    {
        // The label uses its own zoom range, independent of the icon range.
        return (flags & FLAG_VISIBLE) != 0 &&       // Entire record is visible
                (flags & FLAG_SHOW_LABEL) != 0 &&
                curZoom >= labelZoomLevelOn &&
                curZoom <= labelZoomLevelOff;
    }

    final boolean  isVisibleAtZoom(float zoom)
    {
        // A rule counts as visible at a zoom when either its label or its icon is.
        return  isLabelVisibleAtZoom(zoom) ||
                isIconVisibleAtZoom(zoom);
    }

    public static String getLabelContent(MPLocation location){
        String label = null;

        if(location != null) {
            label = location.getName();
        }
        return label;
    }

    public final boolean isIconAVectorDrawable(){
        return iconInfo != null && iconInfo.hasFlag(24);
    }

    public final void setZoomTo(float zoom){

        zoomLevelOff = zoom;

    }
    public final void setZoomFrom(float zoom){

        zoomLevelOn  = zoom;
    }

    public final void setLabelZoomTo(float zoom){
        labelZoomLevelOff = zoom;
    }
    public final void setLabelZoomFrom(float zoom){
        labelZoomLevelOn = zoom;
    }
    public final void setPolygonDisplayRule(PolygonDisplayRule rule){ polygonDisplayRule = rule; }
    public final void setLabelMaxWidth(int width) { labelMaxWidth = width; }

    // Constructor
    LocationDisplayRule(Builder builder){
        // Defaults are set first by the no-arg constructor, then overwritten from the builder.
        this();
        name = builder.name;
        // Builder flags are copied whole, so build() must finish adjusting them before this
        // constructor runs.
        flags = builder.flags;

        zoomLevelOn    = builder.zoomLevelOn;
        zoomLevelOff   = builder.zoomLevelOff;
        labelZoomLevelOn = builder.labelZoomLevelOn;
        labelZoomLevelOff = builder.labelZoomLevelOff;
        labelTemplate = builder.label;
        polygonDisplayRule = builder.polygonDisplayRule;
        labelMaxWidth = builder.labelMaxWidth;
        iconUrl = builder.iconUrl;
        // The builder's icon info is shared, not copied; building twice from one builder gives
        // rules that share it.
        iconInfo = builder.iconInfo;
        labelMaxCharLength = builder.labelMaxCharLength;

        locationClusterId = builder.locationClusterId;
        displayRank = builder.displayRank;

        if(dbglog.isDeveloperMode())
        {

            // Validate the data
            checkZoomLevels();
        }
    }

    private void checkZoomLevels()
    {
        // Only checks the icon zoom range; label zoom values are not validated.
        dbglog.Assert(zoomLevelOn <= zoomLevelOff,"ZoomLevelOn can't be smaller than ZoomLevelOff: zOn="+zoomLevelOn+", zOff="+zoomLevelOff);
    }

    /**
     * Creates a copy of a display rule under a new name.
     *
     * @param _name Name of the Display Rule
     * @param _rule The display rule to copy from
     */
    public LocationDisplayRule(String _name, LocationDisplayRule _rule){
        this();

        // A null name throws NullPointerException from trim before the emptiness check.
        name = "" + _name.trim();

        // Empty names are rejected only in developer mode; otherwise an empty name is kept.
        if(dbglog.isDeveloperMode() && name.isEmpty())
        {
            throw new IllegalArgumentException(dbglog.GENERAL_TAG + logTag + " Error: provided name can't be an empty string");
        }

        zoomLevelOn = _rule.getZoomLevelOn();
        zoomLevelOff = _rule.getZoomLevelOff();
        labelZoomLevelOn = _rule.getLabelZoomLevelOn();
        labelZoomLevelOff = _rule.getLabelZoomLevelOff();
        iconUrl = _rule.iconUrl;
        labelTemplate = _rule.labelTemplate;
        polygonDisplayRule = _rule.getPolygonDisplayRule();
        labelMaxWidth = _rule.getLabelMaxWidth();
        flags = _rule.flags;
        // The icon info is shared with the source rule, unlike the DisplayRule constructor which
        // copies it.
        iconInfo = _rule.iconInfo;
        labelMaxCharLength = _rule.labelMaxCharLength;
        locationClusterId = _rule.locationClusterId;
        displayRank = _rule.displayRank;

        if(dbglog.isDeveloperMode())
        {

            // Validate the data
            checkZoomLevels();
        }
    }

    /**
     * Creates a rule from a base rule, with the values of a DisplayRule and the icon of a location applied on top.
     */
    LocationDisplayRule(String _name, LocationDisplayRule _rule, DisplayRule _displayRule, MPLocation location){
        this();

        name = "" + _name.trim();

        if(dbglog.isDeveloperMode() && name.isEmpty())
        {
            throw new IllegalArgumentException(dbglog.GENERAL_TAG + logTag + " Error: provided name can't be an empty string");
        }

        // Each zoom bound comes from the DisplayRule only when its field is non-null; otherwise it
        // falls back to the base rule.
        zoomLevelOn = _displayRule.zoomFrom != null ? _displayRule.getZoomFrom() : _rule.getZoomLevelOn();
        zoomLevelOff = _displayRule.zoomTo != null ? _displayRule.getZoomTo() : _rule.getZoomLevelOff();
        labelZoomLevelOn = _displayRule.labelZoomFrom != null ? _displayRule.getLabelZoomFrom() : _rule.getLabelZoomLevelOn();
        labelZoomLevelOff = _displayRule.labelZoomTo != null ? _displayRule.getLabelZoomTo() : _rule.getLabelZoomLevelOff();

        // Icon URL, label template, polygon rule and label width always come from the DisplayRule,
        // even when null there.
        iconUrl = _displayRule.getIconUrl();
        labelTemplate = _displayRule.label;
        locationClusterId = _rule.locationClusterId;
        polygonDisplayRule = _displayRule.getPolygonDisplayRule();
        labelMaxWidth = _displayRule.getLabelMaxWidth();
        flags = _rule.flags;

        // A null label visibility leaves the base rule's label bit unchanged.
        if(_displayRule.getLabelVisible() != null){
            if(_displayRule.getLabelVisible())
                addFlags(FLAG_SHOW_LABEL);
            else
                removeFlags(FLAG_SHOW_LABEL);
        }

        //apply visibility
        setVisible(_displayRule.isVisible());

        //override iconInfo if location has an individual icon to be applied
        if(location.iconInfo != null){
            iconInfo = new MPIconInfo(location.iconInfo);
        }else{
            iconInfo = _rule.iconInfo != null ? new MPIconInfo(_rule.iconInfo) : null;
        }

        if(dbglog.isDeveloperMode())
        {
            // Validate the data
            checkZoomLevels();
        }
    }

    LocationDisplayRule()
    {
        zoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
        zoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;
        labelZoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
        labelZoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;
        labelTemplate = DEFAULT_POI_LABEL_TEMPLATE;
        flags = FLAG_VISIBLE;
        iconUrl = null;
        iconInfo = null;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    /**
     * The index counts only when non-negative; -1 marks no index.
     */
    final boolean hasIndex(){ return index >= 0; }



    /**
     * A builder for {@link LocationDisplayRule}
     */
    public static final class Builder {

        static final String logTag = "Builder";

        // Bits kept in appliedFlags, one per setter
        private static final int ICON_FLAG = 2;
        private static final int VISIBILITY_FLAG = 16;
        private static final int ZOOM_ON_FLAG = 32;
        private static final int ZOOM_OFF_FLAG = 64;
        private static final int MAX_LABEL_CHAR_FLAG = 128;
        private static final int LABEL_ELLIPSIS_FLAG = 256;
        private static final int LABEL_ZOOM_ON_FLAG = 512;
        private static final int LABEL_ZOOM_OFF_FLAG = 1024;
        private static final int ICON_SIZE_FLAG = 4096;
        private static final int ICON_SCALE_FLAG = 8192;
        private static final int ICON_ANCHOR_FLAG = 16384;
        private static final int CLUSTER_ID_FLAG = 32768;
        private static final int DISPLAY_RANK_FLAG = 65536;


        float zoomLevelOn;
        float zoomLevelOff;
        float labelZoomLevelOn;
        float labelZoomLevelOff;
        String name;

        String label;

        int flags;
        boolean fromRule;

        String iconUrl;

        // Box of all the Icon info for this Rule
        MPIconInfo iconInfo = null;


        PolygonDisplayRule polygonDisplayRule;
        int labelMaxWidth, labelMaxCharLength;
        int locationClusterId;
        int displayRank;
        TextUtils.TruncateAt ellipsize;
        boolean labelEllipsis;

        int appliedFlags;                      // Keeping track of applied flags in developer mode

        Boolean showIcon;
        Boolean showLabel;

        /**
         * Creates a builder with default {@link LocationDisplayRule} values
         */
        Builder()
        {
            iconInfo = null;
            flags = FLAG_VISIBLE; // Default is true, can be overridden
            name = "";
            zoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
            zoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;
            labelZoomLevelOn = DEFAULT_LABEL_MIN_ZOOM;
            labelZoomLevelOff = DEFAULT_LABEL_MAX_ZOOM;
            label = DEFAULT_POI_LABEL_TEMPLATE;
        }

        /**
         * Creates an empty builder
         *
         * @param _name A name for this Display Rule
         */
        public Builder(String _name){

            this();

            // A null name throws NullPointerException; an empty one throws only in developer mode.
            _name = _name.trim();

            if(dbglog.isDeveloperMode() && _name.isEmpty())
                throw new IllegalArgumentException(dbglog.GENERAL_TAG + logTag + " Error: provided name can't be an empty string");

            this.name = "" + _name;
        }

        /**
         * Used to create a Builder with an existing displayRule.
         *
         * @param _name            Name of displayRule
         * @param displayRule      DisplayRule to create builder from.
         */
        public Builder(String _name, LocationDisplayRule displayRule){

            _name = _name.trim();

            if(dbglog.isDeveloperMode() && _name.isEmpty())
                throw new IllegalArgumentException(dbglog.GENERAL_TAG + logTag + " Error: provided name can't be an empty string");

            this.fromRule = true;
            this.name = _name + "";
            this.zoomLevelOn = displayRule.zoomLevelOn;
            this.zoomLevelOff = displayRule.zoomLevelOff;
            this.labelZoomLevelOn = displayRule.labelZoomLevelOn;
            this.labelZoomLevelOff = displayRule.labelZoomLevelOff;
            // Copies either the icon info or the URL, never both, so a rule with icon info loses
            // its URL in the builder.
            if(displayRule.iconInfo != null)
                this.iconInfo = new MPIconInfo(displayRule.iconInfo);
            else
                this.iconUrl = displayRule.iconUrl == null ? null : displayRule.iconUrl;
            this.labelMaxCharLength = displayRule.labelMaxCharLength;
            this.label = displayRule.labelTemplate == null ? DEFAULT_POI_LABEL_TEMPLATE : displayRule.labelTemplate;

            // Other fields such as cluster id, rank, label width and polygon rule are not copied,
            // and appliedFlags starts empty.
            this.flags = displayRule.flags;
        }

        // Records that a setter was used; in developer mode a second use throws
        final void markFlag(int _rtFlag){
            if(dbglog.isDeveloperMode())
            {
                if((appliedFlags & _rtFlag) != 0)
                    throwAlreadySet(_rtFlag);
                else
                    appliedFlags |= _rtFlag;
            }
        }

        private void addFlags(int _flags)
        {
            flags |= _flags;
        }

        final void removeFlags(int _flags)
        {
            flags &= ~ _flags;
        }

        /**
         * Sets the color used to tint your Google Map Markers.
         *
         * @param color A hex value for a color, e.g., 0xffff00ff for magenta.
         * @return This builder.
         */
        public final Builder setTint(int color) {
            // The tint colour is stored through setPriority and read back by getIconTintColor from
            // zOrder.
            getOrCreateIconInfo().setPriority(color);

            // The tint reuses the public FLAG_ICON_TINT bit as its tracking bit; it sits in a
            // separate field from the rule flags, so the two do not collide.
            markFlag(FLAG_ICON_TINT);
            return this;
        }


        /**
         * Define label for this rule.
         *
         * @param label A string that is a template for the label.
         * @return This builder.
         */
        public final Builder setLabel(String label) {
            // A blank label becomes null, which disables the label at build time.
            if(label != null)
            {
                label = label.trim();
                if(label.length() <= 0)
                    label = null;
            }
            this.label = label;

            // FLAG_SHOW_LABEL (4) doubles as the tracking bit for setLabel; it does not clash with
            // the Builder's own bits, which are all different powers of two.
            markFlag(FLAG_SHOW_LABEL);

            return this;
        }

        /**
         * Sets whether a label for this DisplayRule is shown.
         *
         * @param flag Whether the label should be displayed.
         * @return This builder.
         */
        public final Builder setShowLabel(boolean flag) {
            showLabel = flag;
            return this;
        }

        /**
         * Sets whether labels of this DisplayRule get an ellipsis.
         *
         * @param flag Whether the label ellipsis should be displayed.
         * @return This builder.
         */
        public final Builder addLabelEllipsis(boolean flag) {
            this.labelEllipsis = flag;

            markFlag(LABEL_ELLIPSIS_FLAG);

            return this;
        }

        /**
         * Sets the longest character length for a label
         *
         * @param length A number that is used to ensure each label is a maximum of "length" number of
         *               characters long.
         * @return This builder.
         */
        public final Builder setLabelMaxCharLength(int length){
            this.labelMaxCharLength = length;
            markFlag(MAX_LABEL_CHAR_FLAG);
            return this;
        }

        /**
         * Sets whether an icon for this DisplayRule is shown.
         *
         * @param flag Whether the icon should be displayed.
         * @return This builder.
         */
        public final Builder setShowIcon(boolean flag){
            showIcon = flag;
            return this;
        }

        /**
         * Sets the minimum zoom level for this DisplayRule.
         *
         * @param zoomLevelOn Sets the lowest zoom level for this DisplayRule.
         * @return This builder.
         */
        public final Builder setZoomLevelOn(float zoomLevelOn){
            this.zoomLevelOn = zoomLevelOn;
            markFlag(ZOOM_ON_FLAG);
            return this;
        }

        /**
         * Sets the maximum zoom level for this DisplayRule.
         *
         * @param zoomLevelOff Sets the highest zoom level for this DisplayRule.
         * @return This builder.
         */
        public final Builder setZoomLevelOff(float zoomLevelOff){
            this.zoomLevelOff = zoomLevelOff;
            markFlag(ZOOM_OFF_FLAG);
            return this;
        }

        /**
         * Sets the minimum zoom level for Label in this DisplayRule.
         *
         * @param zoomLevelOff Sets the lowest zoom level for labels in this DisplayRule.
         * @return This builder.
         */
        public final Builder setLabelZoomLevelOn(float zoomLevelOff){
            this.labelZoomLevelOn = zoomLevelOff;
            markFlag(LABEL_ZOOM_ON_FLAG);
            return this;
        }

        /**
         * Sets the maximum zoom level for Label in this DisplayRule.
         *
         * @param zoomLevelOff Sets the highest zoom level for labels in this DisplayRule.
         * @return This builder.
         */
        public final Builder setLabelZoomLevelOff(float zoomLevelOff){
            this.labelZoomLevelOff = zoomLevelOff;
            markFlag(LABEL_ZOOM_OFF_FLAG);
            return this;
        }

        /**
         * Sets the offset location of the icon.
         *
         * @param u Percentage of icon width (value 0..1)
         * @param v Percentage of icon height (value 0..1)
         * @return This builder.
         */
        public final Builder setIconAnchor(float u, float v)
        {
            getOrCreateIconInfo().setAnchor(u, v);
            markFlag(ICON_ANCHOR_FLAG);
            return this;
        }

        /**
         * Sets the preferred max width for labels.
         *
         * @param maxWidth Desired max width of label
         * @return This builder.
         */
        public final Builder setLabelMaxWidth(int maxWidth){
            this.labelMaxWidth = maxWidth;
            return this;
        }

        /**
         * Sets the polygon display rule. Used for controlling the visual display of an indoor polygon.
         *
         * @param polyDispRule PolygonDisplayRule to apply to the polygon.
         * @return Builder.
         */
        public final Builder setPolygonDisplayRule(PolygonDisplayRule polyDispRule){
            this.polygonDisplayRule = polyDispRule;
            return this;
        }

        /**
         * Sets the id of the location cluster this rule belongs to.
         *
         * @param locationClusterId An integer used as the id for a location family
         * @return This builder.
         */
        public final Builder setLocationClusterId(int locationClusterId)
        {
            this.locationClusterId = locationClusterId;

            markFlag(CLUSTER_ID_FLAG);
            return this;
        }

        /**
         * Sets the display rank of this rule.
         *
         * @param displayRank The numeric rank of the Location object.
         * @return This builder.
         */
        public final Builder setDisplayRank(int displayRank)
        {
            this.displayRank = displayRank;

            markFlag(DISPLAY_RANK_FLAG);

            return this;
        }

        /**
         * Sets ellipsize for this rule.
         * Please see {android.text.TextUtils.TruncateAt} for available values of ellipsize.
         *
         * @param ellipsize  TextUtils enumeration for truncating strings.
         *
         * @return This builder.
         */
        public final Builder setEllipsize(TextUtils.TruncateAt ellipsize)
        {
            this.ellipsize = ellipsize;

            return this;
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        private static void throwAlreadySet(int _flag)
        {
            String errorType;
            switch(_flag)
            {
                case FLAG_ICON_TINT:  errorType = "Tint color already set";         break;
                case FLAG_SHOW_LABEL: errorType = "Label already set";              break;
                case VISIBILITY_FLAG:    errorType = "Visibility already set";         break;
                case ICON_FLAG:    errorType = "Icon already set";                break;
                case ICON_SIZE_FLAG:     errorType = "Icon size already set";           break;
                case ICON_SCALE_FLAG:    errorType = "Icon scale already set";          break;
                case ICON_ANCHOR_FLAG:      errorType = "Icon anchor already set";         break;
                case ZOOM_ON_FLAG:    errorType = "Zoom On already set";            break;
                case ZOOM_OFF_FLAG:   errorType = "Zoom Off already set";           break;
                case MAX_LABEL_CHAR_FLAG:   errorType = "Max label char length already set";           break;
                case LABEL_ZOOM_ON_FLAG:   errorType = "Label zoom from already set";           break;
                case LABEL_ZOOM_OFF_FLAG:   errorType = "Label zoom to already set";           break;
                case LABEL_ELLIPSIS_FLAG:   errorType = "Label ellipsis already set";           break;
                case CLUSTER_ID_FLAG:   errorType = "Clustering id already set";           break;
                case DISPLAY_RANK_FLAG: errorType = "Display rank id alreay set";           break;

                default:              errorType = "Unknown flag";
            }

            // Only reached in developer mode, through markFlag.
            throw new QuadaRixException(dbglog.GENERAL_TAG + logTag + " - "+errorType);
        }

        /**
         *  Builds a {@link LocationDisplayRule} instance
         *
         * @return The LocationDisplayRule instance
         */
        public final LocationDisplayRule build()
        {
            boolean iconTemplateUrlExists = iconUrl != null;
            // A bitmap counts as present only when the icon info reports not visible; the URL
            // check above is just non-null.
            boolean iconBitmapExists = iconInfo != null && !iconInfo.isVisible();

            if(dbglog.isDeveloperMode() && (iconTemplateUrlExists && iconBitmapExists))
                dbglog.LogW(logTag,"ERROR: Multiple icons set");

            // The icon-enabled bit is recomputed on every build from the icon source, so a value
            // copied from an existing rule never survives as is.
            removeFlags(FLAG_ICON_ENABLED);

            // A URL icon takes precedence over a bitmap or drawable; with both set, developer mode
            // only logs a warning and the URL branch still wins.
            if(iconTemplateUrlExists)
            {
                // Use the default marker icon unless the icon is hidden
                if(showIcon != null ? showIcon : true) {

                    // Create the Icon Info
                    final MPIconInfo iconInfo = getOrCreateIconInfo();

                    // Load the default bitmap if needed
                    if(MarkerBitmapInfo.defaultBitmap == null) {
                        MarkerBitmapInfo.loadDefaultBitmap();
                    }

                    // Use standard icon (and always the same)
                    iconInfo.setBitmap(MarkerBitmapInfo.defaultBitmap);

                    addFlags(FLAG_ICON_ENABLED | FLAG_ICON_TINT | FLAG_HAS_ICON_SOURCE);
                }
                else // Hide the icon
                {
                    // A hidden URL icon still records that a source exists and keeps tinting, but
                    // leaves the icon disabled.
                    addFlags(FLAG_HAS_ICON_SOURCE | FLAG_ICON_TINT);
                }
            } else if(iconBitmapExists)
            {
                // A bitmap or drawable icon is never tinted by this branch and is always enabled;
                // setShowIcon is not consulted here.
                addFlags(FLAG_HAS_ICON_SOURCE | FLAG_ICON_ENABLED);
            }

            // add the label flag
            removeFlags(FLAG_SHOW_LABEL);
            if(label != null)
            {
                if(showLabel == null || showLabel) {
                    addFlags(FLAG_SHOW_LABEL);
                }
            }

            // Hide the rule when neither icon nor label is enabled
            if((flags & (FLAG_ICON_ENABLED | FLAG_SHOW_LABEL)) == 0)
            {
                removeFlags(FLAG_VISIBLE);
            }

            if(dbglog.isDeveloperMode()){

            }

            return new LocationDisplayRule(this);
        }

        public final Builder setVisible(boolean visible)
        {
            if(visible)
                addFlags(FLAG_VISIBLE);
            else
                removeFlags(FLAG_VISIBLE);

            markFlag(VISIBILITY_FLAG);

            return this;
        }

        /////////////////////////////// Resource Management Methods ///////////////////////////////////////////

        private MPIconInfo getOrCreateIconInfo()
        {
            if(iconInfo == null)
                iconInfo = new MPIconInfo();

            return iconInfo;
        }

        public final Builder setVectorDrawableIcon(int iconId) {
            // Every icon setter clears the URL so the build uses this icon source, and all share
            // ICON_FLAG, so a second icon setter throws in developer mode.
            getOrCreateIconInfo().setIconIdAndReset(iconId);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }

        public final Builder setVectorDrawableIcon(int iconId, int decX, int decY) {
            getOrCreateIconInfo().setIconPosition(iconId, decX, decY);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }

        public final Builder setBitmapDrawableIcon(int iconId)
        {
            getOrCreateIconInfo().setIconId(iconId);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }

        public final Builder setBitmapDrawableIcon(int iconId, int decX, int decY)
        {
            getOrCreateIconInfo().setIconOffsets(iconId, decX, decY);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }

        public final Builder setBitmapIcon(Bitmap bitmap)
        {
            getOrCreateIconInfo().setBitmap(bitmap);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }

        public final Builder setBitmapIcon(Bitmap bitmap, int decX, int decY)
        {
            getOrCreateIconInfo().setBitmapWithOffsets(bitmap, decX, decY);

            // Remove iconURL if any
            iconUrl = null;
            addFlags(FLAG_HAS_ICON_SOURCE);
            markFlag(ICON_FLAG);

            return this;
        }
    }
}
