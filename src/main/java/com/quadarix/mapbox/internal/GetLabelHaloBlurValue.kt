/*
 * Adds the string "labelHaloBlur", the same key that GetLabelHaloBlur adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelHaloBlurValue: ExpressionBuilder.() -> Unit = {
    literal("labelHaloBlur")
}
