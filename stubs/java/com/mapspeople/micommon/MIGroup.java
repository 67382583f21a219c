// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.EnumSet;
import java.util.List;

/** A category or venue that locations belong to, by index. */
public class MIGroup {
    private final int index;
    private final List<String> aliases;
    private final List<MITextProperty> textProperties;
    private final EnumSet<MILocationStatus> status;

    public MIGroup(int index, List<String> aliases, List<MITextProperty> textProperties, EnumSet<MILocationStatus> status) {
        this.index = index;
        this.aliases = aliases;
        this.textProperties = textProperties;
        this.status = status;
    }

    public int getIndex() { return index; }

    public List<String> getAliases() { return aliases; }

    public List<MITextProperty> getTextProperties() { return textProperties; }

    public EnumSet<MILocationStatus> getStatus() { return status; }
}
