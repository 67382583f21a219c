/*
 * Adds the literal 22, then a product of ProductWithOne's two arguments.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAt22: ExpressionBuilder.() -> Unit = {
    literal(22)
    product(ProductWithOne)
}
