/*
 * Contract that MPImageProvider implements. Because every default does nothing, a provider that
 * skips a method never calls the listener it was given.
 */
package com.quadarix.core;

import java.util.List;

/**
 * Loads the images the SDK draws (icons, label graphics) from their URLs. Every method has an
 * empty default, so a provider only needs what it supports.
 */
public interface MPImageProviderInterface {

    default void loadImageAsync(String imageUrl, OnSingleImageLoadedListener listener) {
    }

    default void loadImagesAsync(List<String> imageUrlList, OnMultipleImagesLoadedListener listener) {
    }

    default void clearCache() {
    }

    default void terminate() {
    }
}
