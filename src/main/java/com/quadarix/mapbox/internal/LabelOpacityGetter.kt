/*
 * Adds the string "labelOpacity" as one argument for a property get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelOpacityGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelOpacity")
}
