package com.quadarix.mapbox.internal

import android.graphics.Bitmap
import com.quadarix.core.MPDebugLog
import com.quadarix.core.MPViewModel
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

/**
 * Registers a graphic-label image as a stretchable bitmap, using the stretch
 * points and content area from the view model's property data.
 *
 * Any exception thrown inside is caught and logged, so a malformed graphic
 * label does not abort the rendering.
 */
internal class GraphicLabelImage(
    private val renderer: MapRenderer,
    private val id: String,
    private val bitmap: Bitmap,
    private val model: MPViewModel,
    private val scope: CoroutineScope,
) : Callable<Unit> {

    override fun call() {
        // Missing stretch or content data throws inside the try, so it is logged and no image is
        // registered.
        try {
            // All three property arrays must be present; the first missing one decides the logged
            // message.
            val stretchX = model.propertyData.graphicStretchX
                ?.let(renderer::arrayToImageStretch)
                ?: throw IllegalArgumentException("A graphic label requires stretch points on the X axis")
            val stretchY = model.propertyData.graphicStretchY
                ?.let(renderer::arrayToImageStretch)
                ?: throw IllegalArgumentException("A graphic label requires stretch points on the Y axis")
            val content = model.propertyData.graphicContent
                ?.let(renderer::arrayToImageContent)
                ?: throw IllegalArgumentException("A graphic label requires a content area")

            // Registration happens only after stretchX, stretchY and content have all been
            // converted.
            renderer.addStretchableBitmap(
                imageName = id,
                bitmap = bitmap,
                stretchX = stretchX,
                stretchY = stretchY,
                content = content,
            )
        } catch (e: Exception) {
            // A null exception message falls back to a generic text, so the log line is never
            // empty.
            MPDebugLog.LogE(
                scope.getTAG(), e.message ?: "An unknown error occurred when creating Graphic Label Image"
            )
        }
    }
}
