/*
 * Adds a stop at zoom 1 whose output is ProductWithEpsilon's scaled product.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAtOne: ExpressionBuilder.() -> Unit = {
    literal(1L)
    product(ProductWithEpsilon)
}
