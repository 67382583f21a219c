// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.EnumSet;
import java.util.List;

/** The searchable form of one location. */
public class MILocation {
    final int index;
    final int buildingIndex;
    final List<String> aliases;
    final List<Integer> categories;
    final EnumSet<MILocationStatus> status;
    final MIBaseType baseType;
    final List<MITextProperty> textProperties;
    final MIGeometry geometry;
    final float elevation;
    final int typeIndex;
    final int priority;
    final boolean hasBuilding;

    public MILocation(int index, int buildingIndex, List<String> aliases, List<Integer> categories,
                      EnumSet<MILocationStatus> status, MIBaseType baseType, List<MITextProperty> textProperties,
                      MIGeometry geometry, float elevation, int typeIndex, int priority, boolean hasBuilding) {
        this.index = index;
        this.buildingIndex = buildingIndex;
        this.aliases = aliases;
        this.categories = categories;
        this.status = status;
        this.baseType = baseType;
        this.textProperties = textProperties;
        this.geometry = geometry;
        this.elevation = elevation;
        this.typeIndex = typeIndex;
        this.priority = priority;
        this.hasBuilding = hasBuilding;
    }

    public int getIndex() { return index; }

    public MIGeometry getGeometry() { return geometry; }

    public MIBaseType getBaseType() { return baseType; }

    String text(String key) {
        if (textProperties != null) {
            for (MITextProperty p : textProperties) {
                if (key.equals(p.getKey())) return p.getValue();
            }
        }
        return null;
    }
}
