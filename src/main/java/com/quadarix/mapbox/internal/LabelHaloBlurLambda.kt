/*
 * Adds the string literal "labelHaloBlur" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelHaloBlurLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("labelHaloBlur")
}
