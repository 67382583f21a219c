/*
 * Adds the string "labelHaloWidth", the same key that GetLabelHaloWidth adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelHaloWidthValue: ExpressionBuilder.() -> Unit = {
    literal("labelHaloWidth")
}
