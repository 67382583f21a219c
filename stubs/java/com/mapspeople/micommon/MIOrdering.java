// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

/** An ordering of search results: by a text property key, ascending or descending. */
public class MIOrdering {
    private final String key;
    private final boolean descending;

    public MIOrdering(String key, boolean descending) {
        this.key = key;
        this.descending = descending;
    }

    public String getKey() { return key; }

    public boolean isDescending() { return descending; }
}
