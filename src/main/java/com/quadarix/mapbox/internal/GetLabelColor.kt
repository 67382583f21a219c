/*
 * Adds the string "labelColor", the same key that GetLabelColorAlt and GetLabelColorValue add.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelColor: ExpressionBuilder.() -> Unit = {
    literal("labelColor")
}
