/*
 * Adds four arguments in a fixed order: a get of "labelMaxWidth", then 0.0, then 9.999999999E9,
 * then a second get of "labelMaxWidth".
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val MatchLabelMaxWidthRange: ExpressionBuilder.() -> Unit = {
    get(LabelMaxWidthGetter)
    literal(0.0)
    literal(9.999999999E9)
    get(LabelMaxWidthReader)
}
