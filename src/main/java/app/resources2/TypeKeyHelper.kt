/*
 * Keys a class by its qualified name, throwing when it has none.
 */
package app.resources2

import kotlin.reflect.KClass

val <T : Any> KClass<T>.key: String
    get() = qualifiedName!!
