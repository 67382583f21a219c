/*
 * Sets up an exponential interpolation whose input is the map zoom, with five stops added in the
 * order listed. Mapbox requires stop inputs to rise strictly, so reordering these calls can break
 * the style.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder

internal object InterpolateSpec : (InterpolatorBuilder) -> Unit {
    override fun invoke(builder: InterpolatorBuilder) {
        builder.exponential(ExponentialOfTwo)
        builder.zoom()
        builder.stop(StopAtOne)
        builder.stop(StopAtTwentyTwo)
        builder.stop(StopWithProductTwo)
        builder.stop(StopWithProductFour)
        builder.stop(StopTwentyFiveProduct)
    }
}
