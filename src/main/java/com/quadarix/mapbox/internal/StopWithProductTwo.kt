/*
 * Input 23 followed by the ProductWithTwo2 product, one pair in a stop list.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StopWithProductTwo: Expression.ExpressionBuilder.() -> Unit = {
    literal(23L)
    product(ProductWithTwo2)
}
