/*
 * Input 24 followed by model2DScale times 4, one input/output pair in a stop list.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StopWithProductFour: Expression.ExpressionBuilder.() -> Unit = {
    literal(24L)
    product(ProductWithFour)
}
