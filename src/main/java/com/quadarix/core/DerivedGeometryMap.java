/*
 * Indexes derived geometries by id and merges several indexes into one. A null list gives an empty
 * index; merge drops null maps and copies the rest in list order.
 */
package com.quadarix.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DerivedGeometryMap {

	private final HashMap<String, MPDerivedGeometry> geometries = new HashMap<>();

	DerivedGeometryMap(List<MPDerivedGeometry> geometryList, String ignored) {
		if (geometryList == null) return;

		// A later geometry with the same id replaces an earlier one.
		for (MPDerivedGeometry g : geometryList) {
			geometries.put(g.id, g);
		}
	}

	boolean containsGeometry(String key) {
		return geometries.containsKey(key);
	}

	MPDerivedGeometry getGeometry(String key) {
		return geometries.get(key);
	}

	static DerivedGeometryMap merge(List<DerivedGeometryMap> maps,
									String ignored) {
		ArrayList<DerivedGeometryMap> validMaps = new ArrayList<>();
		for (DerivedGeometryMap m : maps)
			if (m != null) validMaps.add(m);

		return new DerivedGeometryMap(validMaps, ignored, 0);
	}

	DerivedGeometryMap(List<DerivedGeometryMap> maps,
							String ignored,
							int evenMorePrivate) {

		// On duplicate ids the map later in the list wins.
		for (DerivedGeometryMap m : maps) {
			geometries.putAll(m.geometries);
		}
	}
}
