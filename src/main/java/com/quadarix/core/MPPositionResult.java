/*
 * Plain position value, read from JSON by Gson or built from a point and an accuracy. Floor and
 * bearing are boxed so that null can mean "not known": the has… methods test for null, and the
 * getters then return 0.
 */
package com.quadarix.core;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * A position: a point, optionally with a floor, a bearing and an accuracy in metres.
 */
public class MPPositionResult implements MPPositionResultInterface {

    @SerializedName("point")
    private MPPoint point;

    /**
     * Null when no floor is known; the two-argument constructor sets it only when the point
     * carries a floor.
     */
    @SerializedName("floorIndex")
    private Integer floorIndex;

    @SerializedName("bearing")
    private Float bearing;

    @SerializedName("accuracy")
    private float accuracy;

    public MPPositionResult() {
    }

    public MPPositionResult(MPPoint point, float accuracy) {
        this.point = point;
        this.accuracy = accuracy;
        // The floor is copied once here; later setFloorIndex calls change only this field, not the
        // point's coordinates.
        if (point != null && point.hasFloorIndex()) {
            this.floorIndex = point.getFloorIndex();
        }
    }

    @Nullable
    @Override
    public MPPoint getPoint() {
        return point;
    }

    @Override
    public boolean hasFloor() {
        return floorIndex != null;
    }

    @Override
    public int getFloorIndex() {
        return floorIndex != null ? floorIndex : 0;
    }

    public void setFloorIndex(int floorIndex) {
        this.floorIndex = floorIndex;
    }

    @Override
    public boolean hasBearing() {
        return bearing != null;
    }

    @Override
    public float getBearing() {
        return bearing != null ? bearing : 0f;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
