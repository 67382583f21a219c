package com.quadarix.mapbox.internal

/**
 * Removes the style image with the given id from the current style, if a
 * style is available.
 */
internal class RemoveStyleImage(
    private val renderer: MapRenderer,
    private val imageId: String,
) : Runnable {

    override fun run() {
        // Without a style there is nothing to remove, and the call does nothing.
        renderer.mProvider.style?.removeStyleImage(imageId)
    }
}
