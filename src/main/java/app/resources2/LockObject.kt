package app.resources2

/** The monitor a registry synchronizes on. */
internal typealias LockObject = Any
