/*
 * Drops an unused image id from the renderer's loaded set and from the current style, holding the
 * renderer's lock for both steps.
 */
package com.quadarix.mapbox.internal

import com.mapbox.maps.StyleImageRemoveUnused

/**
 * Removing an unused style image using the MapRenderers lock.
 */
internal class RemoveUnusedStyleImage(
    private val renderer: MapRenderer,
    private val unused: StyleImageRemoveUnused,
){

    operator fun invoke() {
        synchronized(lock = renderer.lock) {
            // The style changes only when the id was still in the loaded set, and nothing is
            // removed from it when there is no style.
            if (renderer.loadedImageIds.remove(unused.imageId)) {
                renderer.mProvider.style?.removeStyleImage(unused.imageId)
            }
        }
    }

}
