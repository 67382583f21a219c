package com.quadarix.mapbox

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.quadarix.core.MPClusterIconAdapter
import com.quadarix.core.MPFloorSelectorInterface
import com.quadarix.core.MPIMapConfig
import com.quadarix.core.MPSelectionMode
import com.quadarix.core.models.IInfoWindowAdapter
import com.quadarix.core.models.MPIMapProvider
import com.quadarix.mapbox.internal.MapProvider

open class MPMapConfig : MPIMapConfig() {

    class Builder : MPIMapConfig.Builder {

        private val mapboxMap: MapboxMap
        /**
         * Defaults to zoom 17.0 when setQuadaRixTransitionLevel is never called.
         */
        private var quadaRixTransitionLevel: Double = 17.0
        /**
         * Null leaves the choice to MapProvider. True or false is passed through as an explicit
         * setting.
         */
        private var roadLabelsVisible: Boolean? = null
        private var mapMarkersVisible: Boolean? = null
        private val enableDefaults: Boolean
        private val apiKey: String

        constructor (context: Context, mapboxMap: MapboxMap, mapView: MapView, apiKey: String, enableDefaults: Boolean = true): super(context, mapView) {
            this.mapboxMap = mapboxMap
            this.enableDefaults = enableDefaults
            this.apiKey = apiKey
        }

        /**
         * Delegates to the Context constructor, so both entry points store the same fields.
         */
        constructor (activity: Activity, mapboxMap: MapboxMap, mapView: MapView, apiKey: String, enableDefaults: Boolean = true): this(activity as Context, mapboxMap, mapView, apiKey, enableDefaults)

        override fun build(): MPMapConfig {
            // The provider must be assigned to mMap before iBuild runs, so the built config
            // carries a MapProvider created from this builder's current settings.
            mMap = buildProvider()
            // iBuild receives a fresh MPMapConfig, and the cast back is valid only because that
            // instance is the one returned.
            return iBuild(MPMapConfig()) as MPMapConfig
        }

        override fun buildProvider(): MPIMapProvider {
            // The cast assumes the view given to the constructor was a Mapbox MapView, which both
            // constructors require.
            return MapProvider(mapboxMap, mMapView as MapView, mContext,
                    mApiKeyPublic = apiKey,
                    enableStyleSetup = enableDefaults,
                    quadaRixTransitionLevel = quadaRixTransitionLevel,
                    enableAutoBounds = mapMarkersVisible,
                    enableTransitionTiles = roadLabelsVisible)
        }

        /**
         * The level of zoom to transition to QuadaRix-specific content, if available
         *
         * @param quadaRixTransitionLevel the level of zoom to transition to QuadaRix-specific content
         * @return This [MPMapConfig.Builder] object to chain methods
         */
        fun setQuadaRixTransitionLevel(quadaRixTransitionLevel: Double): MPMapConfig.Builder {
            this.quadaRixTransitionLevel = quadaRixTransitionLevel
            return this
        }

        /**
         * Each override only narrows the return type to this Builder so chained calls keep access
         * to the Mapbox-specific setters. Behaviour stays in the superclass.
         */
        override fun setFloorSelector(customFloorSelector: MPFloorSelectorInterface): MPMapConfig.Builder {
            return super.setFloorSelector(customFloorSelector) as MPMapConfig.Builder
        }

        override fun setBuildingSelectionMode(mode: MPSelectionMode): MPIMapConfig.Builder {
            return super.setBuildingSelectionMode(mode) as MPMapConfig.Builder
        }

        override fun setFloorSelectionMode(mode: MPSelectionMode): MPIMapConfig.Builder {
            return super.setFloorSelectionMode(mode) as MPMapConfig.Builder
        }

        override fun setInitialFloorIndex(index: Int?): MPIMapConfig.Builder {
            return super.setInitialFloorIndex(index) as MPMapConfig.Builder
        }

        override fun setShowFloorSelector(show: Boolean): MPMapConfig.Builder {
            return super.setShowFloorSelector(show) as MPMapConfig.Builder
        }

        override fun setShowUserPosition(show: Boolean): MPMapConfig.Builder {
            return super.setShowUserPosition(show) as MPMapConfig.Builder
        }

        override fun setTileFadeInEnabled(enabled: Boolean): MPMapConfig.Builder {
            return super.setTileFadeInEnabled(enabled) as MPMapConfig.Builder
        }

        override fun setInfoWindowAdapter(adapter: IInfoWindowAdapter): MPMapConfig.Builder {
            return super.setInfoWindowAdapter(adapter) as MPMapConfig.Builder
        }

        override fun setShowInfoWindowOnLocationClicked(show: Boolean): MPMapConfig.Builder {
            return super.setShowInfoWindowOnLocationClicked(show) as MPMapConfig.Builder
        }

        /**
         * Whether to display road map labels or not
         *
         * @param roadLabelsVisible Whether to display road labels or not
         * @return This [MPMapConfig.Builder] object to chain methods
         */
        fun showRoadLabels(roadLabelsVisible: Boolean?): MPMapConfig.Builder {
            // Null is accepted and resets the setting to its unset state.
            this.roadLabelsVisible = roadLabelsVisible
            return this
        }

        /**
         * Whether to display QuadaRix map markers or not
         *
         * @param mapMarkersVisible Whether to display QuadaRix map markers or not
         * @return This [MPMapConfig.Builder] object to chain methods
         */
        fun showMapMarkers(mapMarkersVisible: Boolean?): MPMapConfig.Builder {
            // Like showRoadLabels, null clears any earlier choice rather than hiding the markers.
            this.mapMarkersVisible = mapMarkersVisible
            return this
        }
        /**
         * Set the Font of Labels shown on the Map.
         * @param typeface The font to use for all labels on the map
         * @param color The color of the labels
         * @param gradualLoading Whether to load the label fonts gradually
         */
        override fun setMapLabelFont(typeface: Typeface, color: String, gradualLoading: Boolean): MPMapConfig.Builder {
            return super.setMapLabelFont(typeface, color, gradualLoading) as MPMapConfig.Builder
        }

        override fun setMapLabelTextSize(size: Int): MPMapConfig.Builder {
            return super.setMapLabelTextSize(size) as MPMapConfig.Builder
        }

        override fun setClusterIconAdapter(imageAdapter: MPClusterIconAdapter): MPMapConfig.Builder {
            return super.setClusterIconAdapter(imageAdapter) as MPMapConfig.Builder
        }

        override fun setMapFont(typeface: Typeface): MPIMapConfig.Builder {
            return super.setMapFont(typeface) as MPMapConfig.Builder
        }
    }
}
