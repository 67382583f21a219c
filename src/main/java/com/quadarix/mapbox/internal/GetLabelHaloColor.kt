/*
 * Emits the key "labelHaloColor", the same key as GetHaloColorValue, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelHaloColor: ExpressionBuilder.() -> Unit = { literal("labelHaloColor") }
