package com.quadarix.mapssdk;

import com.quadarix.core.LoggingConfig;
import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @hide
 */
public class AppConfig implements MPModelBase {

    @SerializedName("appSettings")
    private HashMap<String, String> appSettings;

    @SerializedName("menuInfo")
    private HashMap<String, ArrayList<MenuInfo>> menuInfo;

    @SerializedName("venueImages")
    private HashMap<String, String> venueImages;

    @SerializedName("translations")
    private HashMap<String, String> translations;

    @SerializedName("logConfig")
    LoggingConfig mLoggingConfig;

    public static final String APP_SETTING_TITLE = "title";
    public static final String APP_SETTING_DEFAULT_VENUE = "defaultVenue";
    public static final String APP_SETTING_FEED_BACK_URL = "feedbackUrl";
    public static final String APP_SETTING_HIDE_FAB_BUTTON = "hideFabMenu";
    public static final String APP_SETTING_HIDE_TRAVEL_MODE_SELECTOR = "hideTravelModeSelector";
    public static final String APP_SETTING_POI_HIDE_ON_OVERLAP = "poiHideOnOverlap";
    public static final String APP_SETTING_POI_GROUPING = "poiGrouping";
    public static final String APP_SETTING_POSITIONING_DISABLED = "positioningDisabled";
    public static final String APP_SETTING_COUNTRY_CODE = "countryCode";
    public static final String MENU_INFO_MAIN_MENU = "mainmenu";
    public static final String MENU_INFO_FAB_MENU = "fabmenu";

    public AppConfig(){}

    /**
     * @hide
     */
    @Deprecated
    public Object getAppSetting(String appSetting) {
        // Null or empty setting names return null before the map is touched; the map itself must
        // have been filled from JSON, or the lookup below throws.
        if (TextUtils.isEmpty(appSetting)) {
            return null;
        }
        String strVal = appSettings.get(appSetting);
        if (TextUtils.isEmpty(strVal)) {
            return null;
        }
        // Only "true" or "false" in any case become a Boolean; other values are parsed as a
        // Float, and anything that is not a number is returned as the String itself.
        try {
            if ("true".equalsIgnoreCase(strVal) || "false".equalsIgnoreCase(strVal)) {
                return Boolean.parseBoolean(strVal);
            }
            return Float.parseFloat(strVal);
        } catch (Exception ignore) {
            try {
                return Float.parseFloat(strVal);
            } catch (Exception ignoredToo) {
                return strVal;
            }
        }
    }

    /**
     * Gets all app settings
     * @return a hash map of all app settings
     */
    public HashMap<String, String> getAppSettings() {
        return this.appSettings;
    }

    /**
     * Gets menu info configuration
     * @return menu info configuration or null if menu info does not exist
     */
    public ArrayList<MenuInfo> getMenuInfo(final String id) {
        // A null id returns null, as does an id with no entry. The menuInfo map must be non-null
        // for any other id.
        if(null != id) {
            return menuInfo.get(id);
        }
        return null;
    }


    /**
     * Gets translations
     */
    public HashMap<String, String> getTranslations() {
        return this.translations;
    }

    /**
     * Gets venue images
     */
    public HashMap<String, String> getVenueImages() {
        return this.venueImages;
    }
}
