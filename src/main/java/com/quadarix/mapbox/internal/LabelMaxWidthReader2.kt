/*
 * Adds the same "labelMaxWidth" literal as LabelMaxWidthGetter2, so either one yields an identical
 * get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object LabelMaxWidthReader2 : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("labelMaxWidth")
    }
}
