/*
 * Adds the string literal "labelHaloWidth" as the argument, so a get expression built with it
 * reads that property.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal object HaloWidthGetter : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        builder.literal("labelHaloWidth")
    }
}
