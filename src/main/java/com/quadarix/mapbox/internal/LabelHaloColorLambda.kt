/*
 * Adds the string literal "labelHaloColor" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelHaloColorLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("labelHaloColor")
}
