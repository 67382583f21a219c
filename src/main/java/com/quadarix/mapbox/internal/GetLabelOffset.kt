/*
 * Emits the key "labelOffSet"; lookups are case-sensitive, so feature data must use this capital
 * S.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelOffset: ExpressionBuilder.() -> Unit = { literal("labelOffSet") }
