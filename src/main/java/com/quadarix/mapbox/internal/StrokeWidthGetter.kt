/*
 * Adds the string "strokeWidth" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StrokeWidthGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("strokeWidth")
}
