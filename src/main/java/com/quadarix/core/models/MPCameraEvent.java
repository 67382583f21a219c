/*
 * The camera states a map provider can report to listeners.
 */
package com.quadarix.core.models;

/**
 * What the map camera is doing, as reported by the map provider to {@link MPCameraEventListener}s.
 */
public enum MPCameraEvent {
    MOVE_STARTED_GESTURE,
    MOVE_STARTED_API_ANIMATION,
    MOVE_STARTED_DEVELOPER_ANIMATION,
    ON_MOVE,
    MOVE_CANCELLED,
    FINISHED,
    IDLE
}
