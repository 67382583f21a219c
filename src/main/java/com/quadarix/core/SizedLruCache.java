/*
 * An Android LruCache whose keys are LruCacheKey objects. On a miss a key creates its own value,
 * and an ItemSizer sets how much of maxSize each entry uses.
 */
package com.quadarix.core;

import android.util.LruCache;

class SizedLruCache<T> extends LruCache {
    public SizedLruCache(int maxSize, ItemSizer<T> sizer) {
        super(maxSize);

        this.sizer = sizer;
    }

    private final ItemSizer<T> sizer;

    @Override
    protected Object create(Object key) {
        // Any key that is not an LruCacheKey throws ClassCastException.
        LruCacheKey cacheKey = (LruCacheKey) key;
        return cacheKey.createValue();
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        LruCacheKey cacheKey = (LruCacheKey) key;
        T item = (T) value;
        // LruCache counts this size against maxSize when it evicts entries.
        return sizer.measure(item);
    }

    interface ItemSizer<T> {
        int measure(T item);
    }
}
