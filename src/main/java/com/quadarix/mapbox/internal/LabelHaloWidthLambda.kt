/*
 * Adds the string literal "labelHaloWidth" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelHaloWidthLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("labelHaloWidth")
}
