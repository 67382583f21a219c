/*
 * Callback that receives the marker whose info window was clicked.
 */
package com.quadarix.core.models;

public interface MPOnInfoWindowClickListener {
    void onInfoWindowClick(MPIMarker marker);
}
