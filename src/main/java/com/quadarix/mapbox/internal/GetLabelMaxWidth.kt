/*
 * Emits the key "labelMaxWidth", the same key as GetLabelMaxWidthValue, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelMaxWidth: ExpressionBuilder.() -> Unit = { literal("labelMaxWidth") }
