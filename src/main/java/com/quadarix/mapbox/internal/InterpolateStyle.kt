/*
 * Sets up exponential interpolation on zoom with base ExponentialBaseTwo and five stops, which
 * must stay in ascending zoom order.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.InterpolatorBuilder


internal val InterpolateStyle: InterpolatorBuilder.() -> Unit = {
    exponential(ExponentialBaseTwo)
    zoom()
    stop(ScaleStopLambda)
    stop(StopAt22)
    stop(StopAt23)
    stop(StopAtTwentyFour)
    stop(StopAtTwentyFive)
}
