/*
 * Operands of a product: model2DScale times 4, so a scale of 0.5 gives 2.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ProductWithFour: Expression.ExpressionBuilder.() -> Unit = {
    get(Model2DScaleGetter)
    literal(4L)
}
