/*
 * Emits the key "labelColor", the same key as GetLabelColorValue2, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelColor2: ExpressionBuilder.() -> Unit = { literal("labelColor") }
