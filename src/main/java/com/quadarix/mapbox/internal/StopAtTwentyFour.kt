/*
 * Adds a stop at zoom 24 whose output is ProductOfFour's product, the circle size times 4.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAtTwentyFour: ExpressionBuilder.() -> Unit = {
    literal(24L)
    product(ProductOfFour)
}
