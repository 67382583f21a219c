/*
 * Keeps the current set of locations and, on each update, sorts an incoming list into added,
 * updated and deleted ones against what it held before. Known locations are found through an id
 * map. That map is rebuilt from the added and updated lists after construction and after every
 * update, so the next update compares against the latest state. Every incoming location is
 * initialized before it is stored or compared.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LocationCollection {

	/**
	 * Not final because the list constructor puts its own copy here.
	 */
	private List<MPLocation> addedLocations;
	private final List<MPLocation> updatedLocations;
	private final List<String> deletedIds;
	private final HashMap<String, MPLocation> locationsIdMap;

	private void initializeAll(List<MPLocation> locations) {
		for(MPLocation location : locations){
			location.initialize();
		}
	}

	private void setAddedLocations(List<MPLocation> mAddedLocations) {
		this.addedLocations = mAddedLocations;
	}

	private void rebuildIdMap() {
		locationsIdMap.clear();

		for(MPLocation location : addedLocations){
			locationsIdMap.put(location.getLocationId(),location);
		}

		for(MPLocation location : updatedLocations){
			locationsIdMap.put(location.getLocationId(), location);
		}
	}

	@Override
	public String toString() {
		return
				"LocationCollection{" +
						"mAddedLocations=" + addedLocations +
						", mUpdatedLocations=" + updatedLocations +
						", mDeletedLocations=" + deletedIds +
						", mLocationsIdMap=" + locationsIdMap +
						'}';
	}

	LocationCollection() {
		this.addedLocations = new ArrayList<>();
		this.deletedIds = new ArrayList<>();
		this.updatedLocations = new ArrayList<>();
		this.locationsIdMap = new HashMap<>();
	}

	LocationCollection(List<MPLocation> locations){
		this.addedLocations = new ArrayList<>();
		this.deletedIds = new ArrayList<>();
		this.updatedLocations = new ArrayList<>();
		this.locationsIdMap = new HashMap<>();
		initializeAll(locations);
		// A copy of the given list is kept as the added list, so update() leaves the caller's list alone.
		setAddedLocations(new ArrayList<>(locations));
		rebuildIdMap();
	}

	List<MPLocation> getAddedLocations() {
		return addedLocations;
	}

	List<MPLocation> getUpdatedLocations() {
		return updatedLocations;
	}

	List<String> getDeletedIds() {
		return deletedIds;
	}

	/**
	 * Held objects that match an incoming id are updated in place, so callers keep the same
	 * instances; for an unknown id the incoming object itself is stored. Example: holding A and B
	 * and receiving A and C gives updated [A] and added [C]. B's id is listed as deleted as long
	 * as no incoming entry equals it, and afterwards the id map holds A and C.
	 */
	void update(List<MPLocation> locationsList) {
		addedLocations.clear();
		deletedIds.clear();
		updatedLocations.clear();

		for(MPLocation location : locationsList){
			location.initialize();
		}

		for(MPLocation location : locationsList) {
			MPLocation local = locationsIdMap.get(location.getLocationId());
			if(local != null) {
				local.copyFrom(location);
				updatedLocations.add(local);
			} else {
				addedLocations.add(location);
			}
		}

		// Whether a held location counts as kept is decided by MPLocation equality against the
		// incoming list, not by id lookup.
		for(MPLocation location : locationsIdMap.values()) {
			if(!locationsList.contains(location) && !(addedLocations.contains(location))) {
				deletedIds.add(location.getLocationId());
			}
		}
		rebuildIdMap();
	}

}
