/*
 * An immutable set of selection options built through Builder. Each build copies the builder's
 * current values into final fields, so the builder can be changed and built again without
 * affecting earlier results. Builder defaults turn every option on with a 500 ms animation, and
 * DEFAULT is simply a build of those defaults.
 */
package com.quadarix.core;

/**
 * How MapControl.selectLocation moves the camera and shows the selected location.
 */
public class MPSelectionBehavior {
    /** Moves the camera (zooming to fit), shows the info window and may change floor. */
    public static final MPSelectionBehavior DEFAULT = new Builder().build();

    private final boolean moveCamera;
    private final boolean showInfoWindow;
    private final int animationDuration;
    private final boolean allowFloorChange;
    private final boolean zoomToFit;

    /**
     * Copies each value once and keeps no reference to the builder, so later builder changes never
     * reach this object.
     */
    private MPSelectionBehavior(Builder builder) {
        this.moveCamera = builder.moveCamera;
        this.showInfoWindow = builder.showInfoWindow;
        this.animationDuration = builder.animationDuration;
        this.allowFloorChange = builder.allowFloorChange;
        this.zoomToFit = builder.zoomToFit;
    }

    public boolean getMoveCamera() {
        return moveCamera;
    }

    public boolean getShowInfoWindow() {
        return showInfoWindow;
    }

    /** @return the camera animation time in milliseconds; 0 moves the camera without animation */
    public int getAnimationDuration() {
        return animationDuration;
    }

    public boolean getAllowFloorChange() {
        return allowFloorChange;
    }

    public boolean getZoomToFit() {
        return zoomToFit;
    }

    public static class Builder {
        private boolean moveCamera = true;
        private boolean showInfoWindow = true;
        private int animationDuration = 500;
        private boolean allowFloorChange = true;
        private boolean zoomToFit = true;

        public Builder setMoveCamera(boolean moveCamera) {
            this.moveCamera = moveCamera;
            return this;
        }

        public Builder setShowInfoWindow(boolean showInfoWindow) {
            this.showInfoWindow = showInfoWindow;
            return this;
        }

        public Builder setAnimationDuration(int animationDuration) {
            // Negative durations are clamped, so -200 is stored as 0.
            this.animationDuration = Math.max(0, animationDuration);
            return this;
        }

        public Builder setAllowFloorChange(boolean allowFloorChange) {
            this.allowFloorChange = allowFloorChange;
            return this;
        }

        public Builder setZoomToFit(boolean zoomToFit) {
            this.zoomToFit = zoomToFit;
            return this;
        }

        public MPSelectionBehavior build() {
            // Returns a new instance on each call; the builder keeps its values and can be reused.
            return new MPSelectionBehavior(this);
        }
    }
}
