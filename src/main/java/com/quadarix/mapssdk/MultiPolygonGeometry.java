package com.quadarix.mapssdk;

import com.quadarix.core.MPFastSphericalUtils;
import com.quadarix.core.MPDebugLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;

/**
 * A Geometry type that is a polygon with multiple rings (inner polygons).
 */
public class MultiPolygonGeometry extends Geometry {
  /**
   * Bounding box of the feature for quick out-of-bounds calculations.
   */
  @SerializedName("bbox")
  protected double[] bbox;

  /**
   * An array of arrays of arrays of lon-lat coordinates denoting an array
   * of linear rings, meaning the first coordinate MUST equal
   * the last coordinate of each ring.
   */
  @SerializedName("coordinates")
  protected double[][][][] coordinates;

  /**
   * Area of the polygon (cached).
   */
  protected float area;

  private MPFastSphericalUtils sphericalUtils;
  private Point point;
  private MICoordinateBounds miCoordinateBounds;
  private LatLngBounds latLngBounds;

  public MultiPolygonGeometry() {
    this.iType = 5;
    this.area = -1.0f;
  }

  /**
   * The bbox is indexed as [minLng, minLat, maxLng, maxLat], so a point outside that box is
   * rejected before any ring test runs.
   */
  private boolean isInsidePolygon(double lat, double lng) {
    if (lat > bbox[3]) return false;
    if (lat < bbox[1]) return false;
    if (lng > bbox[2]) return false;
    if (lng < bbox[0]) return false;

    boolean inPolygon = false;
    int polygons = coordinates.length;
    // Polygons are visited from last to first. The point is inside as soon as any polygon
    // contains it outside of that polygon's holes.
    while (--polygons >= 0) {
      double polygon[][][] = coordinates[polygons];
      // Ring 0 is the outer boundary. The later rings are holes.
      inPolygon = isPointInRing(lat, lng, polygon[0]);

      int rings = polygon.length;

      // Check inner rings of polygon, i.e. "holes",
      // if the point is also inside any of those,
      // it is not inside the polygon.
      if (inPolygon && rings > 1) {
        for (int ring = 1; ring < rings; ++ring) {
          if (isPointInRing(lat, lng, polygon[ring])) { inPolygon = false; break; }
        }
      }
      if (inPolygon) return true;
    }

    return inPolygon;
  }

  final MICoordinateBounds getCoordinateBounds() {
    // The northeast corner (maxLat, maxLng) comes first and the southwest corner (minLat, minLng)
    // second. The result is cached until prepare() clears it.
    if (miCoordinateBounds == null) miCoordinateBounds = new MICoordinateBounds(new MICoordinate(bbox[3], bbox[2]), new MICoordinate(bbox[1], bbox[0]));
    return miCoordinateBounds;
  }

  /**
   * Calculate the area, in square meters, of the polygon geometry.
   *
   * @return The area in square meters. Returns a small value (0.001m^2) if the area is zero or negative.
   */
  public float getArea() {
    // A negative area marks the cache as empty. Both the constructor and prepare() set it to -1.
    if (area < 0.0f) {
      // The reference latitude is the southern edge of the bbox. This call uses the shared
      // MPFastSphericalUtils instance, not the one stored in the field.
      area = (float)MPFastSphericalUtils.get().updateReferenceLatitude(bbox[1]).area(coordinates);

      // A zero or negative result is clamped to 0.001 m². A cached 0 would be indistinguishable
      // from a real value, and the area may be used as a divisor or weight.
      if (area <= 0.0f) {
        area = 0.001f;
      }
    }
    return area;
  }

  public LatLngBounds getLatLngBounds() {
    if (latLngBounds == null) {
      // The sentinels lie outside any valid lat/lng range, so the first vertex always replaces
      // them. Only the outer rings are scanned, which is enough because holes lie inside them.
      double minLat = 1000.0, maxLat = -1000.0, minLon = 1000.0, maxLon = -1000.0;

      int polygons = coordinates.length;
      while (--polygons >= 0) {
        // GeoJSON order is [lon, lat], so point[0] is the longitude.
        for (double[] point : coordinates[polygons][0]) {
          if (point[0] < minLon) minLon = point[0];
          if (point[0] > maxLon) maxLon = point[0];

          if (point[1] < minLat) minLat = point[1];
          if (point[1] > maxLat) maxLat = point[1];
        }
      }

      LatLngBounds.Builder bb = LatLngBounds.builder();
      bb.include(new LatLng(minLat, minLon));
      bb.include(new LatLng(maxLat, maxLon));
      latLngBounds = bb.build();
    }

    return latLngBounds;
  }

