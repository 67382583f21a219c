// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

import java.util.List;

/** Receives the features found by MapboxMap.querySourceFeatures, or an error. */
public interface QuerySourceFeaturesCallback {
    void run(Expected<String, List<QueriedSourceFeature>> features);
}
