package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a single step of a route. This class does not contain any UI content but rather low level data needed to implement directions fully.
 */
public class
RouteStep implements MPModelBase {

    private static final String INSIDE_BUILDING = "InsideBuilding";
    private static final String OUTSIDE_ON_VENUE = "OutsideOnVenue";

    /**
     * Maps a maneuver key to a fallback instruction when no htmlInstructions were given. Both
     * U-turn keys map to the same text, and an unmapped key yields null.
     */
    private static final Map<String, String> stepInstructionsMapping = new HashMap<String, String>() {{
        put("straight", "Continue straight ahead");
        put("turn-left", "Turn left");
        put("turn-right", "Turn right");
        put("turn-sharp-left", "Turn sharp left");
        put("turn-sharp-right", "Turn sharp right");
        put("turn-slight-left", "Turn slight left");
        put("turn-slight-right", "Turn slight right");
        put("uturn-left", "Turn around");
        put("uturn-right", "Turn around");
    }};

    /**
     * The ca.c_2 annotations give the serialized field names, so renaming a Java field leaves the
     * wire key unchanged.
     */
    @ca.c_2("distance")
    private RouteProperty distance;
    @ca.c_2("duration")
    private RouteProperty duration;
    @ca.c_2("start_location")
    private RouteCoordinate startLocation;
    @ca.c_2("end_location")
    private RouteCoordinate endLocation;
    @ca.c_2("geometry")
    private List<RouteCoordinate> geometry;
    @ca.c_2("highway")
    private String highway;
    @ca.c_2("abutters")
    private String abutters;
    @ca.c_2("html_instructions")
    private String htmlInstructions;
    @ca.c_2("maneuver")
    private String maneuver;
    @ca.c_2("travel_mode")
    private String travelMode;
    @ca.c_2("polyline")
    private RoutePolyline polyline;
    @ca.c_2("steps")
    private List<RouteStep> steps;
    @ca.c_2("transit_details")
    private TransitDetails transitDetails;
    @ca.c_2("available_travel_modes")
    private List<String> availableTravelModes;

    private LatLng  startLocationAsLatLng;
    private LatLng  endLocationAsLatLng;
    private Point startLocationAsPoint;
    private Point   endLocationAsPoint;

        // Lazily computed from abutters, highway and travelMode
    private int locality;
    private int highwayCode;
    private int travelModeVehicle;

        // Lazy inited upon getPoints(), and set to null if geometry or steps are set.
    private List<Point>     cachedPointList;
        // Lazy inited upon getLatLngs(), and set to null if geometry or steps are set.
    private List<LatLng>    cachedLatLngList;

    /**
     * Empty lists and zero-valued distance and duration mean a fresh step never returns null from
     * getDistance, getDuration or the list getters.
     */
    public RouteStep() {
        this.geometry = new ArrayList<>();
        this.steps = new ArrayList<>();
        this.availableTravelModes = new ArrayList<>();


        this.distance = new RouteProperty( 0f, null, null );
        this.duration = new RouteProperty( 0f, null, null );

        locality = -1;
        highwayCode = -1;
        travelModeVehicle = -1;
    }

    /**
     * Shallow copy: lists, properties and coordinates are shared with src, so changing a list
     * through one step changes the other. The derived codes are computed at once instead of being
     * left at -1.
     */
    public RouteStep( RouteStep src ) {
        distance = src.getDistanceProperty();
        duration = src.getDurationProperty();
        startLocation = src.getStartLocation();
        endLocation = src.getEndLocation();
        geometry = src.getGeometry();
        highway = src.getHighway();
        abutters = src.getAbutters();
        htmlInstructions = src.getHtmlInstructions();
        maneuver = src.getManeuver();
        travelMode = src.getTravelMode();
        polyline = src.getPolyline();
        steps = src.getSteps();
        transitDetails = src.getTransitDetails();
        availableTravelModes = src.getAvailableTravelModes();

        travelModeVehicle = TravelMode.toVehicle(travelMode);
        highwayCode = Highway.toCode(highway);
        locality = computeLocality();
    }

    /**
     * A null or empty abutters string means outside the venue. An unrecognised non-empty value is
     * treated as inside, and asserts only in developer mode.
     */
    private int computeLocality() {
        if( abutters != null && !abutters.isEmpty() ) {
            if (abutters.equalsIgnoreCase(OUTSIDE_ON_VENUE)) {
                return IS_OUTSIDE_ON_VENUE;
            } else if (abutters.equalsIgnoreCase(INSIDE_BUILDING)) {
                return IS_INSIDE;
            } else {
                if (dbglog.isDeveloperMode()) {
                    dbglog.Assert(false, "Unknown abutters value");
                }
                return IS_INSIDE;
            }
        } else {
            return IS_OUTSIDE_VENUE;
        }
    }

    /**
     * Created with capacity 1 because callers usually append a single coordinate right away.
     */
    private List<RouteCoordinate> ensureGeometry() {
        if(geometry == null) {
            geometry = new ArrayList<>(1);
        }
        return geometry;
    }

    private void clearCachedLists() {
        cachedPointList = null;
        cachedLatLngList = null;
    }

    private void clearLocationCaches() {
        startLocationAsPoint = endLocationAsPoint = null;
        startLocationAsLatLng = endLocationAsLatLng = null;
    }

    /**
     * @return The distance these coordinates describes.
     */
    public float getDistance() {

        // Distance may be nulled through setDistanceProperty or deserialization, so it is replaced
        // with zero rather than throwing.
        if(distance == null) {
            distance = new RouteProperty(0f);
        }

        return distance.getValue();
    }

    /**
     * @return The duration of the distance travelled.
     */
    public float getDuration() {

        if(duration == null) {
            duration = new RouteProperty(0f);
        }

        return duration.getValue();
    }

    /**
     * @return The end location of these coordinates, as a LatLng.
     */
    public LatLng getEndGLatLng() {

        // The cached LatLng is only cleared by setStartLocation, setEndLocation or setSteps.
        // Assigning endLocation any other way leaves a stale value, and a null endLocation here
        // throws.
        if(endLocationAsLatLng == null) {
            endLocationAsLatLng = new LatLng(endLocation.getLat(), endLocation.getLng());
        }

        return endLocationAsLatLng;
    }

    /**
     * @return The end location of these coordinates, as Maps Indoors own Point class.
     * Falls back to the last geometry coordinate if no endLocation was set.
     */
    public Point getEndPoint() {

        // The fallback stores the last geometry coordinate into endLocation itself, so later calls
        // to getEndLocation return it. An empty geometry throws IndexOutOfBoundsException.
        if(endLocationAsPoint == null) {
            if(endLocation == null) {
                endLocation = this.geometry.get(this.geometry.size()-1);
            }
            endLocationAsPoint = new Point( endLocation.getLat(), endLocation.getLng(), endLocation.getZIndex() );
        }

        return endLocationAsPoint;
    }

    /**
     * @return The highway code of these coordinates.
     */
    public int getHighwayCode() {

        if( highwayCode < 0 ) {
            highwayCode = Highway.toCode(highway);
        }

        return highwayCode;
    }

    /**
     * @return HTML based instructions for how to proceed from start to end. A HTML based instruction of 'Pass by Bakers Street'
     */
    public String getHtmlInstructions() {

        // A generated instruction is stored through setHtmlInstructions, so it is built once and
        // then returned as given.
        if(htmlInstructions != null) {
            return htmlInstructions;
        }

        if(htmlInstructions == null && getManeuver()!=null && getManeuver().length() > 0) {
            String maneuver = getManeuver();
            String instr;

                // check if this step is about stairs
            if(getHighway().equals("steps")) {
                instr = "Take stairs to level " + getEndFloorName();
            } else if(getHighway().equals("elevator")) {        // check if this step is about an elevator
                instr = "Take elevator to " + getEndFloorName();
            } else {
                instr = stepInstructionsMapping.get(maneuver);
            }

            setHtmlInstructions(instr);
        }

        return htmlInstructions;
    }

    /**
     * @return A list of LatLng objects which represents the points of the direction step
     */
    public List<LatLng> getLatLngs() {

        if(cachedLatLngList == null) {
            // Without geometry the list holds exactly two entries, start and end, which is why the
            // capacity is 2.
            cachedLatLngList = new ArrayList<>(geometry != null ? geometry.size() : 2);

            if(geometry == null) {
                cachedLatLngList.add(new LatLng(startLocation.getLat(), startLocation.getLng()));
                cachedLatLngList.add(new LatLng(endLocation.getLat(), endLocation.getLng()));
            } else {
                for (RouteCoordinate geoPoint : geometry) {
                    cachedLatLngList.add(new LatLng(geoPoint.getLat(), geoPoint.getLng()));
                }
            }
        }

        return cachedLatLngList;
    }

    public int getLocality() {

        if(locality < 0) {
            locality = computeLocality();
        }

        return locality;
    }

    public List<Point> getPoints() {

        // Same shape as getLatLngs but keeps the z-index. Both caches are dropped together by
        // clearCachedLists.
        if(cachedPointList == null) {
            cachedPointList = new ArrayList<>(geometry != null ? geometry.size() : 2);

            if (geometry == null) {
                cachedPointList.add( new Point(startLocation.getLat(), startLocation.getLng(), startLocation.getZIndex() ) );
                cachedPointList.add( new Point(endLocation.getLat(), endLocation.getLng(), endLocation.getZIndex() ) );
            } else {
                for (RouteCoordinate geoPoint : geometry) {
                    cachedPointList.add( new Point(geoPoint.getLat(), geoPoint.getLng(), geoPoint.getZIndex() ) );
                }
            }
        }

        return cachedPointList;
    }

    /**
     * @return The start location of these coordinates, as a LatLng.
     */
    public LatLng getStartGLatLng() {

        if(startLocationAsLatLng == null) {
            startLocationAsLatLng = new LatLng( startLocation.getLat(), startLocation.getLng() );
        }

        return startLocationAsLatLng;
    }

    /**
     * @return The start location of these coordinates, as Maps Indoors own Point class
     * Falls back to the first geometry coordinate if no startLocation was set.
     */
    public Point getStartPoint() {

        if(startLocationAsPoint == null) {
            // Like getEndPoint, this writes the first geometry coordinate into startLocation and
            // throws on an empty geometry.
            if(startLocation == null) {
                startLocation = geometry.get(0);
            }
            startLocationAsPoint = new Point( startLocation.getLat(), startLocation.getLng(), startLocation.getZIndex() );
        }

        return startLocationAsPoint;
    }

    /**
     * @return The travel mode vehicle
     */
    public int getTravelModeVehicle() {

        if( travelModeVehicle < 0 ) {
            travelModeVehicle = TravelMode.toVehicle(travelMode);
        }

        return travelModeVehicle;
    }

    /**
     * @return true if the step is inside a building
     */
    public boolean isInsideBuilding() {
        if( locality < 0 ) {
            locality = computeLocality();
        }
        return ( locality == IS_INSIDE );
    }

    /**
     * @return true if the step is outside a building, but on venue property
     */
    public boolean isOutsideOnVenue() {
        if( locality < 0 ) {
            locality = computeLocality();
        }
        return ( locality == IS_OUTSIDE_ON_VENUE );
    }

    /**
     * @return true if the step is outside a building and venue
     */
    public boolean isOutsideVenue() {
        if( locality < 0 ) {
            locality = computeLocality();
        }
        return ( locality == IS_OUTSIDE_VENUE );
    }

    /**
     * Replaces the coordinate elements in this directions with those of the routes Polyline.
     */
    public void replaceGeometryWithPolyline() {

            // Does nothing without a polyline. It replaces the geometry list but does not clear
            // cachedPointList or cachedLatLngList, so previously built lists stay in place.
            if( polyline != null ) {

                Point[] polyPoints = polyline.getPoints();
                final int coordinatesSize = polyPoints.length;

                geometry = new ArrayList<>(coordinatesSize);

                for (int i = 0; i < coordinatesSize; ++i) {
                    geometry.add(i, new RouteCoordinate(polyPoints[i]) );
                }
            }
        }

    @Deprecated
    public void addSteps( List<RouteStep> steps ) {
        if( dbglog.isDeveloperMode() ) {
            dbglog.Assert(false, "NOT IMPLEMENTED");
        }
    }

    public void setAbutters( String abutters ) {
        this.abutters = abutters;
        // Locality is recomputed eagerly here, whereas setting abutters directly would rely on the
        // lazy -1 check.
        locality = computeLocality();
    }

    /**
     * Set the starting location of the step.
     */
    public void setStartLocation(RouteCoordinate startLocation) {
        this.startLocation = startLocation;
        clearLocationCaches();
    }

    /**
     * Set the ending location of the step.
     */
    public void setEndLocation(RouteCoordinate endLocation) {
        this.endLocation = endLocation;
        clearLocationCaches();
    }

    /**
     * Set the geometry(or polyline) of the step. The geometry/polyline should be a list of ordered coordinates which should be traversed from the
     * starting location to the ending location.
     */
    public void setGeometry(List<RouteCoordinate> geometry) {
        this.geometry = geometry;
        clearCachedLists();
    }

    /**
     * @param highway The highway type, such as "steps" or "elevator".
     */
    public void setHighway( String highway ) {
        this.highway = highway;
        highwayCode = Highway.toCode(highway);
    }

        /**
         * Sets the steps for this step. The start- and end location, duration and distance properties are merged into this step from the contents of the step list.
         * @param steps The list of steps
         */
        public void setSteps(List<RouteStep> steps) {

            // The geometry is rebuilt as the concatenation of the child geometries. A child
            // without geometry contributes its start and end points, for example three children
            // with 4, 0 and 2 coordinates give 4+2+2 = 8. An empty list throws at steps.get(0).
            if(steps != null ) {

                clearCachedLists();
                clearLocationCaches();

                this.steps = steps;
                this.geometry = new ArrayList<>();

                // These are int accumulators, so each float addition is truncated. For example,
                // 1.5 plus 2.5 gives 1 and then 3, not 4.
                int durationSum = 0;
                int distanceSum = 0;

                for (RouteStep step : steps) {

                    distanceSum += step.getDistance();
                    durationSum += step.getDuration();

                    List<RouteCoordinate> stepGeometry = step.geometry;

                    if (stepGeometry != null && stepGeometry.size() > 0) {
                        this.geometry.addAll(stepGeometry);
                    } else {
                        this.geometry.add(new RouteCoordinate(step.getStartPoint()));
                        this.geometry.add(new RouteCoordinate(step.getEndPoint()));
                    }
                }

                Point polylineStart = steps.get(0).getStartPoint();
                Point polylineEnd = steps.get(steps.size() - 1).getEndPoint();

                startLocation = new RouteCoordinate(polylineStart.getLat(), polylineStart.getLng(), polylineStart.getZIndex());
                endLocation = new RouteCoordinate(polylineEnd.getLat(), polylineEnd.getLng(), polylineEnd.getZIndex());

                distance = new RouteProperty(distanceSum);
                duration = new RouteProperty(durationSum);
            }
        }

    /**
     * @param travelMode The travel mode that should be used, default should be WALKING.
     */
    public void setTravelMode( String travelMode ) {
        this.travelMode = travelMode;
        travelModeVehicle = TravelMode.toVehicle(travelMode);
    }

    /**
     * Adds a new coordinate in the geometry.
     */
    public void addGeometry(RouteCoordinate newCoordinate) {
        // The caches are cleared because they were built from the previous geometry contents.
        ensureGeometry().add( newCoordinate );
        clearCachedLists();
    }

    /**
     * Adds multiple geometry points.
     */
    public void addGeometry(List<RouteCoordinate> geometryPoints) {
        ensureGeometry().addAll( geometryPoints );
        clearCachedLists();
    }

    /**
     * Returns available travel mode for this route step
     */
    public List<String> getAvailableTravelModes() {
        return availableTravelModes;
    }

    public String getAbutters() {
        if(abutters != null) {
            return abutters;
        }
        return "";
    }

    public RouteProperty getDistanceProperty() {
        return distance;
    }

    public RouteProperty getDurationProperty() {
        return duration;
    }

    /**
     * Get a name for the end floor
     * @return a name for the end floor
     */
    public String getEndFloorName() {
        return endLocation.getFloorName();
    }

    /**
     * Get the ending location of the step.
     * @return the ending location of the step
     */
    public RouteCoordinate getEndLocation() {
        return endLocation;
    }

    /**
     * A list of ordered coordinates which should be traversed from the starting to the ending location. May return null if geometry was not available.
     */
    public List<RouteCoordinate> getGeometry() {
        return geometry;
    }

    /**
     * Get the current highway type
     * @return the current highway type
     */
    public String getHighway() {
        if(highway != null) {
            return highway;
        }
        return "";
    }

    /**
     * Get this step maneuver
     * @return this step maneuver
     */
    public String getManeuver() {
        return maneuver;
    }

    public RoutePolyline getPolyline() {
        return polyline;
    }

    /**
     * Get a name for the start floor
     * @return a name for the start floor
     */
    public String getStartFloorName() {
        return startLocation.getFloorName();
    }

    /**
     * Returns the starting location, as RouteCoordinate class.
     * @return the starting location, as RouteCoordinate class
     */
    public RouteCoordinate getStartLocation() {
        return startLocation;
    }

    /**
     * @return The list of steps.
     */
    public List<RouteStep> getSteps() {
        return steps;
    }

    public TransitDetails getTransitDetails() {
        return transitDetails;
    }

    public String getTravelMode() {
        // Null is reported as "WALKING", but travelModeVehicle is still derived from the raw,
        // possibly null, field.
        return (travelMode != null) ? travelMode : "WALKING";
    }

    public void setAvailableTravelModes(List<String> availableTravelModes) {
        this.availableTravelModes = availableTravelModes;
    }

    public void setDistanceProperty(RouteProperty distance) {
        this.distance = distance;
    }

    public void setDurationProperty(RouteProperty duration) {
        this.duration = duration;
    }

    public void setHtmlInstructions(String htmlInstructions) {
        this.htmlInstructions = htmlInstructions;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }

    public void setPolyline(RoutePolyline polyline) {
        this.polyline = polyline;
    }

    public void setTransitDetails(TransitDetails transitDetails) {
        this.transitDetails = transitDetails;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * SOURCE retention means the marker is gone after compilation and places no checks at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Locality { }

    public static final int IS_OUTSIDE_VENUE        =   0;
    public static final int IS_OUTSIDE_ON_VENUE     =   1;
    public static final int IS_INSIDE               =   2;
}
