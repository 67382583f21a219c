/*
 * Emits the property key "hasCollision" for use inside a get expression.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetHasCollision2: ExpressionBuilder.() -> Unit = { literal("hasCollision") }
