// Stand-in for Mapbox Maps SDK v11 (bindgen, not served): written from the SDK's calls.
package com.mapbox.bindgen

import java.nio.ByteBuffer

/** Raw bytes handed to the map, e.g. the pixels of an image. */
class DataRef(val buffer: ByteBuffer) {
    companion object {
        @JvmStatic
        fun allocateNative(size: Int): DataRef = DataRef(ByteBuffer.allocateDirect(size))
    }
}
