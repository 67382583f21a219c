// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;

public interface MILocationsObserver {
    void onLocationsUpdated(ArrayList<MILocation> locations, MILocationSource source);

    /** @param locationIndices the indices of the deleted locations */
    void onLocationsDeleted(ArrayList<Integer> locationIndices, MILocationSource source);
}
