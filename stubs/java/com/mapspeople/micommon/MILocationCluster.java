// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.List;

public class MILocationCluster {
    private final List<Integer> locations;

    public MILocationCluster(List<Integer> locations) {
        this.locations = locations;
    }

    public List<Integer> getLocations() { return locations; }
}
