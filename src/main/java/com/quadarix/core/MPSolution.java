/*
 * Solution data read from JSON, with getters that replace a missing list or config with an empty
 * or default value. The module flags all go through hasModule, which lower-cases each listed
 * module before comparing. The deprecated getSolutionInfo packs the identity and languages into an
 * MPSolutionInfo.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The solution an API key opens: its languages, location types, display rules, settings and the
 * modules it has enabled.
 */
public class MPSolution {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("availableLanguages")
    private List<String> availableLanguages;

    @SerializedName("defaultLanguage")
    private String defaultLanguage;

    @SerializedName("modules")
    private List<String> modules;

    @SerializedName("types")
    private List<MPPOIType> types;

    @SerializedName("displayRules")
    private Map<String, MPImmutableDisplayRule> displayRules;

    @SerializedName("config")
    private MPSolutionConfig config;

    public String getId() {
        return id;
    }

    void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<String> getAvailableLanguages() {
        // A missing list yields a new empty list on each call that is not stored, so adding to it
        // does not change the solution.
        return availableLanguages != null ? availableLanguages : new ArrayList<>(0);
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public boolean hasLanguage(String language) {
        // Matching ignores case, so "EN" is found when the list holds "en". A null language, or a
        // solution without languages, gives false.
        if (language == null) {
            return false;
        }
        for (String l : getAvailableLanguages()) {
            if (l.equalsIgnoreCase(language)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getModules() {
        return modules != null ? modules : new ArrayList<>(0);
    }

    private boolean hasModule(String module) {
        for (String m : getModules()) {
            // Only the listed entry is lower-cased, so the argument must already be lower case.
            // "2DWalls" in the list matches "2dwalls".
            if (m.toLowerCase(Locale.ROOT).equals(module)) {
                return true;
            }
        }
        return false;
    }

    public List<MPPOIType> getTypes() {
        // Unlike the language and module lists, this returns null when the JSON has no types.
        return types;
    }

    Map<String, MPImmutableDisplayRule> getDisplayRules() {
        return displayRules;
    }

    public MPSolutionConfig getConfig() {
        // Created and stored on first read, so every later call returns the same config and its
        // defaults.
        if (config == null) {
            config = new MPSolutionConfig();
        }
        return config;
    }

    public boolean is2DWallsEnabled() {
        return hasModule("2dwalls");
    }

    public boolean is3DWallsEnabled() {
        return hasModule("3dwalls");
    }

    public boolean is3DExtrusionsEnabled() {
        return hasModule("3dextrusions");
    }

    public boolean isZoom22Enabled() {
        return hasModule("z22");
    }

    public boolean isWatermarkHidden() {
        return hasModule("hidewatermark");
    }

    @Deprecated
    MPSolutionInfo getSolutionInfo() {
        // Returns a new object on each call. When a language list exists, the stored list itself
        // is passed in, not a copy.
        return new MPSolutionInfo(id, name, customerId, getAvailableLanguages(), defaultLanguage);
    }
}
