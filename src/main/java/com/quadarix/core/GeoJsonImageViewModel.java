/*
 * Wraps a bitmap as a GeoJSON image view model at an anchor point, with a random UUID id, a fixed
 * source, and the anchor also serving as geometry.
 */
package com.quadarix.core;

import android.graphics.Bitmap;

import java.util.UUID;

/**
 * This class represents an image for GeoJson featureTypes.
 * 
 */
class GeoJsonImageViewModel extends MPViewModel
{

    GeoJsonImageViewModel( MPPoint anchor, Bitmap icon )
    {
        mId = UUID.randomUUID().toString();
        mSource = "MIGeoJson";
        mImage = icon;
        mAnchor = anchor;
        propertyData = new MPViewPropertyData(new LocationData());
        propertyData.isGeoJsonImage = true;
        geometry = anchor;
    }

}
