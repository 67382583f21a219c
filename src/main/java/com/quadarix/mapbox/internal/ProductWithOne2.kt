/*
 * Operands of a product: labelSize times 1, which leaves a size of 12 at 12.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ProductWithOne2: Expression.ExpressionBuilder.() -> Unit = {
    get(LabelSizeGetter)
    literal(1L)
}
