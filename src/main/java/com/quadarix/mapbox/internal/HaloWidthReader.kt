/*
 * Adds the same "labelHaloWidth" literal as HaloWidthGetter, so either one yields an identical get
 * expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object HaloWidthReader : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("labelHaloWidth")
    }
}
