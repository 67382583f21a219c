/*
 * Adds the string "height" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val HeightGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("height")
}
