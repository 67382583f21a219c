/*
 * Holds a Gson-mapped label background: an image reference, stretch ranges on each axis and a
 * content area, all stored as integer arrays. Setting backgroundImage notifies every registered
 * MPReadyListener. Equality and hashing compare the arrays by content.
 */
package com.quadarix.core

import com.google.gson.annotations.SerializedName

class MPLabelGraphic(backgroundImage: String, stretchX: Array<IntArray>, stretchY: Array<IntArray>, content: IntArray) {
    @SerializedName("backgroundImage")
    var backgroundImage: String = backgroundImage
        set(value) {
            field = value
            // Listeners run on the setter's thread, in the order they were added, after the new
            // value is stored. The value passed to the constructor notifies no one.
            getOrCreateListeners().forEach { it.onResult() }
        }

    @SerializedName("stretchX")
    val stretchX: Array<IntArray> = stretchX

    @SerializedName("stretchY")
    val stretchY: Array<IntArray> = stretchY

    @SerializedName("content")
    val content: IntArray = content

    private var imageListeners: MutableList<MPReadyListener>? = null

    private fun getOrCreateListeners(): MutableList<MPReadyListener> {
        // The list is created on first use, so a removal before any add just creates an empty
        // list.
        if (imageListeners == null) imageListeners = mutableListOf<MPReadyListener>()
        return imageListeners!!
    }

    fun addImageChangedListener(listener: MPReadyListener) {
        getOrCreateListeners().add(listener)
    }

    fun removeImageChangedListener(listener: MPReadyListener) {
        getOrCreateListeners().remove(listener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MPLabelGraphic
        // Arrays are compared by content, because array equals compares references. The nested
        // stretch arrays need the deep variant.
        return !((this.backgroundImage != other.backgroundImage) ||
                (!this.stretchX.contentDeepEquals(other.stretchX)) ||
                (!this.stretchY.contentDeepEquals(other.stretchY)) ||
                (!this.content.contentEquals(other.content)))
    }

    override fun hashCode(): Int {
        var result = backgroundImage.hashCode()
        // Uses content hashes so that objects that are equal also hash alike.
        result = 31 * result + stretchX.contentDeepHashCode()
        result = 31 * result + stretchY.contentDeepHashCode()
        result = 31 * result + content.contentHashCode()
        return result
    }
}
