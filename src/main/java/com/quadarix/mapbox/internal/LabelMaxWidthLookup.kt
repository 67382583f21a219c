/*
 * Adds the string "labelMaxWidth"; MatchLabelMaxWidthRangeAlt uses it in its first get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val LabelMaxWidthLookup: ExpressionBuilder.() -> Unit = {
    literal("labelMaxWidth")
}
