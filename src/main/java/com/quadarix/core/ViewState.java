/*
 * Mutable view flags and bounds. It starts hidden and enabled, with Bounds(0,0,0,0).
 */
package com.quadarix.core;

class ViewState {
    private boolean visible;
    private boolean enabled = true;
    private Bounds bounds = new Bounds(0,0,0,0);

    ViewState(MapControl control) {
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    boolean isEnabled() {
        return enabled;
    }

    Bounds getBounds() {
        return bounds;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the given Bounds reference as is, so later changes to that object show through
     * getBounds.
     */
    void setBounds(Bounds bounds) {
        this.bounds = bounds;
    }
}
