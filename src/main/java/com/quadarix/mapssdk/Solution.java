package com.quadarix.mapssdk;

import com.quadarix.core.MPUriTemplate;
import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the data of a solution, such as its languages, types and position provider configurations.
 */
public class Solution implements MPModelBase {

    /**
     * Known implementationType values. The field is kept as a raw string and none of these
     * constants are compared against it here.
     */
    private static final String IMPLEMENTATION_TYPE_SANDBOX = "sandbox";
    private static final String IMPLEMENTATION_TYPE_POC = "poc";
    private static final String IMPLEMENTATION_TYPE_DEVELOP = "develop";
    private static final String IMPLEMENTATION_TYPE_FULL_SCALE = "fullScale";

    @SerializedName("id")
    String mId;

    @SerializedName("name")
    String mName;

    @SerializedName("customerId")
    private String mCustomerId;

    @SerializedName("types")
    private List<POIType> mTypes;

    @SerializedName("expirationDate")
    private String mExpirationDate;

    @SerializedName("availableLanguages")
    List<String> mAvailableLanguages;

    @SerializedName("defaultLanguage")
    String mDefaultLanguage;

    @SerializedName("implementationType")
    private String mImplementationType;

    @SerializedName("minimumVersion")
    private int mMinimumVersion;

    /**
     * Keyed by provider name, with each value holding that provider's free-form settings as
     * parsed.
     */
    @SerializedName("positionProviderConfigs")
    private Map<String, Map<String, Object>> mPositionProviderConfigs;

    @SerializedName("modules")
    private List<String> mModules;

    @SerializedName("mapClientUrl")
    private String mMapClientUrl;

    @SerializedName("locationTemplate")
    private String mLocationTemplate;

    @SerializedName("whitelabel")
    boolean mWhitelabel;

    /**
     * Get the ids of all languages available for an Solution
     *
     * @return A list of all language ids available for an Solution
     */
    public List<String> getAvailableLanguages() {
        return mAvailableLanguages;
    }

    /**
     * Get the customer id for an Solution
     *
     * @return The customer id for an Solution
     */
    public String getCustomerId() {
        return mCustomerId;
    }

    /**
     * Get the default language for an Solution
     *
     * @return The default language id for an Solution
     */
    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    /**
     * The building's solution id
     *
     * @return The building's solution id
     */
    public String getId() {
        return mId;
    }

    public String getLocationTemplate() {
        return mLocationTemplate;
    }

    public String getMapClientUrl() {
        return mMapClientUrl;
    }

    /**
     * Get the name for an Solution
     *
     * @return The name for an Solution
     */
    public String getName() {
        return mName;
    }

    /**
     * Returns the position provider configurations.
     */
    public Map<String, Map<String, Object>> getPositionProviderConfig() {
        return mPositionProviderConfigs;
    }

    /**
     * Get the POI types for an Solution
     *
     * @return The POI types for an Solution
     */
    public List<POIType> getTypes() {
        return mTypes;
    }

    /**
     * Check if a language is available for an Solution
     *
     * @return true if the language is available
     */
    public boolean hasLanguage(String language) {
        // A null language returns false before mAvailableLanguages is read. A solution without
        // availableLanguages still throws NullPointerException for any non-null language.
        return (language != null) && mAvailableLanguages.contains(language);
    }

    /**
     * Parses the mapClientUrl field and returns an updated mapClientUrl with arguments included.
     *
     * @param venue    The venue slug/id.
     * @param location The location slug/id.
     * @return The parsed mapClientUrl.
     */
    public String parseMapClientUrl(String venue, String location) {
        // Both arguments must be non-empty and the template must be present, otherwise the result
        // is null. The values fill the template variables "venueId" and "locationId".
        if ((mMapClientUrl != null) && !TextUtils.isEmpty(venue) && !TextUtils.isEmpty(location)) {
            MPUriTemplate uriTemplate = new MPUriTemplate(mMapClientUrl);
            HashMap<String, String> uriTemplateArgument = new HashMap<>(2);
            uriTemplateArgument.put("venueId", venue);
            uriTemplateArgument.put("locationId", location);
            return uriTemplate.generate(uriTemplateArgument);
        }
        return null;
    }

    /**
     * Package-private, so instances come from deserialization or code within the SDK package.
     */
    Solution() {
    }
}
