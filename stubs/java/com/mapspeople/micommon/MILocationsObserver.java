// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;

public interface MILocationsObserver {
    void onLocationsUpdated(ArrayList<MILocation> locations, MILocationSource source);

    void onLocationsDeleted(ArrayList<MILocation> locations, MILocationSource source);
}
