/*
 * Adds the string "strokeOpacity" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val StrokeOpacityGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("strokeOpacity")
}
