package com.quadarix.core;

import android.util.Range;

import com.quadarix.core.models.MPIMapProvider;
import com.quadarix.core.models.MPITileOverlay;
import com.quadarix.core.models.MPMapStyle;
import com.quadarix.core.models.MPTileOverlayOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Maintain/keep track of the active tile overlays for the active venue on the map.
 * Keeps track of the current style for the venue and ensures only
 * 1 tile overlay is shown for the current zoom level.
 */

class TileOverlayManager {

    private final HashMap<String, MPITileOverlay> overlays = new HashMap<>(); // Stores 1 overlay per zoom level x venue
    private final HashMap<String, MPTileProvider> tileProviders = new HashMap<>();

    private int zoomLevel;
    private int tileScale = 2;

    private MPIMapProvider mapProvider = null;

    private String styleFolder = null; // Folder of a non-default style, used to delete its tile cache

    private final String cacheBaseDir; // the base of the android app cache
    private Integer pendingZoomLevel = null;

    private MPVenue venue;
    private MPMapStyle mapStyle;
    private boolean usesDefaultStyle;
    private boolean fadeIn = true;

    private MPITileOverlay tileOverlay;

    TileOverlayManager(String cacheBaseDir, MPIMapProvider mapProvider) {
        this.mapProvider = mapProvider;
        this.cacheBaseDir = cacheBaseDir;
    }

    private void showOverlay() {
        this.tileOverlay.setVisible(true);
    }

    /**
     * This is called when zoom changes, zoom changes in different increments, eg. from x to integer val
     * @param newZoomLevel the new zoom level.
     */
    void updateZoomLevel(final int newZoomLevel) {

        // Same zoom with an overlay already active only re-shows it, so repeated zoom events at
        // one level never build new providers or overlays.
        if (newZoomLevel == zoomLevel && tileOverlay != null) {
            AppThreads.runOnMainLooper(this::showOverlay);
            return;
        }

        // Store the zoom level even though state is not yet ready (So caller dont have to deal with that)
        if (venue == null) {
            // Without a venue no tile key can be formed; the level is replayed by setVenue, and
            // only the latest pending value is kept.
            pendingZoomLevel = newZoomLevel;
            return;
        }

        // Read before zoomLevel changes; null means no overlay exists yet for this zoom and venue,
        // and applyTileOverlay will create one.
        MPITileOverlay newTileOverlay = this.overlays.get(tileKey(newZoomLevel, venue));

        zoomLevel = newZoomLevel;

        // Mapstyle
        if (mapStyle == null){
            // Passing null falls back to the venue's default style; setMapStyle then calls
            // updateZoomLevel again, which returns early at the top if an overlay was found.
            setMapStyle(null);
        }

        //Threshold
        if (getTileProvider(newZoomLevel) == null) {
            // Hide the overlay. tileOverlay is read when the task runs, so the overlay hidden is
            // the one shown at that time.
            AppThreads.runOnMainLooper(() -> {
                if (tileOverlay != null) hideOverlay(tileOverlay);
            });
            return;
        }

        // Apply
        // tileOverlay is read when the task runs, so the overlay hidden is the one shown at that time.
        AppThreads.runOnMainLooper(() -> applyTileOverlay(newTileOverlay, newZoomLevel, tileOverlay));
    }

    private String tileKey(int zLevel, MPVenue venue) {
        // Key combines zoom and venue id, e.g. zoom 18 on venue "abc" gives "18+abc"; overlays and
        // providers share this key.
        return zLevel + "+" + venue.getId();
    }

    /**
     * Switch to a different venue.
     *
     * @param newVenue the venue
     */
    void setVenue(MPVenue newVenue) {
         venue = newVenue;

         if (pendingZoomLevel != null) {
             // Must run after venue is set, since updateZoomLevel returns early while venue is
             // null.
             updateZoomLevel(pendingZoomLevel);
             pendingZoomLevel = null;
         }

    }

    /**
     * @return the currently selected map style.
     */
    MPMapStyle getMapStyle() {
        return mapStyle;
    }

    private static void hideOverlay(MPITileOverlay overlay) {
        overlay.setVisible(false);
    }

    private MPTileProvider getTileProvider(int zLevel) {
        // No provider without a tiles URL and a style; callers treat null as "hide the overlay".
        if (!venue.getTilesUrl().isEmpty() && mapStyle != null) {

            // Make sure there is one provider for each zoom level + venue
            String key = tileKey(zLevel, venue);
            if (tileProviders.get(key) == null) {
                String tilesUrl = venue.getTilesUrl();
                String folder = mapStyle.getFolder();
                // The provider captures the style folder and usesDefaultStyle at creation, so
                // providers must be cleared whenever the style changes.
                tileProviders.put(key, new MPTileProvider(cacheBaseDir, tilesUrl, folder, zLevel, tileScale, usesDefaultStyle));
            }
            return tileProviders.get(key);
        }
        return null;
    }

