/*
 * Holds one topic as seven named levels. They come from a slash-separated string or from
 * package-private setters, and topicString joins them back into a string for display and matching.
 * Matching is exact string equality on that rebuilt string.
 */
package com.quadarix.livesdk;

import android.text.TextUtils;

/**
 * The topic a live update was published under, split into its levels.
 */
public class LiveTopic implements MPLiveTopic {

    /**
     * A level not given stays null.
     */
    private String dataset;
    private String venue;
    private String building;
    private String floor;
    private String room;
    private String location;
    private String domainType;

    /**
     * For package code that fills the levels through the setters below.
     */
    LiveTopic() {
    }

    /**
     * Reads "dataset/venue/building/floor/room/location/domainType".
     */
    public LiveTopic(String topic) {
        // A null topic gives no levels. "ds/v1/b2" sets the dataset, venue and building and leaves
        // the other four null. Parts beyond the seventh are ignored.
        String[] parts = topic != null ? TextUtils.split(topic, "/") : new String[0];
        if (parts.length > 0) dataset = parts[0];
        if (parts.length > 1) venue = parts[1];
        if (parts.length > 2) building = parts[2];
        if (parts.length > 3) floor = parts[3];
        if (parts.length > 4) room = parts[4];
        if (parts.length > 5) location = parts[5];
        if (parts.length > 6) domainType = parts[6];
    }

    public String getDataset() {
        return dataset;
    }

    public String getVenue() {
        return venue;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public String getDomainType() {
        return domainType;
    }

    void setDataset(String dataset) {
        this.dataset = dataset;
    }

    void setVenue(String venue) {
        this.venue = venue;
    }

    void setBuilding(String building) {
        this.building = building;
    }

    void setFloor(String floor) {
        this.floor = floor;
    }

    void setRoom(String room) {
        this.room = room;
    }

    void setLocation(String location) {
        this.location = location;
    }

    void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    @Override
    public String topicString() {
        // A null dataset starts the string empty, so a venue "v" alone gives "/v".
        StringBuilder sb = new StringBuilder(dataset != null ? dataset : "");
        for (String part : new String[]{venue, building, floor, room, location, domainType}) {
            // Stops at the first missing level and drops the ones after it: dataset "ds", venue
            // "v1", building null and floor "f1" give "ds/v1".
            if (part == null || part.isEmpty()) {
                break;
            }
            sb.append('/').append(part);
        }
        return sb.toString();
    }

    @Override
    public boolean isMultiLevelWildcard() {
        return false;
    }

    @Override
    public boolean matchesCriteria(MPLiveTopic topic) {
        // Plain string equality, so "+" or "#" in the other topic only matches the same
        // characters, not any level.
        return topic != null && topicString().equals(topic.topicString());
    }

    @Override
    public String toString() {
        return topicString();
    }
}
