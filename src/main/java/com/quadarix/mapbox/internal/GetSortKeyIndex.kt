/*
 * Adds the string "sortKey", the same key that GetSortKey adds.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetSortKeyIndex: ExpressionBuilder.() -> Unit = {
    literal("sortKey")
}
