/*
 * Adds the string "labelOpacity", the same key that GetLabelOpacity adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelOpacityValue: ExpressionBuilder.() -> Unit = {
    literal("labelOpacity")
}
