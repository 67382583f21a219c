/*
 * Emits the key "labelOffSet", with the capital S, the same key as GetLabelOffset.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelOffsetValue: ExpressionBuilder.() -> Unit = { literal("labelOffSet") }
