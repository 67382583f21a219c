/*
 * Adds the string literal "formattedLabel" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val FormattedLabelLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("formattedLabel")
}
