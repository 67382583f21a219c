/*
 * Operands of a product: the value from GetModel2DScaleValue times 2, so 3 gives 6.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ProductWithTwo2: Expression.ExpressionBuilder.() -> Unit = {
    get(GetModel2DScaleValue)
    literal(2L)
}
