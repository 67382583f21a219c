/*
 * Emits the key "labelMaxWidth", the same key as GetLabelMaxWidth, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelMaxWidthValue: ExpressionBuilder.() -> Unit = { literal("labelMaxWidth") }
