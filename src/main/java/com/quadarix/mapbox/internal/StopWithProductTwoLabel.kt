/*
 * Input 23 followed by labelSize times 2, one input/output pair in a stop list.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StopWithProductTwoLabel: Expression.ExpressionBuilder.() -> Unit = {
    literal(23L)
    product(ProductWithTwoLabelSize)
}
