// Stand-in for Mapbox Maps SDK v11 (not served): written from the SDK's calls.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

import java.util.List;

/** Receives the features found by MapboxMap.queryRenderedFeatures, or an error. */
public interface QueryRenderedFeaturesCallback {
    void run(Expected<String, List<QueriedRenderedFeature>> features);
}
