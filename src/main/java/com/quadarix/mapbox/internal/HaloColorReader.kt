/*
 * Adds the same "labelHaloColor" literal as HaloColorGetter, so either one yields an identical get
 * expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object HaloColorReader : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("labelHaloColor")
    }
}
