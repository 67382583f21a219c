/*
 * Input 22 followed by labelSize times 1, one input/output pair in a stop list.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StopWithProductOne: Expression.ExpressionBuilder.() -> Unit = {
    literal(22L)
    product(ProductWithOne2)
}
