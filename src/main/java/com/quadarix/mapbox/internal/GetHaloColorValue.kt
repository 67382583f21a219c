/*
 * Emits the key "labelHaloColor", the same key as GetLabelHaloColor, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetHaloColorValue: ExpressionBuilder.() -> Unit = { literal("labelHaloColor") }
