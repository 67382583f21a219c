package com.quadarix.livesdk;

import com.quadarix.core.MPPoint;

/**
 * Position Property. Noted that Coordinate is deprecated, use the point object instead.
 */
public class PositionProperty extends LiveUpdate {

    private int floor;
    /**
     * Kept alongside point so the deprecated getter still works. It is built from the same values.
     */
    private Coordinate coordinate;
    private MPPoint point;

    PositionProperty(int floor, MPPoint coordinate, LiveUpdate update) {
        // The update's fields are copied, and the properties map is shared with it.
        super(update);
        this.floor = floor;
        this.coordinate = new Coordinate(coordinate.getLat(), coordinate.getLng());
        this.point = coordinate;
    }


    public int getFloor(){
        return floor;
    }

    public MPPoint getPoint(){
        return point;
    }

    /***
     * Deprecated. Use of Point object instead.
     * @return A Coordinate object holding the latitude and longitude of the position
     * @deprecated use {@link #getPoint()} instead.
     */
    @Deprecated
    public Coordinate getCoordinate(){
        return coordinate;
    }

    @Deprecated
    public class Coordinate {

        private double latitude;
        private double longitude;

        /**
         * Private so that only PositionProperty creates Coordinate instances.
         */
        private Coordinate(double latitude, double longitude){
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
