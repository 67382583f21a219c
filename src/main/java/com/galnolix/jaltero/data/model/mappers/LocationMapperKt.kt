/*
 * Builds CompanyLocation models from location API responses; the wrapper response just unwraps its
 * inner location, so both entry points share one conversion.
 */
@file:JvmName("LocationMapperKt")

package com.galnolix.jaltero.data.model.mappers

import com.galnolix.jaltero.data.model.CompanyLocation
import com.galnolix.jaltero.data.model.network.CompanyLocationBaseResponse
import com.galnolix.jaltero.data.model.network.CompanyLocationResponse
import extensions.orFalse

/**
 * Delegates to the CompanyLocationResponse overload below.
 */
fun CompanyLocationBaseResponse.toCompanyLocation(): CompanyLocation = location.toCompanyLocation()

/**
 * The parking spot values come last, with parkingSpotAmount placed after the favourite parking
 * values rather than beside the other parking counts, so a new constructor parameter must be
 * inserted at the matching position here. Apart from the three orFalse calls, values pass through
 * unchanged.
 */
fun CompanyLocationResponse.toCompanyLocation(): CompanyLocation {
    // Arguments are positional, so their order must track the CompanyLocation constructor exactly.
    // Nullable checkInActivated, isFavorite and hasAlriRex become false when absent.
    return CompanyLocation(id, name, address, zipcode, city, countryId, imageUri,
            latitude, longitude, timezone, openFrom, openTill, quadaRixSolutionId, viewFutureDesks,
            maxDaysAhead, checkInActivated.orFalse(), desksAmount, desksAvailableAmount, desksAvailableColorId,
            roomsAmount, roomsAvailableAmount, roomsAvailableColorId, freeFavoriteDesksAmount, freeFavoriteRoomsAmount,
                favoriteDesksAvailableColorId, favoriteRoomsAvailableColorId, presentColleaguesAmount,
            freeMyTeamZoneAmount, teamZoneAvailableColorId, isFavorite.orFalse(), timeDifference,
            currentUserWorkspace, teamMembers, self, sequence, hasAlriRex.orFalse(), miSolutionId3d, locationInUserCountry,
            currentUserWorkplaceId, parkingSpotAvailableAmount, parkingSpotAvailableColorId,
            freeFavoriteParkingSpotAmount, favoriteParkingSpotAvailableColorId, parkingSpotAmount)
}
