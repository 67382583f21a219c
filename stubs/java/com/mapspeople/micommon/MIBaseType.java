// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

public enum MIBaseType { POI, ROOM, BUILDING, VENUE, AREA, ASSET, FLOOR }
