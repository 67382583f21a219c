/*
 * Turns the string ids, types and categories a caller sets on the Builder into the location
 * source's integer indexes, and packs them with the area, floor range, take/skip counts and status
 * flags into the MIFilter used for searches. The conversion happens once, in build, against
 * whatever locations are loaded at that moment. The builder itself is kept so toLogString can
 * report which settings were given.
 */
package com.quadarix.core;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MICoordinateBounds;
import com.mapspeople.micommon.MIFilter;
import com.mapspeople.micommon.MIFloatRange;
import com.mapspeople.micommon.MIGeometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Restricts which locations a search returns: by id, type or category, by area, by floor, and how
 * many.
 */
public class MPFilter {

    final MIFilter miFilter;
    /**
     * Holds the same Builder object, so a setter called after build changes what toLogString
     * reports but not miFilter.
     */
    private final Builder settings;

    /**
     * An empty builder gives a filter with no id, type or category lists, zero bounds, every
     * floor, and take 0.
     */
    MPFilter() {
        this(new Builder());
    }

    private MPFilter(Builder builder) {
        this.settings = builder;
        // Before QuadaRix is loaded there is no source manager; then all three index lists stay
        // empty and the given ids, types and categories have no effect.
        LocationSourceManager sources = QuadaRix.instance != null ? QuadaRix.getInternal().getLocationService() : null;
        ArrayList<Integer> locations = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        ArrayList<Integer> categories = new ArrayList<>();
        if (sources != null) {
            if (builder.locations != null) {
                for (String id : builder.locations) {
                    MPLocation location = sources.getLocationById(id);
                    // An id that matches no location stays in the filter as an index no location has.
                    locations.add(location != null ? location.getIndex() : -2);
                }
            }
            if (builder.types != null) {
                for (String type : builder.types) {
                    types.add(sources.indexOfCategory(type));
                }
            }
            if (builder.categories != null) {
                for (String category : builder.categories) {
                    categories.add(sources.indexOfSourceKey(category));
                }
            }
        }
        // Without a map extent both corners are (0,0), the same zero-area box that toLogString
        // treats as no bbox.
        MICoordinate zero = new MICoordinate(0, 0);
        MICoordinateBounds bounds = builder.mapExtend != null ? builder.mapExtend.toMICoordinateBounds() : new MICoordinateBounds(zero, zero);
        // A set floor narrows the range to that one value, e.g. floor 2 gives 2..2; unset allows
        // every float.
        MIFloatRange floors = builder.floorIndex != null ? new MIFloatRange(builder.floorIndex, builder.floorIndex)
                : new MIFloatRange(-Float.MAX_VALUE, Float.MAX_VALUE);
        this.miFilter = new MIFilter(categories, locations, types, bounds, new MIGeometry(zero, new MICoordinateBounds(zero, zero)),
                new ArrayList<>(0), builder.take, builder.skip, floors, new MIFloatRange(-Float.MAX_VALUE, Float.MAX_VALUE),
                1, builder.ignoreSearchableStatus, builder.ignoreActiveStatus);
    }

    /**
     * The parts of the filter that are set, for the search log.
     */
    String toLogString() {
        List<String> parts = new ArrayList<>();
        if (settings.locations != null && !settings.locations.isEmpty()) parts.add("locations");
        if (settings.types != null && !settings.types.isEmpty()) parts.add("types");
        if (settings.categories != null && !settings.categories.isEmpty()) parts.add("categories");
        // An extent of zero area is left out of the log just like a missing one.
        if (settings.mapExtend != null && settings.mapExtend.area() != 0) parts.add("bbox");
        if (settings.floorIndex != null) parts.add("floorIndex");
        if (settings.take != 0) parts.add("take");
        if (settings.skip != 0) parts.add("skip");
        if (settings.ignoreSearchableStatus) parts.add("ignoreSearchableStatus");
        if (settings.ignoreActiveStatus) parts.add("ignoreActiveStatus");
        // E.g. types and floor 3 set gives "types,floorIndex"; with nothing set the result is an
        // empty string.
        return String.join(",", parts);
    }

    public static class Builder {
        private List<String> locations;
        private List<String> types;
        private List<String> categories;
        private MPMapExtend mapExtend;
        /**
         * Boxed so that null means no floor was set; 0 is a real floor index.
         */
        private Integer floorIndex;
        /**
         * 0, the default, leaves out the "take" entry in the log.
         */
        private int take;
        private int skip;
        private boolean ignoreSearchableStatus;
        private boolean ignoreActiveStatus;

        /**
         * Only the locations with these ids.
         */
        public Builder setLocations(List<String> locationIds) {
            this.locations = locationIds;
            return this;
        }

        /**
         * Only locations of these types.
         */
        public Builder setTypes(List<String> types) {
            this.types = types;
            return this;
        }

        /**
         * Only locations in one of these categories.
         */
        public Builder setCategories(List<String> categories) {
            this.categories = categories;
            return this;
        }

        public Builder setMapExtend(MPMapExtend mapExtend) {
            this.mapExtend = mapExtend;
            return this;
        }

        public Builder setFloorIndex(int floorIndex) {
            this.floorIndex = floorIndex;
            return this;
        }

        /**
         * At most this many results; 0 for all.
         */
        public Builder setTake(int take) {
            this.take = take;
            return this;
        }

        public Builder setSkip(int skip) {
            this.skip = skip;
            return this;
        }

        public Builder setIgnoreLocationSearchableStatus(boolean ignore) {
            this.ignoreSearchableStatus = ignore;
            return this;
        }

        public Builder setIgnoreLocationActiveStatus(boolean ignore) {
            this.ignoreActiveStatus = ignore;
            return this;
        }

        /**
         * Ids are resolved now: an id whose location loads later still maps to -2 in this filter.
         */
        public MPFilter build() {
            return new MPFilter(this);
        }
    }
}
