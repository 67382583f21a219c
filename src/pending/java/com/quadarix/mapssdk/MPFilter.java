/*
 * Turns query options into an MIFilter. Builder collects raw values, resolving category, type and
 * location strings to integer indices through ContentRepository, and the MPFilter(Builder)
 * constructor copies them and builds the MIFilter in one step, substituting empty lists and zero
 * coordinates and bounds for anything left null. The floor index uses Integer.MAX_VALUE to mean
 * unset, and toFloatRange turns it, or an explicit MPFloatRange, into the range given to MIFilter.
 * describe reports which options differ from their defaults.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIFilter;
import com.mapspeople.micommon.MIFloatRange;
import com.mapspeople.micommon.MIGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * MPFilter provides query options for location queries. By setting a property on this class you are adding said property to all queries.
 */
public class MPFilter {

    static final String TAG = MPFilter.class.getSimpleName();

    public static final int DEFAULT_TAKE = 0;
    public static final int DEFAULT_SKIP = 0;
    /**
     * The default query depth. (See {@link Builder#setDepth}.)
     */
    public static final int DEFAULT_DEPTH = 1;
    public static final boolean DEFAULT_IGNORE_SEARCHABLE_STATUS = false;
    public static final boolean DEFAULT_IGNORE_ACTIVE_TO_FROM_STATUS = false;

    /**
     * Both corners at 0,0; used as the placeholder bounds when no map extent or geometry is given.
     */
    private static MICoordinateBounds defaultBounds() {
        return new MICoordinateBounds(zeroCoordinate(), zeroCoordinate());
    }

    /**
     * Built once by a constructor; nothing in this class rebuilds it when the fields below change.
     */
    MIFilter filter;
    int skip;
    int take;
    int[] locations;
    int[] types;
    int[] groups;
    MapExtend mapExtend;
    Geometry geometry;
    int[] parents;
    /**
     * Overwritten by toFloatRange with the range actually passed to MIFilter, so after either
     * constructor it is never null.
     */
    MPFloatRange floatRange;
    /**
     * Integer.MAX_VALUE means no floor was chosen.
     */
    int floorIndex;
    int depth;
    boolean ignoreSearchableStatus;
    boolean ignoreActiveToFromStatus;

    MPFilter() {
        // Must be assigned before the MIFilter is built, because toFloatRange reads floorIndex;
        // with MAX_VALUE it produces the full -Float.MAX_VALUE to Float.MAX_VALUE range.
        floorIndex = Integer.MAX_VALUE;
        filter = new MIFilter(new ArrayList<>(0), new ArrayList<>(0), new ArrayList<>(0), defaultBounds(), defaultGeometry(), new ArrayList<>(0), 0, 0, toFloatRange(null), toFloatRange(null), DEFAULT_DEPTH, DEFAULT_IGNORE_SEARCHABLE_STATUS, DEFAULT_IGNORE_ACTIVE_TO_FROM_STATUS);
    }

    MPFilter(Builder builder) {
        take = builder.take;
        skip = builder.skip;
        locations = builder.locations;
        types = builder.types;
        groups = builder.categories;
        mapExtend = builder.mapExtend;
        geometry = builder.geometry;
        parents = builder.parents;
        floatRange = builder.floatRange;
        depth = builder.depth;
        ignoreSearchableStatus = builder.ignoreSearchableStatus;
        ignoreActiveToFromStatus = builder.ignoreActiveStatus;
        // An explicit floor index wins; otherwise the builder's fallback is used, which the
        // Builder constructor also starts at Integer.MAX_VALUE, keeping the floor unset.
        floorIndex = builder.floorIndex == Integer.MAX_VALUE ? builder.fallbackFloorIndex : builder.floorIndex;

        // Arguments are positional: groups, locations, types, bounds, geometry, parents, take,
        // skip, the same float range twice, depth and the two ignore flags. Null arrays become
        // empty lists, so a null array and an empty one produce the same MIFilter.
        filter = new MIFilter(
            groups != null ? toIntegerList(groups) : new ArrayList<>(0),
            toIdList(locations),
            types != null ? toIntegerList(types) : new ArrayList<>(0),
            (mapExtend != null ? mapExtend.toCoordinateBounds() : defaultBounds()),
            (geometry != null ? geometry.toMIGeometry() : defaultGeometry()),
            toIdList(parents),
            take,
            skip,
            toFloatRange(floatRange),
            toFloatRange(floatRange),
            depth,
            ignoreSearchableStatus,
            ignoreActiveToFromStatus
        );
    }

