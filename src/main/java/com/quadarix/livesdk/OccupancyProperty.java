/*
 * A live occupancy reading that adds a head count and a capacity to the copied base update.
 * Nothing checks that the count stays at or below the capacity.
 */
package com.quadarix.livesdk;

/**
 * A live value of a location: how many people are in it and how many it holds.
 */
public class OccupancyProperty extends LiveUpdate {

    private final int noOfPeople;
    private final int capacity;

    OccupancyProperty(int noOfPeople, int capacity, LiveUpdate update) {
        super(update);
        this.noOfPeople = noOfPeople;
        this.capacity = capacity;
    }

    public int getNoOfPeople() {
        return noOfPeople;
    }

    public int getCapacity() {
        return capacity;
    }
}
