/*
 * Adds two arguments: a get of "circleSize", then the integer 2.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ProductWithTwo: ExpressionBuilder.() -> Unit = {
    get(GetCircleSize)
    literal(2)
}
