/*
 * Adds the string literal "circleSize" as the argument, so a get expression built with it reads
 * that feature property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object CircleSizeGetter : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("circleSize")
    }
}
