/*
 * Adds the string "labelGraphicId"; ImageLabelGraphicIdClause reads the image name through it.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.extension.style.expressions.generated.Expression

internal val LabelGraphicIdGetter: Expression.ExpressionBuilder.() -> Unit = {
    literal("labelGraphicId")
}
