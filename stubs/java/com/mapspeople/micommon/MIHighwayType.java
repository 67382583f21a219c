// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public enum MIHighwayType { ELEVATOR, ESCALATOR, TRAVELATOR, WHEELCHAIRRAMP, WHEELCHAIRLIFT, LADDER, RAMP, STEPS, FOOTWAY, RESIDENTIAL, SERVICE, UNCLASSIFIED }
