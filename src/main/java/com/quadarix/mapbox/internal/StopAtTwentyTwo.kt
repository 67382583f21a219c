/*
 * Adds a stop at zoom 22 whose output is "model2DScale" times 1, the raw scale.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAtTwentyTwo: ExpressionBuilder.() -> Unit = {
    literal(22L)
    product(ProductModel2DScale)
}
