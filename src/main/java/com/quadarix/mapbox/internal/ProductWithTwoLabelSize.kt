/*
 * Operands of a product: labelSize times 2, so a size of 10 gives 20.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ProductWithTwoLabelSize: Expression.ExpressionBuilder.() -> Unit = {
    get(LabelSizeProbe)
    literal(2L)
}
