/*
 * Route-graph lookups. findLocationsForNodes maps each route node to the smallest room that
 * contains it, and findNearestEdge finds the graph edge closest to a point. The room lookup sends
 * one map-extent filter per node to the location service and pairs the i-th result list with the
 * i-th node in the callback. The edge search reads node data from RoutePlanner's static table,
 * uses graph only to check that the provider's graph exists, and keeps the reference latitude for
 * each call in the shared sphericalUtils instance.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;
import com.quadarix.core.models.MPLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Helper class isolates the task of finding route nodes.
final class RouteNodeFinder {

	RoutePlanner nodeStore;

	GraphCollection graph;

	/**
	 * Its reference latitude is reset at the start of each findNearestEdge call, so sqrDistance
	 * results can only be compared within one call.
	 */
	MPFastSphericalUtils sphericalUtils = new MPFastSphericalUtils(0.0);


	public static void findLocationsForNodes(List<MPNodeData> nodes, OnLocationsReadyListener onLocationsReadyListener) {

		final List<MPLocation> locations = new ArrayList<>();
		// One empty location is built up front and reused for every node with no matching room, so
		// those entries are the same object.
		final MPLocation undefinedLocation = new MPLocation.Builder().build();

		List<MPFilter> filters = new ArrayList<>();
		for (MPNodeData node : nodes) {

			MPLatLng coordinate = node.coordinate.getLatLng();

			// The box spans ±0.00001 degrees of latitude and longitude around the node; a node at
			// (55.0, 12.0) gives corners (54.99999, 11.99999) and (55.00001, 12.00001).
			MPLatLng southWestNorthBoundary = new MPLatLng(coordinate.getLat() - 0.00001, coordinate.getLng() - 0.00001);
			MPLatLng northEastNorthBoundary = new MPLatLng(coordinate.getLat() + 0.00001, coordinate.getLng() + 0.00001);

			MPMapExtend extend = new MPMapExtend(southWestNorthBoundary, northEastNorthBoundary);

			// The floor index is narrowed to int, so only locations on the node's floor are
			// fetched.
			filters.add(new MPFilter.Builder().setMapExtend(extend).setFloorIndex((int)node.coordinate.getFloorIndex()).build());
		}
		QuadaRix.getInstance().getLocationService().fetchFiltered(filters, ((locationsLists, iError) -> resolveLocations(nodes, locations, undefinedLocation, onLocationsReadyListener, locationsLists, iError)));

	}


	private static void resolveLocations(List<MPNodeData> nodes, List<MPLocation> locations, MPLocation undefinedLocation, OnLocationsReadyListener onLocationsReadyListener, List<List<MPLocation>> locationsLists, MIError iError) {
		if(iError != null){
			// On error, report the (empty) location list with the error.
			onLocationsReadyListener.onLocationsReady(locations, iError);
			return;
		}

		// List i is matched to nodes.get(i), so the service has to return one list per filter, in
		// filter order.
		for (int locationsIndex = 0; locationsIndex < locationsLists.size(); locationsIndex++) {
			List<MPLocation> availableLocations = locationsLists.get(locationsIndex);
			MPNodeData node = nodes.get(locationsIndex);

			List<MPLocation> intersectingLocations = new ArrayList<>();

			for (MPLocation location : availableLocations) {
				MPGeometry geometry = location.getGeometry();
				boolean isInside = geometry.isInside(node.coordinate.getLatLng());
				// Only rooms whose geometry contains the node point count; every other base type
				// is ignored.
				if (location.getBaseType().equals(MPLocationBaseType.ROOM) && isInside) {
					intersectingLocations.add(location);
				}
			}

			if (intersectingLocations.size() > 1) {
				// Sorted by ascending area, so index 0 holds the smallest enclosing room.
				Collections.sort(intersectingLocations, (aLocation, bLocation) -> compareByArea(aLocation, bLocation));
			}
			if (intersectingLocations.size() > 0) {
				locations.add(intersectingLocations.get(0));
			} else {
				locations.add(undefinedLocation);
			}
		}
		onLocationsReadyListener.onLocationsReady(locations, null);
	}


	/**
	 * The area difference is truncated to int, so rooms whose areas differ by less than 1 compare
	 * as equal; 12.7 and 12.2 give 0.
	 */
	private static int compareByArea(MPLocation aloc, MPLocation bloc) {

		MPGeometry ageometry = aloc.getGeometry();
		MPGeometry bgeometry = bloc.getGeometry();

		return (int) (ageometry.getArea() - bgeometry.getArea());
	}

	// Finds the edge closest to the given point among the edges of the (up to 10) nearest nodes
	// on the same floor of the given provider's graph.
	public RouteEdge findNearestEdge(MPPoint coordinate, String providerId, List<String> providerIdArray) {
		// Only nodes on the same integer floor as the coordinate are considered.
		int floorIndex = coordinate.getFloorIndex();

		List<MPNodeData> nearestNodes = null;

		if(graph.getGraphByName(providerId) != null) {
			nearestNodes = new ArrayList<>();
			List<Double> minValues = new ArrayList<>();
			MPLatLng sourceLatLng = coordinate.getLatLng();
			double sourceLat = sourceLatLng.getLat();
			double sourceLng = sourceLatLng.getLng();
			// Has to run before sqrDistance, which depends on the reference latitude.
			sphericalUtils.updateReferenceLatitude(sourceLat);
			MPNodeData[] targetNodes =  RoutePlanner.getNodeDataByKey().get(providerId);

			if(targetNodes != null) {
				for (MPNodeData node : targetNodes) {
					if (node != null && (int) node.coordinate.getFloorIndex() == floorIndex) {
						MPRouteCoordinate targetCoord = node.coordinate;
						// A slot is free while fewer than 10 nodes are kept; after that a node
						// goes in only if it beats a kept distance.
						boolean shiftedToIndex = (minValues.size() < 10);
						double dist = sphericalUtils.sqrDistance(sourceLat, sourceLng, targetCoord.latitude, targetCoord.longitude);

						// Finds the first position whose distance is larger than dist, which keeps
						// both lists in ascending order. If there is none, i ends at the list size
						// and the node is appended when there is room.
						int i = 0;
						for (double value : minValues) {
							if (dist < value || nearestNodes.isEmpty()) {
								shiftedToIndex = true;
								break;
							}
							i++;
						}
						if (shiftedToIndex) {
							minValues.add(i, dist);
							nearestNodes.add(i, node);
							// Dropping the last entry after an insert keeps the 10 closest; with
							// kept distances up to 9.0, a new 4.0 goes into its sorted place and
							// 9.0 falls out.
							if (nearestNodes.size() > 10) {
								minValues.remove(minValues.size() - 1);
								nearestNodes.remove(nearestNodes.size() - 1);
							}
						}
					}
				}
			}
		}

		// Null when the provider has no graph; with a graph but no nodes on the floor, the loop
		// below finds no edge and null is returned too.
		if(nearestNodes == null)
			return null;
		// Go through each node, and find the edge of that node that goes closest to the source coordinate.
		double minDist = Double.MAX_VALUE;
		RouteEdge nearestEdge = null;
		for (MPNodeData node : nearestNodes) {

			for(RouteEdge edge : node.edgesList) {
				MPLatLng a = edge.getStartNode().coordinate.getLatLng();
				MPLatLng b = edge.getEndNode().coordinate.getLatLng();
				MPLatLng c = coordinate.getLatLng();

				double distance;

				// A zero-length edge is measured as the distance to its single point.
				if (a.equals(b)) {
					distance = GeoUtils.haversineDistance(b, c);
				} else {
					double lat1Rad = Math.toRadians(c.getLat());
					double lng1Rad = Math.toRadians(c.getLng());
					double lat2Rad = Math.toRadians(a.getLat());
					double lng2Rad = Math.toRadians(a.getLng());
					double lat3Rad = Math.toRadians(b.getLat());
					double lng3Rad = Math.toRadians(b.getLng());

					double ABlat = lat3Rad - lat2Rad;
					double ABlng = lng3Rad - lng2Rad;
					double APlat = lat1Rad - lat2Rad;
					double APlng = lng1Rad - lng2Rad;
					// t is the projection of the point onto AB as a fraction of AB, worked out in
					// a flat lat/lng plane in radians; values at or outside 0..1 snap to the
					// nearer endpoint. Example: A=(0,0), B=(0,2) and C=(1,1) give AB=(0,2),
					// AP=(1,1) and t=2/4=0.5, so the projected point is (0,1).
					double t = (APlat * ABlat + APlng * ABlng) / (ABlat * ABlat + ABlng * ABlng);

					if (t <= 0.0) {
						distance = GeoUtils.haversineDistance(c, a); // shortest distance is to A
					} else if (t >= 1.0) {
						distance = GeoUtils.haversineDistance(c, b); // shortest distance is to B
					} else {
						// The projected point on AB is passed to haversineDistance together with
						// the source coordinate.
						distance = GeoUtils.haversineDistance(c, new MPLatLng (a.getLat() + (b.getLat() - a.getLat()) * t, a.getLng() + (b.getLng() - a.getLng()) * t));
					}
				}

				// The strict comparison keeps the first edge found at the minimum distance.
				if (minDist > distance) {
					minDist = distance;
					nearestEdge = edge;
				}
			}
		}
		return nearestEdge;
	}

	public boolean hasNodes(String providerId) {
		RouteGraph targetGraph = graph.getGraphByName(providerId);
		// False when the provider has no graph.
		return targetGraph != null ? targetGraph.hasImmutableNodes() : false;
	}

}
