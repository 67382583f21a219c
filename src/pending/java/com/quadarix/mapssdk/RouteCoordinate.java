/*
 * Holds one route position as latitude, longitude and a floor level, with spherical bearing and
 * distance helpers and a floor name that falls back to building data. getLatLng caches a LatLng
 * that setLat and setLng invalidate.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

public class RouteCoordinate implements MPModelBase {

    @ca.c_2("lat")          public double latitude;
    @ca.c_2("lng")          public double longitude;
    @ca.c_2("zLevel")       private double zLevel;
    @ca.c_2("floor_name")   private String floorName;
    public String label;
    /**
     * Only setLat and setLng clear this cache; direct writes to the public latitude and longitude
     * fields leave the old LatLng in place.
     */
    LatLng cachedLatLng;

    private static final double EARTH_MEAN_RADIUS = 6371e3;

    public RouteCoordinate() {

    }

    public RouteCoordinate(double latitude, double longitude, double zLevel) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.zLevel = zLevel;
    }

    public RouteCoordinate(Point point) {
        latitude = point.getLat();
        longitude = point.getLng();
        zLevel = point.getZIndex();

    }

    @Deprecated
    public double getzIndex() {
        return zLevel;
    }

    public double getLng() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    /**
     * Initial great-circle bearing in degrees, shifted into 0 to 360. Example: from (0, 1) to (0,
     * 0) atan2 gives -90 degrees, and (-90 + 360) % 360 is 270.
     */
    public double bearing(RouteCoordinate to) {
        double lat1 = latitude * (Math.PI / 180.0);
        double lat2 = to.getLat() * (Math.PI / 180.0);
        double deltaLng = (to.getLng() - longitude) * (Math.PI / 180.0);

        double y = Math.sin(deltaLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(deltaLng);
        double bearing = Math.atan2(y, x);

        return (bearing * (180.0 / Math.PI) + 360.0) % 360.0;
    }

    /**
     * Haversine distance in meters over a sphere of radius 6371 km, so one degree of latitude at
     * the same longitude comes to about 111,195 m.
     */
    public double distanceTo(RouteCoordinate to) {
        double deltaLat = getRad(to.getLat() - latitude);
        double deltaLng = getRad(to.getLng() - longitude);

        double sinDlat = Math.sin(deltaLat*0.5);
        double sinDlng = Math.sin(deltaLng*0.5);

        double a = sinDlat*sinDlat
                + Math.cos( getRad(latitude) )
                * Math.cos( getRad(to.latitude) )
                * sinDlng*sinDlng;

        return 2.0 * Math.atan2( Math.sqrt(a), Math.sqrt(1.0-a) ) * EARTH_MEAN_RADIUS;
    }

    public static double getRad(double degrees) {
        return degrees * (Math.PI / 180.0);
    }

    public void setLat(double latitude) {
        this.latitude = latitude;
        this.cachedLatLng = null;
    }

    public void setLng(double longitude) {
        this.longitude = longitude;
        this.cachedLatLng = null;
    }

    public double getZIndex() {
        return zLevel;
    }

    /**
     * Uses the stored name if non-empty, then the display name of the floor whose index is zLevel
     * truncated to int in the building at this position, else zLevel as text, such as "2.0".
     */
    public String getFloorName() {

        if (floorName != null && !TextUtils.isEmpty(floorName)) {
            return floorName;
        }

        if (QuadaRix.getBuildings() != null) {
            Building b = QuadaRix.getBuildings().getBuilding(this.getLatLng());
            if (b != null) {
                Floor f = b.getFloorByZIndex((int) this.zLevel);
                if (f != null && f.getDisplayName() != null) {
                    return f.getDisplayName();
                }
            }
        }
        return Double.toString(zLevel);
    }

    public void setFloorName(String name) {
        this.floorName = name;
    }

    @Deprecated
    public void setzIndex(double zIndex) {
        zLevel = zIndex;
    }

    public void setZIndex(double zIndex) {
        zLevel = zIndex;
    }

    public LatLng getLatLng() {
        if (this.cachedLatLng == null){
            this.cachedLatLng = new LatLng(latitude, longitude);
        }
        return this.cachedLatLng;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
