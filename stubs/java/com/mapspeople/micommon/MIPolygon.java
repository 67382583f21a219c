// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;

public class MIPolygon {
    private final MIPath outerRing;
    private final ArrayList<MIPath> innerRings;

    public MIPolygon(MIPath outerRing, ArrayList<MIPath> innerRings) {
        this.outerRing = outerRing;
        this.innerRings = innerRings;
    }

    public MIPath getOuterRing() { return outerRing; }

    public ArrayList<MIPath> getInnerRings() { return innerRings; }

    /** Even-odd ray casting on lng/lat: inside the outer ring and outside every hole. */
    public boolean contains(MICoordinate c) {
        if (!inRing(outerRing, c)) return false;
        if (innerRings != null) {
            for (MIPath hole : innerRings) {
                if (inRing(hole, c)) return false;
            }
        }
        return true;
    }

    static boolean inRing(MIPath ring, MICoordinate c) {
        ArrayList<MICoordinate> pts = ring.getCoordinates();
        boolean inside = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            MICoordinate a = pts.get(i), b = pts.get(j);
            if ((a.getLat() > c.getLat()) != (b.getLat() > c.getLat())
                    && c.getLng() < (b.getLng() - a.getLng()) * (c.getLat() - a.getLat()) / (b.getLat() - a.getLat()) + a.getLng()) {
                inside = !inside;
            }
        }
        return inside;
    }
}
