// Stand-in for MapsPeople micommon (native library, not served): written from the SDK's calls.
package com.mapspeople.micommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Searches the locations of the registered sources: filter first, then text query, then
 * distance to the query's point or the requested orderings, then skip / take. Returns the
 * location indices.
 */
public class MILocationService {
    private final ArrayList<MILocationSource> sources = new ArrayList<>();
    private final Map<Integer, MIGroup> groups = new HashMap<>();

    public static MILocationService create() {
        return new MILocationService();
    }

    public void setGroups(ArrayList<MIGroup> groupList) {
        groups.clear();
        for (MIGroup g : groupList) groups.put(g.getIndex(), g);
    }

    public void registerLocationSources(ArrayList<MILocationSource> list) {
        sources.clear();
        sources.addAll(list);
    }

    public List<Integer> getLocations(MIQuery query, MIFilter filter) {
        List<MILocation> all = new ArrayList<>();
        for (MILocationSource source : sources) {
            if (source.status() == MILocationSourceStatus.AVAILABLE) all.addAll(source.getLocations());
        }
        String q = query.query == null ? "" : query.query.trim().toLowerCase(Locale.ROOT);
        List<MILocation> hits = new ArrayList<>();
        for (MILocation l : all) {
            if (passes(l, filter, !q.isEmpty()) && matches(l, query, q)) hits.add(l);
        }
        Comparator<MILocation> order = null;
        if (query.orderings != null) {
            for (MIOrdering o : query.orderings) {
                Comparator<MILocation> c = Comparator.comparing(l -> {
                    String v = l.text(o.getKey());
                    return v == null ? "" : v.toLowerCase(Locale.ROOT);
                });
                if (o.isDescending()) c = c.reversed();
                order = order == null ? c : order.thenComparing(c);
            }
        }
        if (order == null && query.near != null && (query.near.getLat() != 0 || query.near.getLng() != 0)) {
            order = Comparator.comparingDouble(l -> MIPathOptimization.metres(query.near, l.geometry.getAnchor()));
        }
        if (order != null) Collections.sort(hits, order);
        List<Integer> result = new ArrayList<>();
        int skip = Math.max(0, filter.skip);
        for (int i = skip; i < hits.size(); i++) {
            if (filter.take > 0 && result.size() >= filter.take) break;
            MILocation l = hits.get(i);
            if (query.near != null && query.radius > 0 && query.radius < Integer.MAX_VALUE
                    && (query.near.getLat() != 0 || query.near.getLng() != 0)
                    && MIPathOptimization.metres(query.near, l.geometry.getAnchor()) > query.radius) continue;
            result.add(l.index);
        }
        return result;
    }

    private boolean passes(MILocation l, MIFilter f, boolean searching) {
        EnumSet<MILocationStatus> s = l.status;
        if (!f.ignoreActiveStatus && (s == null || !s.contains(MILocationStatus.ACTIVE))) return false;
        if (searching && !f.ignoreSearchableStatus && (s == null || !s.contains(MILocationStatus.SEARCHABLE))) return false;
        if (!f.locations.isEmpty() && !f.locations.contains(l.index)) return false;
        if (!f.types.isEmpty() && !f.types.contains(l.typeIndex)) return false;
        if (!f.categories.isEmpty()) {
            boolean any = false;
            if (l.categories != null) for (Integer c : l.categories) any |= f.categories.contains(c);
            if (!any) return false;
        }
        if (!f.parents.isEmpty() && !f.parents.contains(l.buildingIndex)) return false;
        if (!isZero(f.bounds) && l.geometry != null && !f.bounds.intersects(l.geometry.getBounds())) return false;
        if (f.geometry != null && !isZero(f.geometry.getBounds()) && l.geometry != null
                && !f.geometry.getBounds().contains(l.geometry.getAnchor())) return false;
        if (f.floorRange != null && l.hasBuilding && !f.floorRange.contains(l.elevation)) return false;
        return true;
    }

    private boolean matches(MILocation l, MIQuery query, String q) {
        if (q.isEmpty()) return true;
        List<String> keys = query.properties == null || query.properties.isEmpty()
                ? java.util.Arrays.asList("name", "description", "externalId") : query.properties;
        for (String key : keys) {
            if ("aliases".equals(key) && l.aliases != null) {
                for (String a : l.aliases) if (a != null && a.toLowerCase(Locale.ROOT).contains(q)) return true;
            }
            String v = l.text(key);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(q)) return true;
        }
        return false;
    }

    private static boolean isZero(MICoordinateBounds b) {
        return b == null || (b.getSouthwest().getLat() == 0 && b.getSouthwest().getLng() == 0
                && b.getNortheast().getLat() == 0 && b.getNortheast().getLng() == 0);
    }
}
