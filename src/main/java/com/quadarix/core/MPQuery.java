/*
 * Collects search text, the properties to match it against and an optional nearby point through
 * Builder, and normalises the text as it is set. The private constructor turns these values into
 * the MIQuery held in miQuery. Every missing part is replaced by a neutral value, so miQuery never
 * gets a null text or property list. toLogString reports which of the three parts were given.
 */
package com.quadarix.core;

import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MIOrdering;
import com.mapspeople.micommon.MIQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A text search for locations: the text, the properties it is matched against, and optionally a
 * point to search near.
 */
public class MPQuery {

    /**
     * Built once in the constructor from the values below, and never rebuilt afterwards.
     */
    final MIQuery miQuery;
    private final String queryText;
    private final List<String> queryProperties;
    private final MPPoint near;

    MPQuery() {
        this(new Builder());
    }

    private MPQuery(Builder builder) {
        this.queryText = builder.queryText;
        this.queryProperties = builder.queryProperties;
        this.near = builder.near;
        // Without a near point, the coordinate 0,0 is passed in its place. toLogString still
        // leaves out "near", because it checks the near field and not this coordinate.
        MICoordinate nearCoordinate = near != null ? near.toMICoordinate() : new MICoordinate(0, 0);
        this.miQuery = new MIQuery(queryProperties != null ? queryProperties : new ArrayList<>(0),
                queryText != null ? queryText : "", nearCoordinate, builder.radius, new ArrayList<MIOrdering>(0));
    }

    public String getQuery() {
        return queryText;
    }

    /**
     * The parts of the query that are set, for the search log.
     */
    String toLogString() {
        List<String> parts = new ArrayList<>(3);
        // Example: text "cafe" with a near point and no properties gives "query,near". A query of
        // only spaces was trimmed to empty text and is left out.
        if (queryText != null && !queryText.isEmpty()) parts.add("query");
        if (queryProperties != null && !queryProperties.isEmpty()) parts.add("queryProperties");
        if (near != null) parts.add("near");
        return String.join(",", parts);
    }

    public static class Builder {
        private String queryText;
        private List<String> queryProperties;
        private MPPoint near;
        /**
         * Stored as a float, so Integer.MAX_VALUE becomes about 2.1e9 and is passed to MIQuery as
         * the radius.
         */
        private float radius = Integer.MAX_VALUE;

        /**
         * The text to search for; case and extra white space do not matter.
         */
        public Builder setQuery(String query) {
            // Trims, lower-cases with the root locale and folds each run of white space into one
            // space, so "  Coffee \t Shop " becomes "coffee shop". Null stays null.
            this.queryText = query != null ? query.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ") : null;
            return this;
        }

        /**
         * The location properties the text is matched against, such as "name" or "externalId".
         */
        public Builder setQueryProperties(List<String> properties) {
            // Copies the list, so changes the caller makes to it afterwards do not reach the
            // query.
            this.queryProperties = properties != null ? new ArrayList<>(properties) : null;
            return this;
        }

        /**
         * Orders results by distance to the point.
         */
        public Builder setNear(MPPoint near) {
            this.near = near;
            return this;
        }

        public MPQuery build() {
            return new MPQuery(this);
        }
    }
}
