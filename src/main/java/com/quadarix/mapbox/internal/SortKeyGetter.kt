/*
 * Adds the string "sortKey" as one argument, the operand of a get.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val SortKeyGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("sortKey")
}
