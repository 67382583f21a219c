/*
 * Holds the solution's non-null venues and finds them by id, key, graph id, area or camera target.
 * getVenues returns copies, while iGetVenues and merge work on the live list. merge replaces
 * venues with the same id and appends new ones, so later lookups see the newest copy.
 */
package com.quadarix.core;

import com.quadarix.core.models.MPLatLng;
import com.quadarix.core.models.MPLatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The venues of the solution.
 */
public class MPVenueCollection {

    private final List<MPVenue> venues;

    public MPVenueCollection(List<MPVenue> venues) {
        // The list passed in must not be null. Null entries are dropped, so the lookups below
        // never check for null venues.
        this.venues = new ArrayList<>(venues.size());
        for (MPVenue venue : venues) {
            if (venue != null) {
                this.venues.add(venue);
            }
        }
    }

    public List<MPVenue> getVenues() {
        return new ArrayList<>(venues);
    }

    List<MPVenue> iGetVenues() {
        return venues;
    }

    public int size() {
        return venues.size();
    }

    /**
     * The venue the app configuration names as default, else the first venue.
     */
    public MPVenue getDefaultVenue() {
        // The default-venue setting is matched against venue keys, ignoring case. If the config,
        // the setting or a match is missing, the first venue is used, and null is returned when
        // there are no venues.
        MPAppConfig appConfig = QuadaRix.getAppConfig();
        if (appConfig != null && appConfig.getAppSettings() != null) {
            MPVenue venue = getVenueByName(appConfig.getAppSettings().get(MPAppConfig.APP_SETTING_DEFAULT_VENUE));
            if (venue != null) {
                return venue;
            }
        }
        return venues.isEmpty() ? null : venues.get(0);
    }

    public MPVenue getVenue(String id) {
        for (MPVenue venue : venues) {
            if (venue.getId() != null && venue.getId().equals(id)) {
                return venue;
            }
        }
        return null;
    }

    /**
     * Looks a venue up by its key (administrative id), ignoring case.
     */
    public MPVenue getVenueByName(String name) {
        if (name == null) {
            return null;
        }
        for (MPVenue venue : venues) {
            if (name.equalsIgnoreCase(venue.getAdministrativeId())) {
                return venue;
            }
        }
        return null;
    }

    MPVenue getVenueByGraphId(String graphId) {
        if (graphId == null) {
            return null;
        }
        for (MPVenue venue : venues) {
            // The graph id must match exactly, but it may also match a venue's key ignoring case.
            if (graphId.equals(venue.getGraphId()) || graphId.equalsIgnoreCase(venue.getAdministrativeId())) {
                return venue;
            }
        }
        return null;
    }

    public List<MPVenue> getVenuesInBounds(MPLatLngBounds bounds) {
        List<MPVenue> result = new ArrayList<>();
        if (bounds == null) {
            return result;
        }
        for (MPVenue venue : venues) {
            MPLatLngBounds b = venue.getBounds();
            // A venue with a polygon counts when its bounds intersect the given bounds. A venue
            // without one counts only when its position lies inside them, and a venue with neither
            // is left out.
            if (b != null ? MPBuildingCollection.intersects(bounds, b) : venue.getPosition() != null && bounds.contains(venue.getPosition().getLatLng())) {
                result.add(venue);
            }
        }
        return result;
    }

    void merge(MPVenueCollection other) {
        if (other == null) {
            return;
        }
        for (MPVenue venue : other.venues) {
            // indexOf uses MPVenue.equals, so an incoming venue with an existing id replaces the
            // old one in place and keeps its order.
            int index = venues.indexOf(venue);
            if (index >= 0) {
                venues.set(index, venue);
            } else {
                venues.add(venue);
            }
        }
    }

    /**
     * The venue the target lies in; when it lies in none, the one whose position is nearest.
     */
    static MPVenue getVenueClosestToCameraTarget(MPLatLng target, List<MPVenue> candidates) {
        MPVenue closest = null;
        double best = Double.MAX_VALUE;
        for (MPVenue venue : candidates) {
            // A candidate that contains the target is returned at once, even ahead of a nearer
            // one; a venue at distance 5 that does not contain the target loses to one that does.
            // Otherwise the nearest position wins. The result is null for an empty list or when no
            // candidate has a position.
            if (venue.isInside(new MPPoint(target))) {
                return venue;
            }
            double distance = venue.distanceTo(target);
            if (distance < best) {
                best = distance;
                closest = venue;
            }
        }
        return closest;
    }
}
