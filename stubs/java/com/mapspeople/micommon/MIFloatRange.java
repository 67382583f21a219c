// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public class MIFloatRange {
    private final float min;
    private final float max;

    public MIFloatRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() { return min; }

    public float getMax() { return max; }

    public boolean contains(float v) { return v >= min && v <= max; }
}
