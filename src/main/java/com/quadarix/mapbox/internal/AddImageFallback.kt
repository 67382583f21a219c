/*
 * Adds the bitmap under imageId to the provider's current style when called, returning that call's
 * Expected result.
 */
package com.quadarix.mapbox.internal

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import java.util.concurrent.Callable

internal class AddImageFallback(
    val renderer: MapRenderer,
    val imageId: String,
    val bitmap: Bitmap
) : Callable<Expected<String, None>?> {
    override fun call(): Expected<String, None>? {
        val style = renderer.mProvider.style
        // Without a loaded style nothing is added and the result is null.
        if (style != null) {
            return style.addImage(
                imageId,
                bitmap
            )
        } else return null
    }

}
