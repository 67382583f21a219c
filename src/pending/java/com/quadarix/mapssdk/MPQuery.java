/*
 * Builds search queries: the nested Builder normalizes free text, property keys and a near point,
 * and build() hands them to the MPQuery constructor. That constructor keeps the raw builder values
 * in MPQuery's own fields and, from the same values with defaults filled in, creates the MIQuery
 * that the common search layer uses. getQueryTypes reports which of text and near are set.
 */
package com.quadarix.mapssdk;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mapspeople.micommon.MICoordinate;
import com.mapspeople.micommon.MIOrdering;
import com.mapspeople.micommon.MIQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Class for holding information about the query parameters.
 */

public class MPQuery {
    static final String TAG = "MPQuery";
    Point near;
    List<String> queryProperties;
    float radius;
    String queryText;

    /**
     * The query passed on to the common layer; it is fixed when MPQuery is constructed.
     */
    MIQuery miQuery;

    MPQuery() {
        // Default query: no properties, empty text, coordinate (0,0) and a radius of
        // Integer.MAX_VALUE cast to float.
        miQuery = new MIQuery(new ArrayList<>(0), "", new MICoordinate(0, 0), (float) Integer.MAX_VALUE, new ArrayList<MIOrdering>(0));
    }


    @SuppressWarnings("unused")
    public static class Builder {
        Point near;
        List<String> queryProperties;
        String queryText;
        float radius;

        /**
         * A null property is ignored. Only the exact string "roomId" is swapped for "externalId",
         * and this happens before lower-casing, so "RoomId" is kept as "roomid". Duplicates are
         * kept, and the list is created on first use.
         */
        public Builder addQueryProperty(String queryProperty) {
            if (queryProperty != null) {
                // "roomId" is treated as "externalId"
                if (queryProperty.equals("roomId"))
                    queryProperty = "externalId";

                if (queryProperties == null) {
                    queryProperties = new ArrayList<>(4);
                }
                queryProperties.add(queryProperty.toLowerCase());
            }
            return this;
        }

        /**
         * The radius comes from the point's z index only in this overload; a null point clears
         * near but leaves any earlier radius in place.
         */
        public Builder setNear(Point p) {
            if (p != null) {
                near = p;
                radius = near.getZIndex();
            } else {
                near = null;
            }
            return this;
        }

        /**
         * Sets near from a LatLng and leaves radius unchanged.
         */
        public Builder setNear(LatLng p) {
            if (p != null) {
                near = new Point(p);
            } else {
                near = null;
            }
            return this;
        }

        public Builder setNear(double lat, double lng) {
            near = new Point(lat, lng);
            return this;
        }

        /**
         * Trims and lower-cases with Locale.ROOT, turns COMMA_PATTERN matches into a literal space
         * (quoteReplacement stops "$" or "\" from being read as group references), collapses
         * WHITESPACE_PATTERN matches to one space, then trims again. A null query clears the text.
         */
        public Builder setQuery(String query) {
            if (query != null) {
                query = query.trim().toLowerCase(Locale.ROOT);
                query = MPConstants.COMMA_PATTERN.matcher(query).replaceAll(Matcher.quoteReplacement(" "));
                query = MPConstants.WHITESPACE_PATTERN.matcher(query).replaceAll(" ");
                queryText = query.trim();
            } else queryText = null;

            return this;
        }

        /**
         * Works on a copy, so the caller's list is left as passed in; "roomId" entries are
         * replaced before lower-casing, as in addQueryProperty. Every element must be non-null
         * because each one is lower-cased.
         */
        public Builder setQueryProperties(List<String> queryJsonKeys) {
            if (queryJsonKeys == null) {
                queryProperties = null;
                return this;
            }

            List<String> properties = new ArrayList<>(queryJsonKeys);

            // "roomId" is treated as "externalId"
            Collections.replaceAll(properties, "roomId", "externalId");

            for (int i = 0, len = properties.size(); i < len; i++) {
                properties.set(i, properties.get(i).toLowerCase());
            }

            queryProperties = properties;
            return this;
        }

        public MPQuery build() {
            return new MPQuery(this);
        }
    }

    MPQuery(Builder builder) {
        // Null or empty text goes to MIQuery as "".
        String queryT = TextUtils.isEmpty(builder.queryText) ? "" : builder.queryText;
        // With no properties set, the search uses "name" and "externalId", and this default is not
        // lower-cased.
        List<String> properties = builder.queryProperties != null ? new ArrayList<>(builder.queryProperties) : new ArrayList<>(Arrays.asList("name", "externalId"));
        MICoordinate nearP = builder.near != null ? builder.near.toMICoordinate() : new MICoordinate(0, 0);
        List<MIOrdering> orderings = new ArrayList<>(0);
        // If setNear(Point) was never called, radius stays 0.
        float radius = builder.radius;
        queryText = builder.queryText;
        near = builder.near;
        // MPQuery's own fields keep the builder's raw values, so queryProperties can be null here
        // while miQuery holds the defaults, and this list is the same object the builder holds.
        queryProperties = builder.queryProperties;
        this.radius = radius;

        miQuery = new MIQuery(properties, queryT, nearP, radius, orderings);
    }

    /**
     * Joins the set parts with commas and drops the trailing one: text and near give "query,near",
     * only near gives "near", and neither gives "".
     */
    final String getQueryTypes() {
        StringBuilder types = new StringBuilder();

        if (queryText != null && queryText.length() != 0) {
            types.append("query");
            types.append(",");
        }

        if (this.near != null) {
            types.append("near");
            types.append(",");
        }

        if (types.length() != 0) {
            types.deleteCharAt(types.length() - 1);
        }

        return types.toString();
    }

    /**
     * Stores the text as given, without the builder's normalization; miQuery keeps the text it was
     * built with.
     */
    public void setQuery(String query) {
        this.queryText = query;
    }
}
