/*
 * The routes and status of a directions answer, read from JSON. Missing routes never come back as
 * null: getRoutes returns a new empty list instead, and isEmpty is true for both a missing and an
 * empty list.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a directions request: the routes found and a status.
 */
public class MPRouteResult {

    @SerializedName("routes")
    private List<MPRoute> routes;

    @SerializedName("status")
    private String status;

    @SerializedName("error_message")
    String errorMessage;

    public List<MPRoute> getRoutes() {
        return routes != null ? routes : new ArrayList<>(0);
    }

    public boolean isEmpty() {
        return routes == null || routes.isEmpty();
    }

    public String getStatus() {
        return status;
    }
}
