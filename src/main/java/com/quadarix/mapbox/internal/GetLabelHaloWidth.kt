/*
 * Adds the string "labelHaloWidth", the same key that GetLabelHaloWidthValue adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelHaloWidth: ExpressionBuilder.() -> Unit = {
    literal("labelHaloWidth")
}
