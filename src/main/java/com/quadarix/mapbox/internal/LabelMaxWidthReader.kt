/*
 * Adds the string "labelMaxWidth"; MatchLabelMaxWidthRange uses it in its closing get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val LabelMaxWidthReader: ExpressionBuilder.() -> Unit = {
    literal("labelMaxWidth")
}
