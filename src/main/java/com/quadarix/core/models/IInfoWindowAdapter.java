/*
 * Callback that builds the view for a given marker.
 */
package com.quadarix.core.models;

import android.view.View;

/**
 * Makes the view shown above a selected marker.
 */
public interface IInfoWindowAdapter {
    View getInfoWindow(MPIMarker marker);
}
