/*
 * Fills a URL template by replacing each {name} placeholder with the URL-encoded value from a map.
 * The template must be set, through the constructor or the setter, before generate gets a
 * non-empty map.
 */
package com.quadarix.core;

import android.net.Uri;

import java.util.Map;

/**
 * A URL with {name} placeholders that are replaced by URL-encoded values.
 */
public class MPUriTemplate {

    private String template;

    public MPUriTemplate() {
    }

    public MPUriTemplate(String template) {
        this.template = template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    /**
     * The template with each {key} of the map replaced by its encoded value; placeholders without
     * a value are left as they are.
     */
    public String generate(Map<String, String> values) {
        // Each entry replaces every occurrence of its placeholder. An empty map returns the
        // template unchanged.
        String result = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Commas are left unencoded, so "1,2" stays "1,2". A key with a null value empties its
            // placeholder; only keys missing from the map leave placeholders in place.
            String value = entry.getValue() != null ? Uri.encode(entry.getValue(), ",") : "";
            result = result.replace("{" + entry.getKey() + "}", value);
        }
        return result;
    }
}
