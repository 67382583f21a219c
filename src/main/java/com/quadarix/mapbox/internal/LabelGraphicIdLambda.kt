/*
 * Adds the string literal "labelGraphicId" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelGraphicIdLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("labelGraphicId")
}
