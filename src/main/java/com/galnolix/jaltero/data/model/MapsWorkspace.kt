/*
 * Describes one workspace on a floor, and SpaceStatus turns its colorCode into a tint and an icon
 * for map display.
 */
package com.galnolix.jaltero.data.model

import android.content.Context
import android.graphics.Bitmap
import app.evviza.SpaceStatus

data class MapsWorkspace(
    val floor: Int,
    val workspaceKind: WorkspaceKind,
    val selected: Boolean,
    val colorCode: String,
    val workspaceId: Int,
    val workspaceCode: String,
    val workspaceTypeId: Int,
    val zoneId: Int
) {

    /**
     * The tint depends only on colorCode, so selection does not change it.
     */
    fun get3DFillColor(context: Context): Int = SpaceStatus.getStatusTint(context, colorCode)
    /**
     * The getter runs on every read, so each access asks SpaceStatus again for an icon keyed by
     * colorCode and selected.
     */
    val backgroundBitmap: Bitmap
        get() = SpaceStatus.getStatusIcon(colorCode, selected)
}
