/*
 * Adds the literal 23, then circleSize times 2; a circleSize of 5 gives 10.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val StopAt23: ExpressionBuilder.() -> Unit = {
    literal(23)
    product(ProductWithTwo)
}