  public Point getPosition() {
    if (point == null) {
      int polygons = coordinates.length;
      int vertCount = 0;
      double lat = 0;
      double lng = 0;

      //Average of the vertices of the outer rings.
      while (--polygons >= 0) {
        double[][] ring0 = coordinates[polygons][0];
        vertCount += ring0.length;
        for (double[] c : ring0) {
          lng += c[0];
          lat += c[1];
        }
      }

      // If every outer ring is empty, vertCount is 0 and the result is Infinity. The coordinates
      // then become NaN.
      double invVertCount = 1.0 / vertCount;
      point = new Point((lat * invVertCount), (lng * invVertCount));
    }

    return point;
  }

  /**
   * Get the squared distance to the closest edge of the polygon.
   *
   * @param ll Position to use for measurement.
   * @return The squared distance in meters.
   */
  public float getSquaredDistanceToClosestEdge(com.google.android.gms.maps.model.LatLng ll) {
    // This returns -1 when the point lies outside the bbox.
    return distanceToClosestEdge(ll.latitude, ll.longitude, true);
  }

  @Override
  public boolean isInside(com.google.android.gms.maps.model.LatLng latLng) {
    return isInsidePolygon(latLng.latitude, latLng.longitude);
  }

  /**
   * Sets the bounding box of the polygon.
   *
   * @param bbox Bounding box as a an array of the form [lon0, lat0, lon1, lat1]
   */
  public void setBBox(double[] bbox) {
    // Changing the bbox or the coordinates invalidates all the cached derived values.
    this.bbox = bbox;
    prepare();
  }

  public void setCoordinates(double[][][][] coordinates) {
    this.coordinates = coordinates;
    prepare();
  }

  /**
   * Returns a <code>String</code> object representing this
   * MultiPolygonGeometry that includes some extra information in debug/dev mode.
   *
   * @return String representation of this object.
   */
  @Override
  public String toString() {
    if (MPDebugLog.isDeveloperMode()) {
      return String.format(Locale.ROOT, "BBOX: [%.4f, %.4f, %.4f, %.4f] / a: %.2f", bbox[0], bbox[1], bbox[2], bbox[3], area);
    } else {
      return super.toString();
    }
  }

  /**
   * Get the squared distance to the closest edge of the polygon.
   *
   * @param point Position to use for measurement.
   * @return The squared distance in meters.
   */
  public float getSquaredDistanceToClosestEdge(Point point) {
    return distanceToClosestEdge(point.getLat(), point.getLng(), true);
  }

  /**
   * Determine if a given point lies inside this polygon or not. Does not consider
   * the z-coordinate (or floor) such a point is in the same building and floor as the
   * polygon; it MUST also be positioned within the horizontal bounds of the polygon.
   *
   * @param point Point to check.
   *
   * @return <b>true</b> if the point lies within the interior of the polygon's edges, false otherwise.
   */
  public boolean isInside(Point point) {
    return isInsidePolygon(point.getLat(), point.getLng());
  }

  /**
   * Determine if a given lat-lng point lies inside a linear ring of a polygon geometry or not.
   *
   * @param latitude The latitude component of the point to check.
   * @param longitude The longitude component of the point to check.
   * @param polygon The array of coordinates describing the edge of the polygon
   * @return <b>true</b> if the point lies within the interior of the polygon's edges, false otherwise.
   */
  private static boolean isPointInRing(double latitude, double longitude, double[][] polygon) {
    int polyCorners = polygon.length;
    // j starts at the last vertex, so the closing edge from the last vertex to the first is also
    // tested.
    int j = polyCorners - 1;
    boolean isInside = false;

    for (int i = 0; i < polyCorners; ++i) {
      double xi = polygon[i][1];
      double yi = polygon[i][0];
      double xj = polygon[j][1];
      double yj = polygon[j][0];
      boolean intersect = ((xi > latitude) != (xj > latitude)) && (longitude < (yj - yi) * (latitude - xi) / (xj - xi) + yi);
      if (intersect) isInside = !isInside;
      j = i;
    }

    return isInside;
  }

  /**
   * Get the squared distance to the closest edge of polygon. This is calculated
   * by measuring the squared distance to all line segments (defined by two
   * neighboring points on the perimeter of the polygon) and picking the smallest.
   * As a fallback, the vertices of the polygon are used when no projection on
   * any edge is found. <br>
   * This is the NON-STATIC version of this method.
   *
   * @param ll Position to use for measurement.
   *
   * @return Squared distance to closest edge/vertex of the polygon.
   */
  final float distanceSquaredToEdge(com.google.android.gms.maps.model.LatLng ll) {
    return distanceToClosestEdge(ll.latitude, ll.longitude, false);
  }

