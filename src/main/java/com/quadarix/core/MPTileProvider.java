/*
 * Holds the tile settings of one floor and style and answers two questions from them. The first is
 * which version number the tile URL template carries. The second is whether downloaded tiles exist
 * under the cache folder. The offline check looks at the file system on every call, so its answer
 * can change as tiles are unpacked or removed.
 */
package com.quadarix.core;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the map tiles of one floor of a venue, in one style, are found: online through the
 * venue's tile URL template, or in the offline tile cache when the tiles were downloaded.
 */
public class MPTileProvider {

    /**
     * Matches a run of digits that stands alone between two slashes.
     */
    private static final Pattern VERSION = Pattern.compile("/([0-9]+)/");

    private final String cacheBaseDir;
    private final String tilesUrlTemplate;
    private final String mapStyle;
    private final int floorIndex;
    private final int tileScale;
    private final boolean usesDefaultStyle;

    MPTileProvider(String cacheBaseDir, String tilesUrlTemplate, String mapStyle, int floorIndex, int tileScale, boolean usesDefaultStyle) {
        this.cacheBaseDir = cacheBaseDir;
        this.tilesUrlTemplate = tilesUrlTemplate;
        this.mapStyle = mapStyle;
        this.floorIndex = floorIndex;
        this.tileScale = tileScale;
        this.usesDefaultStyle = usesDefaultStyle;
    }

    public String getTilesUrlTemplate() {
        return tilesUrlTemplate;
    }

    public String getMapStyle() {
        return mapStyle;
    }

    public int getFloorIndex() {
        return floorIndex;
    }

    public int getTileScale() {
        return tileScale;
    }

    /**
     * The version segment of the tile URL, e.g. 7 for ".../tiles/7/..."; 1 when there is none.
     */
    public int getTileSetVersion() {
        Matcher m = VERSION.matcher(tilesUrlTemplate);
        // Only the first match counts, so ".../2/tiles/7/..." gives 2. A run of digits too large
        // for an int makes parseInt throw.
        return m.find() ? Integer.parseInt(m.group(1)) : 1;
    }

    /**
     * The folder offline tiles of the default style are unpacked to.
     */
    public String getLocalTilesPath() {
        return cacheBaseDir + File.separator + "tiles";
    }

    /**
     * Offline tiles exist only for the venue's default style.
     */
    public boolean hasOfflineTiles() {
        if (!usesDefaultStyle || cacheBaseDir == null) {
            return false;
        }
        // File.list returns null when the folder does not exist or cannot be read, and an empty
        // folder gives an empty array. Both count as having no offline tiles.
        String[] files = new File(getLocalTilesPath()).list();
        return files != null && files.length > 0;
    }
}
