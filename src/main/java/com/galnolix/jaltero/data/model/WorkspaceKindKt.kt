/*
 * Extension functions that pick a string resource id for a WorkspaceKind: the favourites heading,
 * the empty-result message and the title. ROOM and PARKING_SPOT each get their own text, while
 * DESK and NONE both fall through to the desk or workplace wording via else.
 */
@file:JvmName("WorkspaceKindKt")

package com.galnolix.jaltero.data.model

import androidx.annotation.StringRes
import com.galnolix.jaltero.data.model.WorkspaceKind.PARKING_SPOT
import com.galnolix.jaltero.data.model.WorkspaceKind.ROOM
import com.vodafone.officespaces.R

@StringRes fun WorkspaceKind.favoriteRes(): Int =
    when (this) {
        ROOM -> R.string.location_my_favourite_rooms
        PARKING_SPOT -> R.string.my_favorite_parking_spots
        else -> R.string.location_my_favourite_seats
    }

@StringRes fun WorkspaceKind.noDataFoundRes(): Int =
    when (this) {
        ROOM -> R.string.no_rooms_found
        PARKING_SPOT -> R.string.no_parking_spots_found
        else -> R.string.no_workplaces_found
    }

@StringRes fun WorkspaceKind.titleRes(): Int =
    when (this) {
        ROOM -> R.string.rooms
        PARKING_SPOT -> R.string.parking_spots
        else -> R.string.desks
    }
