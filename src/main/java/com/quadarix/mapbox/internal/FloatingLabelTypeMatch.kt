package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.quadarix.core.MPLabelType

/**
 * Body of a `match` on `labelType`: floating labels yield `formattedLabel`, everything else an
 * empty string.
 */
internal val FloatingLabelTypeMatch: Expression.ExpressionBuilder.() -> Unit = {
    get(LabelTypeGetter)
    literal(MPLabelType.FLOATING.typeValue)
    get(FormattedLabelGetter)
    literal("")
}
