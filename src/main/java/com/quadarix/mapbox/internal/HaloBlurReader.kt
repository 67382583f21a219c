/*
 * Adds the same "labelHaloBlur" literal as HaloBlurGetter, so either one yields an identical get
 * expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object HaloBlurReader : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("labelHaloBlur")
    }
}
