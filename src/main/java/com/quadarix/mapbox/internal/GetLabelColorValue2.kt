/*
 * Emits the key "labelColor", the same key as GetLabelColor2, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelColorValue2: ExpressionBuilder.() -> Unit = { literal("labelColor") }
