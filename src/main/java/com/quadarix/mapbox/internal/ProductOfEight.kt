/*
 * Supplies product operands: the "circleSize" property times 8, so a value of 3 gives 24.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ProductOfEight: ExpressionBuilder.() -> Unit = {
    get(GetCircleSize2)
    literal(8L)
}
