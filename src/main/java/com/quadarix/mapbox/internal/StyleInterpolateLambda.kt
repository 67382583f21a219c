/*
 * Builds an exponential interpolation over zoom, with its base from ExponentialTwo, through five
 * stops; the last one, TransitionStop25Lambda, sits at zoom 25.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StyleInterpolateLambda: (Expression.InterpolatorBuilder) -> Unit = {
    it.exponential(ExponentialTwo)
    it.zoom()
    it.stop(StopAtOneProduct)
    it.stop(StopWithProductOne)
    it.stop(StopWithProductTwoLabel)
    it.stop(StopTwentyFourProduct)
    it.stop(TransitionStop25Lambda)
}
