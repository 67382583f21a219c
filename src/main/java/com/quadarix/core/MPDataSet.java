/*
 * Gson-mapped description of a dataset: its id, name and the ids of its venues.
 */
package com.quadarix.core;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The dataset of a solution: its id and name and the venues it covers.
 */
public class MPDataSet {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("venues")
    private List<String> venues;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The list Gson filled in, not a copy; it is null when the data had no venues.
     */
    public List<String> getVenues() {
        return venues;
    }
}
