/*
 * Adds the string literal "labelBearing" as an argument to the running builder.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelBearingLambda: (Expression.ExpressionBuilder) -> Unit = {
    it.literal("labelBearing")
}
