package app.resources2

import bh.c_2

/**
 * Read on every access; nothing is cached.
 */
val <T> c_2<T>.key: String
    get() = a()
