/*
 * Emits the key "labelType", the same key as GetLabelType, for get expressions.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder


internal val GetLabelTypeValue: ExpressionBuilder.() -> Unit = { literal("labelType") }
