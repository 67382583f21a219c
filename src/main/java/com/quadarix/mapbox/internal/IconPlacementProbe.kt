/*
 * Adds the string "iconPlacement" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val IconPlacementProbe: Expression.ExpressionBuilder.() -> Unit = {
    literal("iconPlacement")
}
