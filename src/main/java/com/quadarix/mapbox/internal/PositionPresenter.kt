package com.quadarix.mapbox.internal

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.getLayerAs
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility.NONE
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility.VISIBLE
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.quadarix.core.MPDisplayRule
import com.quadarix.core.MPIPositionPresenter
import com.quadarix.core.MPPositionResultInterface
import com.quadarix.mapbox.converters.toPoint
import kotlin.math.cos

/** @suppress */
@SuppressLint("MapboxStyleLayerInsertBeforeUse")
internal class PositionPresenter(private val mapProvider: MapProvider) : MPIPositionPresenter {

    // Position full properties including point and optional accuracy
    private lateinit var mCurrentPosition: MPPositionResultInterface
    private var accuracy: Double = 0.0
    private var positioned = false
    private var visibilityEnabled = true
    private var markerOpacity = 1.0
    private var displayRule : MPDisplayRule? = null

    /**
     * Destroys the Position presenter by cleaning up any resources, removing the added sources
     * and the center icon.
     */
    override fun destroy() {
        mapProvider.getStyle { style ->
            style.removeStyleSource("CIRCLE_CENTER_SOURCE_ID")
            style.removeStyleSource("CIRCLE_FILL_SOURCE_ID")
            style.removeStyleImage("CIRCLE_CENTER_ICON_ID")
        }
    }

    /**
     * Checks if the position is currently visible.
     *
     * @return Returns whether the position is currently visible.
     */
    override fun isVisible(): Boolean {
        // Visibility is judged from the stored opacity alone. setVisible(false) leaves
        // markerOpacity unchanged, so this can still return true after hiding.
        return markerOpacity > 0
    }

    /**
     * Allows the marker opacity to take effect on the position marker.
     *
     * @param opacity The new position opacity value.
     */
    override fun setMarkerOpacity(opacity: Float) {
        markerOpacity = opacity.toDouble()
        setLayerOpacity(opacity.toDouble())
    }

    /**
     * Sets the position visible or invisible.
     *
     * @param visible Whether to show the position or not. If true the last used opacity will be
     * applied.
     */
    override fun setVisible(visible: Boolean) {
        // markerOpacity is left untouched here, so hiding and then showing again restores the last
        // opacity set through setMarkerOpacity.
        setLayerOpacity(if (visible) markerOpacity else 0.0)
        // When visibilityEnabled is false, only the icon opacity follows visible and the accuracy
        // circle keeps its current visibility.
        if (visibilityEnabled) {
            setCircleVisibility(visible)
        }
    }

    /**
     * Updates the position with new data and visibility. The display rule of the position can be
     * applied here.
     *
     * @param position The new position that should be displayed.
     * @param visible Whether the position should be visible.
     * @param opacity The new marker opacity when visible.
     */
    override fun update(position: MPPositionResultInterface?, visible: Boolean, opacity: Float) {
        // A null position skips all geometry and bearing changes, but visibility and opacity below
        // are still applied.
        position?.let { pos ->
            // Update currentPosition
            mCurrentPosition = pos
            // positioned only becomes true when a position has a point, so later updates without
            // a point call showCurrentPosition again; it adds the sources only while the style
            // lacks them.
            if (!positioned) {
                showCurrentPosition()
            }
            val point = pos.point?.latLng?.toPoint()
            if (point != null) {
                // accuracy is only refreshed together with a non-null point, so the circle radius
                // always pairs the latest accuracy with the point it was measured at.
                accuracy = pos.accuracy.toDouble()
                updateCirclePosition(point)
            }

            // Update bearing
            if (pos.hasBearing()) {
                // Without a bearing, the icon keeps the rotation from the last position that had
                // one.
                setLayerBearing(pos.bearing.toDouble())
            }
        }

        // Update the marker opacity
        setMarkerOpacity(opacity)

        // Update the visibility
        setVisible(visible)
    }

    /**
     * Set new display rules.
     *
     * @param rule The new display rules.
     */
    override fun updateDisplayRule(rule: MPDisplayRule?) {
        // A null rule leaves the previously stored rule in place.
        if(rule == null) {
            return
        }
        displayRule = rule
        // Before the first drawn position only the rule is stored. showCurrentPosition applies it
        // through applyDisplayRule, while the icon is fetched only by calls made after
        // positioning.
        if(positioned) {
            rule.getIconAsync { bitmap, error ->
                if(bitmap != null) {
                    setCenterIcon(bitmap)
                }
                // The fill style is applied even when the icon could not be loaded.
                applyFillStyle(rule)
            }
        }
    }

    private fun showCurrentPosition() {
        val point = mCurrentPosition.point?.latLng?.toPoint()

        mapProvider.getStyle { style ->
            if (!style.styleSourceExists("CIRCLE_CENTER_SOURCE_ID")) style.addCircleSources()
        }

        // Without a point, positioned stays false, so the next update tries to show the position
        // again.
        if(point != null) {
            displayRule?.let { applyDisplayRule(it) }

            updateCircleFeature(point) // draws the fill circle

            positioned = true
        }
    }

    private fun setLayerOpacity(opacity: Double) {
        mapProvider.getStyle { style -> style.setLayerOpacityOnStyle(opacity) }
    }

