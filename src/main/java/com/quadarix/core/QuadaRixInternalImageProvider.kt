/*
 * Implements MPImageProviderInterface with empty methods. Load calls never invoke their listeners,
 * and clearing the cache or terminating does nothing.
 */
package com.quadarix.core

/**
 * QuadaRix internal image provider that does nothing
 *
 */
internal class QuadaRixInternalImageProvider : MPImageProviderInterface {



    override fun loadImageAsync(imageUrl: String, listener: OnSingleImageLoadedListener) {

    }

    override fun loadImagesAsync(imageUrlList: MutableList<String>, listener: OnMultipleImagesLoadedListener) {

    }

    override fun clearCache() {

    }

    override fun terminate() {

    }

}
