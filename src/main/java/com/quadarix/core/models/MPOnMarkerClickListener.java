/*
 * Callback for marker clicks that reports whether it handled the click.
 */
package com.quadarix.core.models;

public interface MPOnMarkerClickListener {
    /**
     * @return true when the click is handled.
     */
    boolean onMarkerClick(MPIMarker marker);
}
