// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;

public abstract class MILocationSource {
    public abstract int sourceId();

    public abstract void addLocationsObserver(MILocationsObserver observer);

    public abstract void removeLocationsObserver(MILocationsObserver observer);

    public abstract ArrayList<MILocation> getLocations();

    public abstract MILocationSourceStatus status();
}
