/*
 * Adds a stop at zoom 25 whose output is "circleSize" times 8, so 3 gives 24.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAtTwentyFive: ExpressionBuilder.() -> Unit = {
    literal(25L)
    product(ProductOfEight)
}
