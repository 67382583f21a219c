// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;

public class MIPath {
    private final ArrayList<MICoordinate> coordinates;

    public MIPath(ArrayList<MICoordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public ArrayList<MICoordinate> getCoordinates() { return coordinates; }
}
