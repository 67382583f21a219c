/*
 * Does the same as MatchLabelMaxWidthRange: a get of "labelMaxWidth", then 0.0, then
 * 9.999999999E9, then another get of that key.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val MatchLabelMaxWidthRangeAlt: ExpressionBuilder.() -> Unit = {
    get(LabelMaxWidthLookup)
    literal(0.0)
    literal(9.999999999E9)
    get(LabelMaxWidthFetcher)
}
