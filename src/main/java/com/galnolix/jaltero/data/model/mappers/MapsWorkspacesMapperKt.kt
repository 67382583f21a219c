/*
 * Converts the maps workspaces response into a list of MapsWorkspace models, one per entry.
 */
@file:JvmName("MapsWorkspacesMapperKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.MapsWorkspace
import com.galnolix.jaltero.data.model.WorkspaceKind
import com.galnolix.jaltero.data.model.network.MapsWorkspacesResponse
import extensions.orFalse

fun MapsWorkspacesResponse.toMapsWorkspaceList(): List<MapsWorkspace> {
    // A null list yields an empty result. Category codes resolve through
    // getWorkspaceKindByApiValue, so an unknown code becomes DESK. A null selected becomes false.
    return mapsWorkspaces.orEmpty().map { item ->
        return@map MapsWorkspace(
                item.floor,
                WorkspaceKind.getWorkspaceKindByApiValue(item.category),
                item.selected.orFalse(),
                item.colorCode,
                item.workspaceId,
                item.workspaceCode,
                item.workspaceTypeId,
                item.zoneId
        )
    }
}
