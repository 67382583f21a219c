package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * Adds stop input 25, with a product from ProductEightReader as its output.
 */
internal val TransitionStop25Lambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal(25L)
    it.product(ProductEightReader)
}