    private static ArrayList<Integer> toIdList(int[] intArray) {
        if (intArray != null) {
            return toIntegerList(intArray);
        } else {
            return new ArrayList<>(0);
        }
    }

    private static MIGeometry defaultGeometry() {
        return new MIGeometry(zeroCoordinate(), defaultBounds());
    }

    private static MICoordinate zeroCoordinate() {
        return new MICoordinate(0.0, 0.0);
    }

    private static ArrayList<Integer> toIntegerList(int[] intArray) {
        if (intArray != null) {
            int numItems = intArray.length;
            ArrayList<Integer> resultArr = new ArrayList<>(numItems);
            for (int i = 0; i < numItems; i++) {
                resultArr.add(intArray[i]);
            }
            return resultArr;
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Picks the range by precedence: an explicit MPFloatRange, then a one-floor range from
     * floorIndex, then the whole float range. Example: floorIndex 3 with no range gives
     * MIFloatRange(3, 3). As a side effect it stores the matching MPFloatRange in this.floatRange,
     * so the two calls with the same argument leave the same value.
     */
    private MIFloatRange toFloatRange(MPFloatRange floatRange) {
        if (floatRange != null) {
            MIFloatRange result = floatRange.toMIFloatRange();
            this.floatRange = floatRange;
            return result;
        } else if (floorIndex != Integer.MAX_VALUE) {
            MIFloatRange result = new MIFloatRange(floorIndex, floorIndex);
            this.floatRange = new MPFloatRange(floorIndex, floorIndex);
            return result;
        } else {
            // -Float.MAX_VALUE is the lowest float; Float.MIN_VALUE would be the smallest positive
            // value and would exclude negative floors.
            MIFloatRange result = new MIFloatRange(-Float.MAX_VALUE, Float.MAX_VALUE);
            this.floatRange = new MPFloatRange(-Float.MAX_VALUE, Float.MAX_VALUE);
            return result;
        }
    }

    /**
     * Lists the names of options that differ from their defaults, comma separated. Example: types
     * set and take 10 gives "types,take"; a filter with all defaults gives the empty string.
     */
    final String describe() {
        StringBuilder out = new StringBuilder();
        if (locations != null && locations.length != 0) {
            out.append("locations").append(",");
        }
        if (types != null && types.length != 0) {
            out.append("types").append(",");
        }
        if (ignoreActiveToFromStatus) {
            out.append("ignoreActiveToFromStatus").append(",");
        }
        if (ignoreSearchableStatus) {
            out.append("ignoreSearchAbleStatus").append(",");
        }
        // A map extent whose area() is 0 is not reported.
        if (mapExtend != null && mapExtend.area() != 0) {
            out.append("bbox").append(",");
        }
        if (depth != DEFAULT_DEPTH) {
            out.append("depth").append(",");
        }
        if (take != DEFAULT_TAKE) {
            out.append("take").append(",");
        }
        if (skip != DEFAULT_SKIP) {
            out.append("skip").append(",");
        }
        // A geometry is not reported when its MIGeometry equals defaultGeometry(), so a Geometry
        // built from zero values counts as unset.
        if (geometry != null && !geometry.toMIGeometry().equals(defaultGeometry())) {
            out.append("geometry").append(",");
        }
        if (groups != null && groups.length != 0) {
            out.append("groups").append(",");
        }
        if (parents != null && parents.length != 0) {
            out.append("parents").append(",");
        }

        // Removes the trailing comma left by the last appended name.
        if (out.length() != 0) {
            out.deleteCharAt(out.length() - 1);
        }
        return out.toString();
    }

    /**
     * Builder for MPFilter
     */
    public static class Builder {
        int skip;
        int take;
        int[] locations;
        int[] parents;
        MPFloatRange floatRange;
        int fallbackFloorIndex;
        int floorIndex;
        int depth;
        boolean ignoreSearchableStatus;
        boolean ignoreActiveStatus;
        int[] types;
        Geometry geometry;
        MapExtend mapExtend;
        int[] categories;

        public Builder() {
            take = DEFAULT_TAKE;
            skip = DEFAULT_SKIP;
            // Both floor fields start at Integer.MAX_VALUE, so without setFloorIndex the filter
            // has no floor and, lacking a float range, gets the unbounded range.
            fallbackFloorIndex = Integer.MAX_VALUE;
            floorIndex = Integer.MAX_VALUE;
            depth = DEFAULT_DEPTH;
            ignoreSearchableStatus = false;
            ignoreActiveStatus = false;
        }

        /**
         * Builds the filter.
         *
         * @return MPFilter
         */
        public MPFilter build() {
            dbglog.isDeveloperMode();
            return new MPFilter(this);
        }

        /**
         * Sets a list of categories (category names) for the filter. Queries with the filter will add the filter items..
         *
         * @param value List<String>
         * @return Builder
         */
        public Builder setCategories(List<String> value) {
            // Names become category indices; empty names and names getCategoryIndex maps to -1 are
            // dropped. A non-null list with no match gives an empty array, which MPFilter treats
            // the same as null.
            if (value != null) {
                ContentRepository mc = ContentRepository.getInstance();
                List<Integer> cats = new ArrayList<>();
                int catCount = value.size();
                for (int index = 0; index < catCount; index++) {
                    String cat = value.get(index);
                    if (!TextUtils.isEmpty(cat)) {
                        int catCode = mc.getCategoryIndex(cat);
                        if (catCode != -1) cats.add(catCode);
                    }
                }

                int newCatCount = cats.size();
                if (newCatCount > 0) {
                    categories = new int[newCatCount];
                    for (int i = 0; i < newCatCount; i++) {
                        categories[i] = cats.get(i);
                    }
                } else {
                    categories = new int[0];
                }
            } else {
                categories = null;
            }
            return this;
        }


        /**
         * Sets a list of location ids. Queries with the filter will only return locations with the specific ids.
         *
         * @param value List<String>
         * @return Builder
         */
        public Builder setLocations(List<String> value) {
            if (value != null) {
                ContentRepository mc = ContentRepository.getInstance();
                List<Integer> locs = new ArrayList<>();
                int locCount = value.size();
                for (int index = 0; index < locCount; index++) {
                    String loc = value.get(index);
                    if (!TextUtils.isEmpty(loc)) {
                        MPLocation tmpMPLoc = mc.getLocationById(loc);
                        if (tmpMPLoc != null) {
                            int locID = tmpMPLoc.internalId;
                            // Ids become MPLocation internal ids; unknown ids and an internal id
                            // of -1 are skipped.
                            if (locID != -1) locs.add(locID);
                        } else {
                            locations = null;
                        }
                    }
                }

                int newLocCount = locs.size();
                if (newLocCount > 0) {
                    locations = new int[newLocCount];
                    for (int i = 0; i < newLocCount; i++) {
                        locations[i] = locs.get(i);
                    }
                } else {
                    // Unlike setParents, a non-null list where nothing resolves becomes the single
                    // entry -1, so MIFilter receives a one-element location list rather than the
                    // empty list produced for null.
                    locations = new int[]{-1};
                }
            } else {
                locations = null;
            }
            return this;
        }

        /**
         * Optional parameter to filter by parents.
         *
         * @param value List<String>
         * @return Builder
         */
        public Builder setParents(List<String> value) {
            if (value != null) {
                ContentRepository mc = ContentRepository.getInstance();
                List<Integer> locs = new ArrayList<>();
                int locCount = value.size();
                for (int index = 0; index < locCount; index++) {
                    String loc = value.get(index);
                    if (!TextUtils.isEmpty(loc)) {
                        MPLocation tmpMPLoc = mc.getLocationById(loc);
                        if (tmpMPLoc != null) {
                            int locID = tmpMPLoc.internalId;
                            if (locID != -1) locs.add(locID);
                        } else {
                            parents = null;
                        }
                    }
                }

                int newLocCount = locs.size();
                if (newLocCount > 0) {
                    parents = new int[newLocCount];
                    for (int i = 0; i < newLocCount; i++) {
                        parents[i] = locs.get(i);
                    }
                } else {
                    // An unresolved list here becomes empty, which reaches MIFilter exactly like
                    // null.
                    parents = new int[0];
                }
            } else {
                parents = null;
            }
            return this;
        }

        /**
         * Same resolution as setCategories, using getTypeIndex; empty or unmatched names are
         * dropped and an all-unmatched list yields an empty array.
         */
        public Builder setTypes(List<String> value) {
            if (value != null) {
                ContentRepository mc = ContentRepository.getInstance();
                List<Integer> tps = new ArrayList<>();
                int tpCount = value.size();
                for (int index = 0; index < tpCount; index++) {
                    String cat = value.get(index);
                    if (!TextUtils.isEmpty(cat)) {
                        int typeID = mc.getTypeIndex(cat);
                        if (typeID != -1) {
                            tps.add(typeID);
                        }
                    }
                }

                int newTpCount = tps.size();
                if (newTpCount > 0) {
                    types = new int[newTpCount];
                    for (int i = 0; i < newTpCount; i++) {
                        types[i] = tps.get(i);
                    }
                } else {
                    types = new int[0];
                }
            } else {
                types = null;
            }
            return this;
        }

        /**
         * Sets the depth of the recursive query.
         *
         * @param depth int
         * @return Builder
         */
        public Builder setDepth(int depth) {
            // describe reports depth only when it differs from DEFAULT_DEPTH, which is 1.
            this.depth = depth;
            return this;
        }

        /**
         * Sets the option to ignore active status. Default is false.
         *
         * @param ignoreActiveStatus
         * @return Builder
         */
        public Builder setIgnoreLocationActiveStatus(boolean ignoreActiveStatus) {
            this.ignoreActiveStatus = ignoreActiveStatus;
            return this;
        }

        /**
         * Sets the option to ignore the searchable status of locations. Default is false.
         *
         * @param value boolean
         * @return Builder
         */
        public Builder setIgnoreLocationSearchableStatus(boolean value) {
            this.ignoreSearchableStatus = value;
            return this;
        }

        @Deprecated
        public Builder setIgnoreSearchableStatus(boolean value) {
            // Writes the same field as setIgnoreLocationSearchableStatus.
            this.ignoreSearchableStatus = value;
            return this;
        }

        /**
         * Sets a map extend for the filter. Queries with the filter will add the map extend property..
         *
         * @param value MapExtend
         * @return Builder
         */
        public Builder setMapExtend(MapExtend value) {
            mapExtend = value;
            return this;
        }

        /**
         * Sets the amount the cloud results to skip.
         *
         * @param value int
         * @return Builder
         */
        public Builder setSkip(int value) {
            skip = value;
            return this;
        }

        /**
         * Sets the amount the cloud results to take.
         *
         * @param take int
         * @return Builder
         */
        public Builder setTake(int take) {
            this.take = take;
            return this;
        }

        /**
         * Sets the floor index
         *
         * @param value int
         * @return Builder
         */
        public Builder setFloorIndex(int value) {
            // Only used when no MPFloatRange is set; it then becomes a one-floor range, so 2 gives
            // the range 2 to 2.
            floorIndex = value;
            return this;
        }

        /**
         * Sets a reference point and bounds as a geometry object.
         *
         * @param value Geometry
         * @return Builder
         */
        public Builder setGeometry(Geometry value) {
            // Stored as is; it is converted to MIGeometry only when the filter is built and when
            // describe runs.
            geometry = value;
            return this;
        }

    }

    /**
     * A geometry object made of a point and its bounds.
     */
    public class Geometry {

        /**
         * Geometry is a non-static inner class, so creating one needs an enclosing MPFilter
         * instance, as in filter.new Geometry(lat, lng, bounds).
         */
        double latitude;
        double longitude;
        MapExtend bounds;

        public Geometry(double lat, double lng, MapExtend cone) {
            latitude = lat;
            longitude = lng;
            bounds = cone;
        }

        final MIGeometry toMIGeometry() {
            // Throws NullPointerException when bounds is null, so a Geometry given to the builder
            // needs bounds.
            return new MIGeometry(new MICoordinate(latitude, longitude), bounds.toCoordinateBounds());
        }

        public MapExtend getBounds() {
            return bounds;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

}
