/*
 * Fills an expression builder with two operands, in this order: the location's id as a literal,
 * then the feature id.
 */
package com.quadarix.mapbox.internal

import com.quadarix.core.MPLocation
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder

internal class LocationIdFilter(
    val location: MPLocation,
) : (ExpressionBuilder) -> Unit {
    override fun invoke(eq: ExpressionBuilder) {
        with (eq) {
            literal(location.locationId)
            id()
        }
    }
}
