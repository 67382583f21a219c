/*
 * Adds the string "color" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val ColorGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("color")
}
