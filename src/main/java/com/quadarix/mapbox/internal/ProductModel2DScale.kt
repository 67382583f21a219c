/*
 * Supplies product operands: the "model2DScale" property times 1, so a value of 1.5 stays 1.5.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val ProductModel2DScale: ExpressionBuilder.() -> Unit = {
    get(GetModel2DScale2)
    literal(1L)
}
