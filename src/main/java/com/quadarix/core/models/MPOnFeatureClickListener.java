/*
 * Callback that receives the id of a clicked feature.
 */
package com.quadarix.core.models;

public interface MPOnFeatureClickListener {
    void onFeatureClicked(String id);
}
