/*
 * Finds which clickable map feature lies under a tapped point by running four rendered-feature
 * queries against the same screen pixel, one per group of layers: point and label layers, area
 * fills, 3D models, and extrusions with walls. Each query's callback scans its results for the
 * first feature flagged selectable plus a group-specific clickable flag and writes that feature's
 * id into its own shared holder; the POI search also writes the feature itself. Callers read those
 * holders only after the shared latch opens, because results arrive through callbacks rather than
 * return values. Every callback counts the latch down once when it has nothing to scan and four
 * times when it scans results.
 */
package com.quadarix.mapbox.internal

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.quadarix.mapbox.attributes.GeneralAttributes
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Queries for features at a click point and counts down the latch as each query completes.
 */
internal class FeatureClickQuery(
    private val map: MapboxMap,
    private val point: Point,
    private val provider: MapProvider,
    private val featureRef: Ref.ObjectRef<Feature?>,
    private val poiIdRef: Ref.ObjectRef<String?>,
    private val latch: CountDownLatch,
    private val model2DIdRef: Ref.ObjectRef<String?>,
    private val model3DIdRef: Ref.ObjectRef<String?>,
    private val extrusionIdRef: Ref.ObjectRef<String?>,
) {

    /**
     * Each query turns the same coordinate into a screen pixel and limits the search to the named
     * layers; the four calls start back to back and their callbacks may finish in any order, so
     * none of them relies on another's result.
     */
    fun run() {
        map.queryRenderedFeatures(
            RenderedQueryGeometry(map.pixelForCoordinate(point)),
            RenderedQueryOptions(
                listOf(
                    "poiLayer",
                    "graphicLabelLayer",
                    "graphicLabelNoCollisionLayer",
                    "routeMarkerLayer",
                    "poiNoCollisionLayer",
                ),
                null
            )
        ) { expected: Expected<String, MutableList<QueriedRenderedFeature>> ->
            findPoiClickable(
                provider = provider,
                featureRef = featureRef,
                idRef = poiIdRef,
                latch = latch,
                listExpected = expected
            )
        }
        map.queryRenderedFeatures(
            RenderedQueryGeometry(map.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("areaFillLayer"), null)
        ) { expected: Expected<String, MutableList<QueriedRenderedFeature>> ->
            findModel2DClickable(
                provider = provider,
                idRef = model2DIdRef,
                latch = latch,
                listExpected = expected
            )
        }
        map.queryRenderedFeatures(
            RenderedQueryGeometry(map.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("model3DLayer"), null)
        ) { expected: Expected<String, MutableList<QueriedRenderedFeature>> ->
            findModel3DClickable(
                provider = provider,
                idRef = model3DIdRef,
                latch = latch,
                listExpected = expected
            )
        }
        map.queryRenderedFeatures(
            RenderedQueryGeometry(map.pixelForCoordinate(point)),
            RenderedQueryOptions(listOf("extrusionLayer", "wallLayer"), null)
        ) { expected: Expected<String, MutableList<QueriedRenderedFeature>> ->
            findExtrusionClickable(
                provider = provider,
                idRef = extrusionIdRef,
                latch = latch,
                listExpected = expected
            )
        }
    }


    private fun findPoiClickable(
        provider: MapProvider,
        featureRef: Ref.ObjectRef<Feature?>,
        idRef: Ref.ObjectRef<String?>,
        latch: CountDownLatch,
        listExpected: Expected<String, MutableList<QueriedRenderedFeature>>
    ) {
        // Scanning happens only when the query returned at least one feature and the provider's
        // renderer holds a feature collection; an error result, an empty list or a missing
        // renderer goes straight to the single countdown below.
        if (!listExpected.value.isNullOrEmpty()
            && provider.mapRenderer?.mCurrentFeatureCollection != null
        ) {
            val queriedList = listExpected.value ?: return
            for (queriedFeature in queriedList) {

                // The feature holder is overwritten on every pass, so when nothing qualifies it
                // ends up with the last feature inspected, or null if that entry had none, while
                // the id holder keeps its earlier value.
                featureRef.element = queriedFeature?.queriedFeature?.feature
                // Both flags must be explicitly true; a missing or false property does not equal
                // true, so the loop moves on.
                if (featureRef.element?.getBooleanProperty(
                        GeneralAttributes.SELECTABLE.attribute
                    ) == true
                    && featureRef.element?.getBooleanProperty("clickable") == true
                ) {
                    idRef.element = featureRef.element?.id()
                    break
                }
            }
            // Together with the countdown below, a scanned result lowers the latch by four; for
            // example, a latch made with count 4 opens after this one callback even if the other
            // three queries have not answered.
            latch.countDown()
            latch.countDown()
            latch.countDown()
        }
        // Reached on every path except the early return above, so an unscanned result still lowers
        // the latch by one.
        latch.countDown()
    }

    private fun findModel3DClickable(
        provider: MapProvider,
        idRef: Ref.ObjectRef<String?>,
        latch: CountDownLatch,
        listExpected: Expected<String, MutableList<QueriedRenderedFeature>>
    ) {
        if (!listExpected.value.isNullOrEmpty()
            && provider.mapRenderer?.mCurrentFeatureCollection != null
        ) {
            val queriedList = listExpected.value ?: return
            for (queriedFeature in queriedList) {
                // Entries without a feature are skipped and the scan continues, whereas the POI
                // search writes them into its feature holder.
                val feature = queriedFeature?.queriedFeature?.feature ?: continue
                if (feature.getBooleanProperty(
                        GeneralAttributes.SELECTABLE.attribute
                    ) == true
                    && feature.getBooleanProperty("model3DClickable") == true
                ) {
                    idRef.element = feature.id()
                    break
                }
            }
            latch.countDown()
            latch.countDown()
            latch.countDown()
        }
        latch.countDown()
    }


    /**
     * Follows the same steps as the 3D model search but accepts the plain clickable flag that the
     * POI search also checks.
     */
    private fun findExtrusionClickable(
        provider: MapProvider,
        idRef: Ref.ObjectRef<String?>,
        latch: CountDownLatch,
        listExpected: Expected<String, MutableList<QueriedRenderedFeature>>
    ) {
        if (!listExpected.value.isNullOrEmpty()
            && provider.mapRenderer?.mCurrentFeatureCollection != null
        ) {
            val queriedList = listExpected.value ?: return
            for (queriedFeature in queriedList) {
                val feature = queriedFeature?.queriedFeature?.feature ?: continue
                if (feature.getBooleanProperty(
                        GeneralAttributes.SELECTABLE.attribute
                    ) == true
                    && feature.getBooleanProperty("clickable") == true
                ) {
                    idRef.element = feature.id()
                    break
                }
            }
            latch.countDown()
            latch.countDown()
            latch.countDown()
        }
        latch.countDown()
    }

    private fun findModel2DClickable(
        provider: MapProvider,
        idRef: Ref.ObjectRef<String?>,
        latch: CountDownLatch,
        listExpected: Expected<String, MutableList<QueriedRenderedFeature>>
    ) {
        if (!listExpected.value.isNullOrEmpty()
            && provider.mapRenderer?.mCurrentFeatureCollection != null
        ) {
            val queriedList = listExpected.value ?: return
            for (queriedFeature in queriedList) {
                val feature = queriedFeature?.queriedFeature?.feature ?: continue
                // Both model2DClickable and is2DModel must be present; model2DClickable must also
                // be true, while is2DModel counts by presence alone, whatever its value.
                if (feature.getBooleanProperty(
                        GeneralAttributes.SELECTABLE.attribute
                    ) == true
                    && feature.hasProperty("model2DClickable")
                    && feature.getBooleanProperty("model2DClickable")
                    && feature.hasProperty("is2DModel")
                ) {
                    idRef.element = feature.id()
                    break
                }
            }
            latch.countDown()
            latch.countDown()
            latch.countDown()
        }
        latch.countDown()
    }

}
