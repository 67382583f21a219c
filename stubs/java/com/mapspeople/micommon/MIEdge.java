// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public class MIEdge {
    private final MINode u;
    private final MINode v;
    private final MIHighwayType highwayType;
    private final float distance;
    private final String context;
    private final float waittime;

    public MIEdge(MINode u, MINode v, MIHighwayType highwayType, float distance, String context, float waittime) {
        this.u = u;
        this.v = v;
        this.highwayType = highwayType;
        this.distance = distance;
        this.context = context;
        this.waittime = waittime;
    }

    public MINode getU() { return u; }

    public MINode getV() { return v; }

    public MIHighwayType getHighwayType() { return highwayType; }

    public float getDistance() { return distance; }

    public String getContext() { return context; }

    public float getWaittime() { return waittime; }
}
