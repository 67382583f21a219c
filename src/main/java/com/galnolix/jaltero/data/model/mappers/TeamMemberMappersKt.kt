/*
 * Converts colleague API models into TeamMemberV3 and TeamMemberLocationV3. Each location of a
 * member goes through the location mapper, and missing strings, flags and schedules are filled
 * with empty or default values.
 */
@file:JvmName("TeamMemberMappersKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.TeamMemberLocationV3
import com.galnolix.jaltero.data.model.TeamMemberV3
import com.galnolix.jaltero.data.model.WorkSchedule
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamMemberApiModel
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.TeamMemberLocationApiModel
import extensions.orFalse

/**
 * hasMaps is computed by calling hasMaps() on the API model rather than read as a field; a null
 * isFavorite becomes false, and the rest copies by name.
 */
fun TeamMemberLocationApiModel.toTeamMemberLocation(): TeamMemberLocationV3 =
    TeamMemberLocationV3(
        countryCode = countryCode,
        locationId = locationId,
        locationName = locationName,
        reservationFrom = reservationFrom,
        reservationFromUtc = reservationFromUtc,
        reservationTill = reservationTill,
        reservationTillUtc = reservationTillUtc,
        timeDifference = timeDifference,
        timezone = timezone,
        workspaceCode = workspaceCode,
        workspaceId = workspaceId,
        zoneId = zoneId,
        floorId = floorId,
        hasMaps = hasMaps(),
        isFavorite = isFavorite.orFalse(),
        locationInUserCountry = locationInUserCountry,
        sequence = sequence,
        latitude = latitude,
        longitude = longitude
    )

/**
 * availablePast becomes a flag by comparing it with zero, so 0 or any negative number gives false
 * and 1 gives true. Nullable strings become empty strings, and a missing workSchedule becomes a
 * default WorkSchedule().
 */
fun TeamMemberApiModel.toTeamMemberV3(): TeamMemberV3 =
    TeamMemberV3(
        id = id,
        fullName = fullName,
        imageUri = imageUri.orEmpty(),
        availableFrom = availableFrom.orEmpty(),
        availableFromUtc = availableFromUtc.orEmpty(),
        availablePast = availablePast > 0,
        availableTill = availableTill.orEmpty(),
        availableTillUtc = availableTillUtc.orEmpty(),
        countryCode = countryCode.orEmpty(),
        email = email,
        locations = locations.map(TeamMemberLocationApiModel::toTeamMemberLocation),
        phone = phone,
        sub = sub,
        timeDifference = timeDifference,
        timezone = timezone.orEmpty(),
        workSchedule = workSchedule?.toWorkSchedule() ?: WorkSchedule()
    )
