/*
 * Adds the string "iconOpacity" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val IconOpacitySelector: Expression.ExpressionBuilder.() -> Unit = {
    literal("iconOpacity")
}
