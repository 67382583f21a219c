/*
 * Adds a stop at zoom 1 whose output is "labelSize" times 2.384185791015625E-7.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAtOneProduct: ExpressionBuilder.() -> Unit = {
    literal(1L)
    product(ProductLabelSize)
}
