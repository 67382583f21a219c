/*
 * Callback that receives the map position of a click.
 */
package com.quadarix.core.models;

public interface IOnMapClickListener {
    void onMapClick(MPLatLng position);
}
