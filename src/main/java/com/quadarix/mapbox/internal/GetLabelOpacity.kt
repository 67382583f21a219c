/*
 * Adds the string "labelOpacity", the same key that GetLabelOpacityValue adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelOpacity: ExpressionBuilder.() -> Unit = {
    literal("labelOpacity")
}