  /**
   * Get the squared distance to the closest edge of the polygon. This is calculated
   * by measuring the squared distance to all line segments (defined by two
   * neighboring points on the perimeter of the polygon) and picking the smallest.
   * As a fallback, the vertices of the polygon are used when no projection on
   * any edge is found.
   *
   * @param latitude The latitude to use as reference position.
   * @param longitude The longitude to use as reference position.
   * @param bboxCheck If true, a quick bounding box check is conducted beforehand and the
   *                  calculation only happens if the reference position lies inside the BBOX.
   *
   * @return Squared distance to closest edge/vertex of the polygon.
   */
  private float distanceToClosestEdge(double latitude, double longitude, boolean bboxCheck) {
    // When the point lies outside the bbox, the method returns -1 instead of a distance. Callers
    // must treat a negative value as "not applicable".
    if (bboxCheck) {
      if (latitude > bbox[3]) return -1.0f;
      if (latitude < bbox[1]) return -1.0f;
      if (longitude > bbox[2]) return -1.0f;
      if (longitude < bbox[0]) return -1.0f;
    }

    // A new helper is made for each query, centred on the query latitude. This overwrites the
    // field that distanceToSegment reads, so the two must run in this order.
    sphericalUtils = new MPFastSphericalUtils(latitude);

    boolean edgesOnly = false;
    double minDist = Double.MAX_VALUE;

    //Check distance to each segment of polygon.
    int polygons = coordinates.length;
    while (--polygons >= 0) {
      double[][][] polygon = coordinates[polygons];
      int rings = polygon.length;
      while (--rings >= 0) {
        double[][] ring = polygon[rings];
        int points = ring.length;

        while (--points >= 0) {
          double[] p0 = ring[points];
          // At index 0 the edge wraps around to the last vertex. For a closed ring that vertex
          // equals the first one, so the segment is degenerate, and distanceToSegment returns NaN
          // for it, which then gets skipped.
          double[] p1 = (points > 0) ? ring[points - 1] : ring[ring.length - 1];

          double d = distanceToSegment(longitude, latitude, p0[0], p0[1], p1[0], p1[1]);
          if (!(d >= 0.0 && d < minDist)) continue; // Skip projections outside the segment and larger distances.

          edgesOnly = true;
          minDist = d;
        }
      }
    }

    // The vertex pass runs only when no perpendicular projection fell inside any segment, for
    // example near a convex corner.
    if (!edgesOnly) {
      //Did not find shortest distance to edges, check distance to all vertices instead.
      polygons = coordinates.length;
      while (--polygons >= 0) {
        double[][][] polygon = coordinates[polygons];
        int rings = polygon.length;
        while (--rings >= 0) {
          double[][] ring = polygon[rings];
          int points = ring.length;
          while (--points >= 0) {
            double[] c = ring[points];

            // sqrDistance takes the latitude first, while the ring stores [lon, lat], hence the
            // swapped indices c[1], c[0].
            double d = sphericalUtils.sqrDistance(latitude, longitude, c[1], c[0]) * 0.25;   // Approx. factor to get meter squared.

            if (!(d >= 0.0 && d < minDist)) continue;

            minDist = d;
          }
        }
      }
    }

    return (float) minDist;
  }

  private double distanceToSegment(double px, double py, double lon0, double lat0, double lon1, double lat1) {
    double x_diff = lon1 - lon0;
    double y_diff = lat1 - lat0;

    // u is the projection parameter along the segment, with 0 at p0 and 1 at p1. The scaling is
    // planar in degrees. A zero-length segment makes this 0/0, which is NaN; NaN fails both range
    // tests and so continues to the branch below.
    double u = ((px - lon0) * x_diff + (py - lat0) * y_diff) / (x_diff * x_diff + y_diff * y_diff);

    if (u < 0.0 || u > 1.0) return -1.0; //Projection not on current line segment.

    if (u == 0.0 || (lon0 == lon1 && lat0 == lat1)) { //If point 1 and point 2 in segment are equal, we need to use one of them or division by zero occurs. And it could be any of them.
      lon1 = lon0;
      lat1 = lat0;
    } else if (u != 1.0) {
      lon1 = lon0 + (x_diff * u); //Projection on line.
      lat1 = lat0 + (y_diff * u); //Projection on line.
    }

    return sphericalUtils.sqrDistance(py, px, lat1, lon1) * 0.25;   // Approx. factor to get meter squared.
  }

  @Override
  final void prepare() {
    point = null;
    latLngBounds = null;
    miCoordinateBounds = null;
    area = -1.0f;
  }

  public double[] getBBox() {
    return bbox;
  }

  public double[][][][] getCoordinates() {
    return coordinates;
  }
}
