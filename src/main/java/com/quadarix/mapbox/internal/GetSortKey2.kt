/*
 * Emits the property key "sortKey" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetSortKey2: ExpressionBuilder.() -> Unit = { literal("sortKey") }
