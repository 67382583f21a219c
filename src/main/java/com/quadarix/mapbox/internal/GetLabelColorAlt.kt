/*
 * Adds the string "labelColor", the same key that GetLabelColor adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelColorAlt: ExpressionBuilder.() -> Unit = {
    literal("labelColor")
}
