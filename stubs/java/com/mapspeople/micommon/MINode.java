// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public class MINode {
    private final MICoordinate coordinate;
    private final float z;
    private final int id;
    private final boolean allowOptimization;

    public MINode(MICoordinate coordinate, float z, int id, boolean allowOptimization) {
        this.coordinate = coordinate;
        this.z = z;
        this.id = id;
        this.allowOptimization = allowOptimization;
    }

    public MICoordinate getCoordinate() { return coordinate; }

    public float getZ() { return z; }

    public int getId() { return id; }

    public boolean getAllowOptimization() { return allowOptimization; }
}
