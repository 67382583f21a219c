/*
 * Copies the visible locations when it is built. When it runs, it reads the click from the shared
 * view state, so the click must be recorded there first. Markers are tested in screen pixels
 * through the projection, and areas in map geometry. Each hit carries its sort key, screen
 * distance or area, in a Hit.
 */
package com.quadarix.core;

import android.content.Context;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.quadarix.core.models.MPLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds the locations under a map click. Runs on the location thread: marker hits (within the
 * icon size on screen) come first, nearest first, then polygons containing the click, smallest
 * first. The app's MPOnMapClickListener sees every hit and may consume the click; otherwise the
 * first hit goes to the location callback.
 */
final class MapClickResolver implements Runnable {
    private final List<MPLocation> visibleLocations;
    private final MPIProjection projection;
    private final OnLocationSelectedListener locationCallback;
    private final Context context;
    private final int floorIndex;
    private final MapViewState viewState;
    private final MPOnMapClickListener mapClickListener;

    MapClickResolver(List<MPLocation> visibleLocations,
                     MPIProjection projection,
                     OnLocationSelectedListener locationCallback,
                     @Nullable Context context,
                     int floorIndex,
                     MapViewState viewState,
                     @Nullable MPOnMapClickListener mapClickListener) {
        // The copy keeps later changes to the caller's list from affecting a task that is still
        // waiting. A null list means there are no locations.
        this.visibleLocations = visibleLocations != null ? new ArrayList<>(visibleLocations) : new ArrayList<>();
        this.projection = projection;
        this.locationCallback = locationCallback;
        this.context = context;
        this.floorIndex = floorIndex;
        this.viewState = viewState;
        this.mapClickListener = mapClickListener;
    }

    @Override
    public void run() {
        MPLatLng click = viewState.getLastClickPosition();
        // With no recorded click there is nothing to resolve, and neither listener is called.
        if (click == null) {
            return;
        }
        List<MPLocation> hits = findHits(click);

        // When the click listener returns true the click is consumed and the location callback is
        // skipped. The listener is called even when the hit list is empty.
        if (mapClickListener != null && mapClickListener.onMapClick(click, hits)) {
            return;
        }
        if (!hits.isEmpty() && locationCallback != null) {
            // Only the top hit is passed on, and nothing is called when there are no hits.
            locationCallback.onLocationSelected(hits.get(0));
        }
    }

    private List<MPLocation> findHits(MPLatLng click) {
        List<Hit> markerHits = new ArrayList<>();
        List<Hit> areaHits = new ArrayList<>();
        // Without a projection no marker can be hit, so every location is tested by area only.
        Point clickPoint = projection != null ? projection.toScreenLocation(click) : null;
        // The hit radius is the scaled icon height converted from dp to pixels, so it keeps the
        // same physical size across screen densities.
        int radius = DimensionUtils.dpToPx(LabelConstants.iconHeightScaled);

        for (MPLocation location : visibleLocations) {
            if (location == null || !location.isClickable()) {
                continue;
            }
            // A floorIndex of Integer.MAX_VALUE turns the floor filter off.
            if (floorIndex != Integer.MAX_VALUE && location.getFloorIndex() != floorIndex) {
                continue;
            }
            // A marker under the click counts as a marker hit even where its own area holds the
            // click, so the nearest marker wins.
            if (clickPoint != null && location.getPosition() != null) {
                Point p = projection.toScreenLocation(location.getPosition().getLatLng());
                if (p != null) {
                    // For example, a marker 30 px right of and 40 px below the click is 50 px
                    // away, and it hits when the radius is at least 50.
                    double d = Math.hypot(p.x - clickPoint.x, p.y - clickPoint.y);
                    if (d <= radius) {
                        markerHits.add(new Hit(location, d));
                        continue;
                    }
                }
            }
            MPGeometry geometry = location.getGeometry();
            // Point locations are never area hits. The smaller area sorts first, so a room inside
            // a building comes before the building.
            if (geometry != null && !location.isPoint() && geometry.isInside(click)) {
                areaHits.add(new Hit(location, geometry.getArea()));
            }
        }
        // The sort is stable, so hits with equal keys keep the order of the visible list.
        Collections.sort(markerHits, (a, b) -> Double.compare(a.order, b.order));
        Collections.sort(areaHits, (a, b) -> Double.compare(a.order, b.order));

        List<MPLocation> result = new ArrayList<>(markerHits.size() + areaHits.size());
        for (Hit h : markerHits) {
            result.add(h.location);
        }
        for (Hit h : areaHits) {
            result.add(h.location);
        }
        return result;
    }

    private static final class Hit {
        final MPLocation location;
        final double order;

        Hit(MPLocation location, double order) {
            this.location = location;
            this.order = order;
        }
    }
}
