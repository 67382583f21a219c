/*
 * Builds one marker bitmap from icons keyed by alignment. The center icon is the anchor, and the
 * other layers are placed around its edges. add and remove change the layers and drop the cached
 * bitmap and size. draw and getSize then rebuild them lazily through computeSize, which fills
 * layerBounds before draw paints each layer into its bound. add and remove lock on layerIcons,
 * while draw and computeSize take no lock.
 */
package com.quadarix.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import java.util.EnumMap

internal class MPIcon(layer: MarkerIcon) {
    private val layerIcons = EnumMap<MPAlign, Bitmap>(MPAlign::class.java)
    private val layerBounds = EnumMap<MPAlign, RectF>(MPAlign::class.java)
    private var size: RectF? = null
    private var bitmap: Bitmap? = null

    init {
        val icon = layer.icon
        // Only a layer that has an icon is stored, and its alignment is then asserted non-null.
        icon?.let { layerIcons.put(layer.alignment!!, it) }
    }

    fun add(layer: MarkerIcon) {
        synchronized(layerIcons) {
            val oldLayerIcon = layerIcons[layer.alignment]
            val newLayerIcon = layer.icon
            // A null icon, or the same bitmap added again, leaves the caches untouched, so they
            // are cleared only when a layer really changes.
            if (newLayerIcon != null && newLayerIcon != oldLayerIcon) {
                layerIcons[layer.alignment] = newLayerIcon
                bitmap = null
                size = null
            }
        }
    }

    fun remove(layer: MarkerIcon) {
        synchronized(layerIcons) {
            val oldLayerIcon = layerIcons.remove(layer.alignment)
            if (oldLayerIcon != null) {
                bitmap = null
                size = null
            }
        }
    }

    fun draw(): Bitmap {
        var bitmap: Bitmap? = bitmap
        if (bitmap == null) {
            val size = computeSize()
            val width = size.width()
            val height = size.height()
            bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            for ((align, layerIcon) in layerIcons) {
                val layerBound = layerBounds[align]
                // Layers that have no computed bound are not drawn.
                if (layerBound == null) {
                    continue
                }
                canvas.drawBitmap(layerIcon, null, layerBound, Paint())
            }
            this.bitmap = bitmap
        }
        return bitmap
    }

    private fun computeSize(): RectF {
        var bounds: RectF
        // Without a center icon the result is a 1 by 1 rect, which is not cached and sets no layer
        // bounds.
        val centerBitmap = layerIcons[MPAlign.CENTER] ?: return RectF(0F, 0F, 1F, 1F)
        bounds =
            RectF(
                0F,
                0F,
                centerBitmap.width.toFloat(),
                centerBitmap.height.toFloat()
            )
        // Centers the center icon on the origin so the other layers can be offset symmetrically
        // from it.
        bounds.offset(-centerBitmap.width / 2F, -centerBitmap.height / 2F)

        layerBounds[MPAlign.CENTER] = RectF(bounds)
        // Layers sit at 90% of the center's half size. A 100 by 60 center gives offsets 45 and 27,
        // so a RIGHT_TOP layer's middle lands at (45, -27).
        val xOffset = centerBitmap.width / 2F * 0.9f
        val yOffset = centerBitmap.height / 2F * 0.9f
        for ((align, layerIcon) in layerIcons) {
            if (align == MPAlign.CENTER) {
                continue
            }
            val layerBitmap = layerIcon
            val layerBound = RectF(0F, 0F, layerBitmap.width.toFloat(), layerBitmap.height.toFloat())
            layerBound.offset(-layerBitmap.width / 2F, -layerBitmap.height / 2F)
            when (align) {
                MPAlign.CENTER_TOP -> layerBound.offset(0F, -yOffset)
                MPAlign.CENTER_LEFT -> layerBound.offset(-xOffset, 0F)
                MPAlign.CENTER_RIGHT -> layerBound.offset(xOffset, 0F)
                MPAlign.CENTER_BOTTOM -> layerBound.offset(0F, yOffset)
                MPAlign.RIGHT_TOP -> layerBound.offset(xOffset, -yOffset)
                MPAlign.RIGHT_BOTTOM -> layerBound.offset(xOffset, yOffset)
                MPAlign.LEFT_TOP -> layerBound.offset(-xOffset, -yOffset)
                MPAlign.LEFT_BOTTOM -> layerBound.offset(-xOffset, yOffset)
                MPAlign.CENTER -> {}
            }
            // The overall bounds grow to cover each placed layer.
            bounds.union(layerBound)
            layerBounds[align] = layerBound
        }
        // Shifts everything so the top-left corner lands at 0,0. A 100 by 60 center alone spans
        // -50..50 by -30..30, so all bounds move by (50, 30) and the size becomes 0,0,100,60.
        val offsetX = Math.abs(bounds.left)
        val offsetY = Math.abs(bounds.top)
        for (entry in layerBounds.entries) {
            entry.value.offset(offsetX, offsetY)
        }
        bounds.offset(offsetX, offsetY)
        size = bounds
        return bounds
    }

    fun getSize(): RectF {
        // Computing the size here also fills layerBounds as a side effect.
        return size ?: computeSize()
    }
}