    private void applyTileOverlay(MPITileOverlay newTileOverlay, final int newZoomLevel, MPITileOverlay oldTileOverlay) {

        // Create it if missing
        if (newTileOverlay == null) {
            // A second check on the main thread, as an overlay for this key may have been added
            // between scheduling and running.
            if (!overlays.containsKey(tileKey(newZoomLevel, venue))) {
                MPTileProvider provider = getTileProvider(newZoomLevel);

                // To place in middle of the range and adding currentZoom so tiles for lower zoom are always under higher zoom layers
                Range<Integer> range = MPConstants.ZINDEX_RANGE_FOR_QUADARIX_TILE_LAYERS;
                // Midpoint of the z-index range plus the zoom, e.g. range 100..200 at zoom 18
                // gives 168, so higher zooms draw above lower ones.
                int z = (range.getUpper() + range.getLower()) / 2 + newZoomLevel;

                MPTileOverlayOptions mpTileOverlayOptions = (new MPTileOverlayOptions()).setTileProvider(provider).setZIndex(z).setFadeIn(fadeIn);
                newTileOverlay = mapProvider.addTileOverlay(mpTileOverlayOptions);

                // Store by zoom level + venue
                this.overlays.put(tileKey(newZoomLevel, venue), newTileOverlay);
            } else {
                // Another call already created it; use that overlay so it becomes the current one
                // below.
                newTileOverlay = this.overlays.get(tileKey(newZoomLevel, venue));
            }
        }

        // Hide current
        if (oldTileOverlay != null) {
            hideOverlay(oldTileOverlay);
        }

        // Assign current
        if (newTileOverlay != null) {
            newTileOverlay.setVisible(true);
            this.tileOverlay = newTileOverlay;
        }
    }

    /**
     * Assign a new style to the venue, reset if style is null
     *
     * @param newMapStyle the new style
     */
    void setMapStyle(MPMapStyle newMapStyle) {
        // Same style is a no-op, so overlays and tile cache survive repeated calls.
        if (mapStyle != null && mapStyle.equals(newMapStyle)) {
            return;
        }

        if (newMapStyle == null && venue != null && venue.getDefaultMapStyle() != null) {
            usesDefaultStyle = true;
            mapStyle = venue.getDefaultMapStyle();
        }

        if (venue != null && newMapStyle != null && venue.getMapStyles().contains(newMapStyle)) {
            usesDefaultStyle = newMapStyle.equals(venue.getDefaultMapStyle());
            styleFolder = usesDefaultStyle ? null : newMapStyle.getFolder();
            mapStyle = newMapStyle;
        }

        // Reached when the requested style is not one of the venue's styles and no style was set
        // before.
        if (mapStyle == null) {
            // Should never happen
            String venueName = (venue != null) ? venue.getName() : "null";
            MPDebugLog.LogW("q2", "Unable to set MapStyle for venue " + venueName + ", no MapStyle found");
            return;
        }

        // Overlays were built with the old style's providers, so all are removed from the map
        // before the maps are cleared.
        for (Map.Entry<String, MPITileOverlay> elem : overlays.entrySet()) {
            MPITileOverlay overlay = elem.getValue();
            overlay.clearTileCache();
            overlay.remove();
        }
        overlays.clear();
        tileProviders.clear();

        tileOverlay = null; // Clear this as it now defunct

        // Delete the existing tile cache for new style folder
        if (styleFolder != null) {
            // Slashes in the folder become underscores to match the cache directory layout, e.g.
            // "a/b" maps to tiles/a_b.
            FileCache2.deleteFileTree(cacheBaseDir + File.separator + "tiles" + File.separator + styleFolder.replace('/', '_'));
        }

        // Update the current zoomLevel/overlay, etc
        updateZoomLevel(zoomLevel);
    }

    void setFadeIn2(boolean value) {
        fadeIn = value;
        // Existing overlays stay on the map; only the lookup is dropped so new ones are created
        // with the new fade setting.
        overlays.clear(); // So it gets re-initiated with fadeIn set to value
    }

    /**
     * Removes all overlays and ensure there are re-initialized from cache again.
     */
    void reset() {
        tileProviders.clear();

        // Destroy all overlays on the map
        for (Map.Entry<String, MPITileOverlay> elem : overlays.entrySet()) {
            MPITileOverlay elem1 = elem.getValue();
            elem1.clearTileCache();
            elem1.remove();
        }
        overlays.clear();

        tileOverlay = null;
        // A null style makes the next zoom update fall back to the venue's default style.
        mapStyle = null;
    }
}
