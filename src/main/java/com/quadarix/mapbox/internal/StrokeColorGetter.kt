/*
 * Adds the string "strokeColor" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StrokeColorGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("strokeColor")
}
