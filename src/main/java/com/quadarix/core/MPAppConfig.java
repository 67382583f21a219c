package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A data object class for the <i>App Settings</i> object. The class has getters for
 * accessing the app configured settings.
 */
public class MPAppConfig {
    /**
     * Keys accepted by getMenuInfo.
     */
    public static final String MENU_INFO_MAIN_MENU = "mainmenu";                        //! @ignore
    public static final String MENU_INFO_FAB_MENU = "fabmenu";                       //! @ignore

    /**
     * Keys looked up in the map returned by getAppSettings. All values are strings, including
     * flags such as hideFabMenu.
     */
    public static final String APP_SETTING_COUNTRY_CODE = "phoneCountryCode";                    //! @ignore
    public static final String APP_SETTING_TITLE = "title";                       //! @ignore
    public static final String APP_SETTING_DEFAULT_VENUE = "defaultVenue";                 //! @ignore
    public static final String APP_SETTING_FEED_BACK_URL = "feedbackUrl";                  //! @ignore
    public static final String APP_SETTING_HIDE_FAB_BUTTON = "hideFabMenu";               //! @ignore
    public static final String APP_SETTING_HIDE_TRAVEL_MODE_SELECTOR = "hideTravelModeSelector";   //! @ignore
    public static final String APP_SETTING_POSITIONING_DISABLED = "positioningDisabled";   //! @ignore

    /**
     * Each field is filled by Gson from the matching JSON name and stays null when that name is
     * absent.
     */
    @SerializedName("menuInfo")
    private HashMap<String, ArrayList<MPMenuInfo>> menuInfo;
    @SerializedName("appSettings")
    private HashMap<String, String> appSettings;
    @SerializedName("translations")
    private HashMap<String, String> translations;
    @SerializedName("venueImages")
    private HashMap<String,String> venueImages;
    @SerializedName("logConfig")
    private LoggingConfig logConfig;

    /**
     * Package-private accessor for the logging configuration.
     */
    LoggingConfig getLogConfig() {
        return logConfig;
    }

    /**
     * Data object with app settings
     * @return HashMap object with key/value pairs, which are representing app configured settings
     */

    public HashMap<String, String> getAppSettings() {
        // Returns the deserialized map itself, so changes made by a caller show in later calls.
        return appSettings;
    }

    /**
     * Data structure with menu entries.
     * @param menuId for example @{@link #MENU_INFO_MAIN_MENU} or @{@link #MENU_INFO_FAB_MENU}
     * @return Menu information data object for the respective named menu, or null when no menu ID is given
     */

    public ArrayList<MPMenuInfo> getMenuInfo(String menuId) {
        // A non-null menuId with no matching entry also returns null. If the JSON had no menuInfo,
        // this lookup throws a NullPointerException.
        if ( menuId != null) {
            return menuInfo.get(menuId);
        }
        return null;
    }

    /**
     * Data structure with key/value pairs, which are used to present various textual resources in the app.
     * @return Translations data structure
     */

    public HashMap<String, String> getTranslations() {
        return translations;
    }

    /**
     * Venue specific image url resource data object
     * @return Venue specific image resource data structure
     */

    public HashMap<String,String> getVenueImages() {
        return venueImages;
    }
}
