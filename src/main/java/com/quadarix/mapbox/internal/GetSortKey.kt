/*
 * Adds the string "sortKey"; four other builders in this package add the same key.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetSortKey: ExpressionBuilder.() -> Unit = {
    literal("sortKey")
}
