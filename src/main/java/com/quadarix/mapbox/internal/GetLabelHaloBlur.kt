/*
 * Adds the string "labelHaloBlur", the same key that GetLabelHaloBlurValue adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelHaloBlur: ExpressionBuilder.() -> Unit = {
    literal("labelHaloBlur")
}