    private fun setCenterIcon(bitmap: Bitmap) {
        mapProvider.getStyle { style -> style.addCenterIcon(bitmap) }
    }

    private fun setLayerBearing(bearing: Double) {
        mapProvider.getStyle { style -> style.setLayerBearingOnStyle(bearing) }
    }

    private fun updateCirclePosition(circleCenter: Point) {
        mapProvider.getStyle { style ->
            style.setCenterSource(circleCenter)
        }
        // The fill feature is rebuilt from the current accuracy each time the center moves.
        updateCircleFeature(circleCenter)
    }

    private fun applyFillStyle(rule: MPDisplayRule) {
        mapProvider.getStyle { style ->
            style.applyFillStyleOnStyle(rule)
        }
    }

    // Circle size is derived from the accuracy and the latitude of the point.
    private fun updateCircleFeature(point: Point) {
        // Worked example: accuracy 5.0 at latitude 60° gives 5.0 / (0.019 * 0.5) ≈ 526.3. The
        // cosine term grows the value toward the poles, and at latitude ±90° the divisor reaches
        // zero.
        val accuracyCircleRadius =
            accuracy / (LEGEND_SQR_CIRCLE_RADIUS_LENGTH_DELTA * cos(Math.toRadians(point.latitude())))

        val circleFeature = Feature.fromGeometry(point)

        // Layers that size the accuracy circle read this "circleSize" property from the fill
        // source.
        circleFeature.addNumberProperty("circleSize", accuracyCircleRadius)
        mapProvider.getStyle {
                style -> style.setFillSource(circleFeature)
        }
    }

    private fun setCircleVisibility(visible: Boolean) {
        mapProvider.getStyle { style -> style.setCircleVisibilityOnStyle(visible) }
    }

    private fun applyDisplayRule(rule: MPDisplayRule) {
        mapProvider.getStyle { style -> style.applyDisplayRuleOnStyle(rule) }
    }

    companion object {

        /**
         * Scale factor dividing accuracy before the latitude correction. See the example in
         * updateCircleFeature.
         */
        private const val LEGEND_SQR_CIRCLE_RADIUS_LENGTH_DELTA = 0.019

        private fun Style.addCircleSources() {
            addSource(geoJsonSource("CIRCLE_CENTER_SOURCE_ID"))
            addSource(geoJsonSource("CIRCLE_FILL_SOURCE_ID"))
        }

        private fun Style.applyFillStyleOnStyle(rule: MPDisplayRule) {
            // The styling helpers below look up layers by id and do nothing when the layer is not
            // in the style.
            val circleFillLayer: CircleLayer? = getLayerAs("PositioningCircleLayer")
            circleFillLayer?.apply {
                rule.polygonFillColor?.let { fillColor ->
                    circleColor(fillColor)
                }
                // Only values present in the rule are changed, unlike applyDisplayRuleOnStyle,
                // which falls back to defaults.
                rule.polygonFillOpacity?.let { fillOpacity ->
                    circleOpacity(fillOpacity.toDouble())
                }
            }
        }

        private fun Style.setFillSource(feature: Feature) {
            getSourceAs<GeoJsonSource>("CIRCLE_FILL_SOURCE_ID")?.let {
                val featureJson = feature.toJson()
                it.data(featureJson)
            }
        }

        private fun Style.setCenterSource(circleCenter: Point) {
            getSourceAs<GeoJsonSource>("CIRCLE_CENTER_SOURCE_ID")?.let {
                it.geometry(circleCenter)
            }
        }

        private fun Style.addCenterIcon(bitmap: Bitmap) {
            addImage("CIRCLE_CENTER_ICON_ID", bitmap)
        }

        private fun Style.setLayerBearingOnStyle(bearing: Double) {
            // Bearing rotates the icon of the symbol layer. The accuracy circle is not rotated.
            val circleLayer: SymbolLayer? = getLayerAs("PositioningPoiLayer")
            circleLayer?.apply {
                iconRotate(bearing)
            }
        }

        private fun Style.setCircleVisibilityOnStyle(visible: Boolean) {
            val circleFillLayer: CircleLayer? = getLayerAs("PositioningCircleLayer")
            circleFillLayer?.apply {
                visibility(if (visible) VISIBLE else NONE)
            }
        }

        private fun Style.setLayerOpacityOnStyle(opacity: Double) {
            val circleLayer: SymbolLayer? = getLayerAs("PositioningPoiLayer")
            circleLayer?.apply {
                iconOpacity(opacity)
            }
        }

        private fun Style.applyDisplayRuleOnStyle(rule: MPDisplayRule) {
            val circleLayer: CircleLayer? = getLayerAs("PositioningCircleLayer")
            // Setup fill
            circleLayer?.apply {
                // Any field missing from the rule falls back to a fixed default colour, width or
                // opacity.
                circleColor(rule.polygonFillColor ?: "#99A6FF")
                circleOpacity(rule.polygonFillOpacity?.toDouble() ?: 0.25)
            }
            // Setup stroke (outline)
            circleLayer?.apply {
                circleStrokeColor(rule.polygonStrokeColor ?: "#99A6FF")
                circleStrokeWidth(rule.polygonStrokeWidth?.toDouble() ?: 2.0)
                circleStrokeOpacity(rule.polygonStrokeOpacity?.toDouble() ?: 0.5)
            }
        }
    }
}
