/*
 * Supplies product operands: the property named by GetCircleSizeValue, multiplied by 4.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ProductOfFour: ExpressionBuilder.() -> Unit = {
    get(GetCircleSizeValue)
    literal(4L)
}
