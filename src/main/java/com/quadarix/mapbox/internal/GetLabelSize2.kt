/*
 * Emits the property key "labelSize" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelSize2: ExpressionBuilder.() -> Unit = { literal("labelSize") }
