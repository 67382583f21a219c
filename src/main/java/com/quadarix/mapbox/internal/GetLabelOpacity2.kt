/*
 * Emits the property key "labelOpacity" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelOpacity2: ExpressionBuilder.() -> Unit = { literal("labelOpacity") }
