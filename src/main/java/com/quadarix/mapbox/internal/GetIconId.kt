/*
 * Emits the property key "iconId" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetIconId: ExpressionBuilder.() -> Unit = { literal("iconId") }
