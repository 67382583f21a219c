// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public class MITextProperty {
    private final String language;
    private final String key;
    private final String value;

    public MITextProperty(String language, String key, String value) {
        this.language = language;
        this.key = key;
        this.value = value;
    }

    public String getLanguage() { return language; }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
