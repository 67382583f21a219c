package com.quadarix.mapssdk;

import com.quadarix.core.MPDebugLog;
import com.google.android.gms.maps.model.LatLng;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;

import java.util.Arrays;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Point extends Geometry {

  /**
   * Maximum distance (in meters, non-inclusive) for two points to be considered equal.
   */
  public static final double EQUAL_POINT_MAX_DISTANCE = 1.0; //1 meter distance max, non-inclusive, for a equality comparison of two locations

  /**
   * The mean radius of Earth in meters.
   */
  private static final double EARTH_MEAN_RADIUS = 6371000;  // metres
  /**
   * Coordinates of point array of form [lon, lat] or [lon, lat, altitude] according to GeoJSON.
   */
  @SerializedName("coordinates")
  protected double[] coordinates;

  /**
   * A user settable container for arbitrary data that gets attached to this particular point.
   */
  @SuppressWarnings("WeakerAccess")
  private Object tag;                         //A generic user tag for saving a user data context to a location
  private MICoordinateBounds miCoordinateBounds;
  private MICoordinate miCoordinate;
  private LatLng latLng;

  public Point() {
    this.type = "Point";
    this.iType = 0;
    this.latLng = null;
  }

  /**
   * Get the angle between this point (the start) and another one (<code>dest</code>).<br>
   * <br>
   * In compass rose terms, this is the angle NORTH to <code>dest</code> having the start position
   * at the center of the rose circle:<br>
   * <br>
   *            0/360 degrees<br>
   *               ((+))<br>
   *                 |<br>
   *  270 ((+)) <i>start</i> ((+)) 90<br>
   *                 |<br>
   *               ((+))<br>
   *             180 degrees<br>
   * <br>
   * Example: If the angle between the points is 45 degrees, <code>dest</code> is NE of this point.
   *
   * @param dest Destination location to calculate angle to.
   *
   * @return North based angle (in degrees) between this <code>Point</code> and destination point <code>dest</code>.
   */
  public double angleBetween(Point dest) {
    double lat0 = coordinates[1];
    double lon0 = coordinates[0];

    double lat1 = dest.getLat();
    double lon1 = dest.getLng();

    //Spherical Cosine formulas.
    lat0 = getRad(lat0);
    lat1 = getRad(lat1);
    // lon0 is reused here to hold the longitude difference in radians.
    lon0 = getRad(lon1 - lon0);

    double lon1_cos = Math.cos(lat1);
    double y = Math.sin(lon0) * lon1_cos;
    double x = Math.cos(lat0) * Math.sin(lat1) - Math.sin(lat0) * lon1_cos * Math.cos(lon0);
    double p = Math.atan2(y, x);

    // 57.2957... is 180/π. Adding 360 and taking the remainder maps atan2's range (-180, 180] into
    // [0, 360). For example, -90 gives 270.
    return ((p * 57.29577951308232) + 360.0) % 360.0;
  }

  /**
   * Internal method.
   *
   * @return Returns an internal com.mapspeople.micommon.MICoordinate object.
   */
  final MICoordinate getMICoordinate() {
    if (miCoordinate == null) miCoordinate = new MICoordinate(getLat(), getLng());
    return miCoordinate;
  }

  /**
   * Internal method.
   *
   * @return Returns an internal com.mapspeople.micommon.MICoordinateBounds object.
   */
  final MICoordinateBounds getMICoordinateBounds() {
    // A point's bounds have zero size, with both corners equal to (lat, lng).
    if (miCoordinateBounds == null) miCoordinateBounds = new MICoordinateBounds(new MICoordinate(coordinates[1], coordinates[0]), new MICoordinate(coordinates[1], coordinates[0]));
    return miCoordinateBounds;
  }

  /**
   * Calculate the distance, in meters, between this point and another point (haversine formula).
   */
  public double distanceTo(Point other) {
    double lat0 = coordinates[1];
    double lon0 = coordinates[0];
    double lat1 = other.getLat();
    double lon1 = other.getLng();
    double dLat = getRad(lat1 - lat0);
    double dLon = getRad(lon1 - lon0);
    double sinLat = Math.sin(dLat * 0.5);
    double sinLon = Math.sin(dLon * 0.5);
    double a = sinLat * sinLat + Math.cos(getRad(lat0)) * Math.cos(getRad(lat1)) * sinLon * sinLon;
    // This gives the great-circle distance. For example, 0.001° of latitude is about 111 m.
    return Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0 * EARTH_MEAN_RADIUS;
  }

  /**
   * Get the point coordinates as a string (lat, lon and, if set, z).
   */
  public String getCoordinatesAsString() {
    if (coordinates.length > 2) {
      // The z value is truncated to an int for display.
      return Utils.CoordToString(getLat(), getLng(), (int) getZ());
    }
    return Utils.CoordToString(getLat(), getLng());
  }

  @SuppressWarnings("UnusedReturnValue")
  public LatLng getLatLng() {
    if (latLng == null) latLng = new LatLng(coordinates[1], coordinates[0]);
    return this.latLng;
  }

  @Override
  final void prepare() {
    // These caches are derived from coordinates, so every setter must call prepare().
    latLng = null;
    miCoordinateBounds = null;
    miCoordinate = null;
  }

  public void setCoordinates(double[] coordinates) {
    this.coordinates = coordinates;
    prepare();
  }

  public void setLat(double latitude) {
    // This writes into the existing array, which may be shared with whoever passed it in or read
    // it through getCoordinates().
    this.coordinates[1] = latitude;
    prepare();
  }

  public void setLatLng(LatLng l) {
    this.coordinates[1] = l.latitude;
    this.coordinates[0] = l.longitude;
    prepare();
  }

  public void setLng(double longitude) {
    this.coordinates[0] = longitude;
    prepare();
  }

  /**
   * Set or change the altitude of this location.
   *
   * @param altitude The new altitude of the point.
   */
  public void setZ(double altitude) {
    if (coordinates.length == 2) {
      // This grows [lon, lat] to [lon, lat, 0] so that index 2 exists, which replaces the array
      // reference.
      coordinates = Arrays.copyOf(coordinates, 3);
    }

    coordinates[2] = altitude;
    prepare();
  }

  /**
   * Returns a <code>String</code> object representing this
   * Point, it includes some extra information in debug/dev
   * mode.
   *
   * @return The String representation of this object.
   */
  @Override
  public String toString() {
    if (MPDebugLog.isDeveloperMode()) {
      return getCoordinatesAsString();
    } else {
      return super.toString();
    }
  }

  /**
   * Set the point coordinates as lat, lon pair.
   */
  private void setLatLngCoordinates(double lat, double lon) {
    // GeoJSON order stores the longitude first.
    this.coordinates = new double[] {lon, lat};
    prepare();
  }

  /**
   * Instantiate a new point with lat, lon coordinates.
   */
  @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
  public Point(double lat, double lon) {
    this.type = "Point";
    this.setLatLngCoordinates(lat, lon);
  }

  /**
   * Set the point coordinates as lat, lon, z (aka floor) triplet.
   */
  private void setCoordinatesWithZ(double lat, double lon, double z) {
    this.coordinates = new double[] {lon, lat, z};
    prepare();
  }

  /**
   * Instantiate a new point with lat, lon, z (=floor) coordinates.
   */
  public Point(double lat, double lon, double z) {
    this.type = "Point";
    this.setCoordinatesWithZ(lat, lon, z);
  }

  public Point(double[] coords) {
    this.type = "Point";
    // The array is stored without copying, and its order must be [lon, lat] or [lon, lat, z].
    this.coordinates = coords;
    prepare();
  }

  /**
   * Copy constructor.
   *
   * @param point  The location to copy data from (type, tag and coordinates are copied).
   */
  public Point(Point point) {
    this.type = point.getType();
    this.tag = point.getTag();
    if (point.coordinates.length > 2) {
      this.setCoordinatesWithZ(point.getLat(), point.getLng(), point.coordinates[2]);
    } else {
      this.setLatLngCoordinates(point.getLat(), point.getLng());
    }
  }

  @SuppressWarnings("unused")
  public Point(LatLng latLng) {
    this.type = "Point";
    this.setLatLngCoordinates(latLng.latitude, latLng.longitude);
  }

  /**
   * Create a new point from a triplet of lat, lng and z (floor) value represented
   * as Strings. This is used for de-serializing JSON where coordinates are of the legacy
   * format: "XX.xxxxx" (i.e. lat); IE a double value in string format.
   *
   * @param latString Latitude as String
   * @param lngString Longitude as String
   * @param zString   Floor value as String
   */
  public Point(String latString, String lngString, String zString) {
    this.type = "Point";

    double lat = Double.parseDouble(latString);
    double lng = Double.parseDouble(lngString);
    double z = Double.parseDouble(zString);

    this.setCoordinatesWithZ(lat, lng, z);
  }

  /**
   * Create a new Point from a String value representing
   * a set of coordinates. The format of the string is
   * "[double],[double],[double]" or "[double],[double]", i.e.
   * latitude, longitude and optional Z (floor) values, separated with
   * a ',' (no spaces!!).
   */
  public Point(String coordinates) {
    this.type = "Point";
    // The expected order here is lat,lng[,z], the reverse of the stored order. Fewer than two
    // elements throw an ArrayIndexOutOfBoundsException outside developer mode.
    String[] elementArray = coordinates.split(",");

    if (MPDebugLog.isDeveloperMode()) {
      MPDebugLog.Assert(elementArray.length > 1, "elementArray not set");
    }

    if (elementArray.length > 2) {
      this.setCoordinatesWithZ(Double.parseDouble(elementArray[0]), Double.parseDouble(elementArray[1]), Double.parseDouble(elementArray[2]));
    } else {
      this.setLatLngCoordinates(Double.parseDouble(elementArray[0]), Double.parseDouble(elementArray[1]));
    }
  }

  public Point(android.location.Location location) {
    this.type = "Point";
    this.setLatLngCoordinates(location.getLatitude(), location.getLongitude());
  }

  @SuppressWarnings("SameParameterValue")
  public static double getRad(double degrees) {
    // The constant is π/180.
    return (degrees * 0.017453292519943295);
  }

  /**
   * Compare if two Points are less than {@link #EQUAL_POINT_MAX_DISTANCE} meters apart
   * and their z values differ by less than the same amount.
   *
   * @param p Point to compare with.
   * @return true if considered equal, false if not.
   */
  public boolean equals(final Point p) {
    if (p == null) return false;
    // Two points with no z compare equal in z, since both return the same sentinel.
    return Double.compare(SphericalUtil.distanceTo(getLatLng(), p.getLatLng()), EQUAL_POINT_MAX_DISTANCE) < 0 && Math.abs(getZ() - p.getZ()) < EQUAL_POINT_MAX_DISTANCE;
  }

  public double[] getCoordinates() { return coordinates; }

  public double getLat() { return coordinates[1]; }

  public double getLng() { return coordinates[0]; }

  public Object getTag() { return tag; }

  /**
   * Get the raw altitude of this point (fractional floor value with higher precision).
   *
   * @return The floor as a double value, OR 2147483647 if no floor has been set.
   */
  public double getZ() {
    if (coordinates.length > 2) return coordinates[2];
    // This sentinel equals Integer.MAX_VALUE, which keeps it consistent with getZIndex().
    return 2.147483647E09;
  }

  /**
   * Get the altitude of this point or Integer.MAX_VALUE if no altitude has been defined.
   *
   * @return The truncated level index of the point, or Integer.MAX_VALUE if no floor value has been set.
   */
  public int getZIndex() {
    if (coordinates.length > 2) return (int) coordinates[2];
    return Integer.MAX_VALUE;
  }

  /**
   * If a given point lies within (aka equal to) this point.
   */
  @Override
  public boolean isInside(LatLng ll) {
    // The comparison is bitwise exact with no tolerance. Comparing bits also makes NaN equal to
    // NaN and tells 0.0 apart from -0.0.
    return Double.doubleToLongBits(coordinates[1]) == Double.doubleToLongBits(ll.latitude) && Double.doubleToLongBits(coordinates[0]) == Double.doubleToLongBits(ll.longitude);
  }

  /**
   * Set a given object context for this point.
   *
   * @param contextObject Some object reference to keep in the point's tag property, or null in order to release a previously set tag.
   */
  public void setTag(Object contextObject) { this.tag = contextObject; }
}
