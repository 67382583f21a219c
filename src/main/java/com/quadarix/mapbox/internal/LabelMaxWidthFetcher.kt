/*
 * Adds the string "labelMaxWidth"; MatchLabelMaxWidthRangeAlt uses it in its closing get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val LabelMaxWidthFetcher: ExpressionBuilder.() -> Unit = {
    literal("labelMaxWidth")
}
