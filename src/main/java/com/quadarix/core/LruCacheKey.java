/*
 * Key object whose equals and hashCode use only the hash, so two keys with the same hash but a
 * different url, scale or size stand for the same cache entry. The other fields travel with the
 * key for whoever builds the value, and createValue runs the stored factory on a cache miss. hash
 * must not be null, because hashCode and equals dereference it.
 */
package com.quadarix.core;

import java.util.concurrent.Callable;

/**
 * Key of the icon caches: the content hash, the url it came from (or null), the scale and size
 * it was made for, and how to make the value again on a cache miss.
 */
final class LruCacheKey<T> {
    private final String hash;
    private final String url;
    private final Float scale;
    private final MPIconSize size;
    private final Callable<T> factory;

    LruCacheKey(String hash, String url, Float scale, MPIconSize size, Callable<T> factory) {
        this.hash = hash;
        this.url = url;
        this.scale = scale;
        this.size = size;
        this.factory = factory;
    }

    String getHash() {
        return hash;
    }

    String getUrl() {
        return url;
    }

    Float getScale() {
        return scale;
    }

    MPIconSize getSize() {
        return size;
    }

    /**
     * Makes the value again; null when that fails.
     */
    T createValue() {
        try {
            // Any Exception from the factory, checked or unchecked, is swallowed and becomes null,
            // so callers must cope with a null value.
            return factory.call();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LruCacheKey && hash.equals(((LruCacheKey<?>) o).hash);
    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }
}
