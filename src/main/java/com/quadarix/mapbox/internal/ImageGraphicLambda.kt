/*
 * Adds get("labelGraphicId"), built through LabelGraphicIdLambda, to the enclosing expression
 * builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ImageGraphicLambda: (Expression.ExpressionBuilder) -> Unit = { image ->
    image.get(LabelGraphicIdLambda)
}
