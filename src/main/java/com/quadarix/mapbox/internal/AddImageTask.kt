/*
 * Callable that registers the bitmap as a style image named imageId, handing back the Expected
 * that addImage reports.
 */
package com.quadarix.mapbox.internal

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import java.util.concurrent.Callable

internal class AddImageTask(
    val renderer: MapRenderer,
    val imageId: String,
    val bitmap: Bitmap
) : Callable<Expected<String, None>?> {
    override fun call(): Expected<String, None>? {
        val style = renderer.mProvider.style
        // A null style means no image is added, and callers receive null.
        if (style != null) {
            return style.addImage(
                imageId,
                bitmap
            )
        } else return null
    }
}
