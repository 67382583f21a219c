/*
 * Adds two extension functions to CompanyLocation. One swaps the favorite flag through copy, and
 * the other converts the location into a Location through Location's builder. Java callers reach
 * both as static methods of CompanyLocationKt.
 */
@file:JvmName("CompanyLocationKt")

package com.galnolix.jaltero.data.model

fun CompanyLocation.setIsFavorite(isFavorite: Boolean) = copy(isFavorite = isFavorite)

/**
 * Booleans become 1 or 0. viewFutureDesks passes through only when it equals 1, so a value like 2
 * becomes 0. maxDaysAhead is turned into a string and used as the limit for both rooms and desks.
 * A null teamMembers stays null, while a non-null list is copied into an ArrayList.
 */
fun CompanyLocation.toLocation(): Location = Location.builder()
        .objectId(id)
        .name(name)
        .address(address)
        .zipcode(zipcode)
        .city(city)
        .latitude(latitude)
        .longitude(longitude)
        .timeZone(timezone)
        .openFrom(openFrom)
        .openTill(openTill)
        .checkInActivated(if (checkInActivated) 1 else 0)
        .desksAvailable(desksAvailableAmount)
        .roomsAvailable(roomsAvailableAmount)
        .quadaRixSolutionId(quadaRixSolutionId)
        .viewFutureDesks(if (viewFutureDesks == 1) 1 else 0)
        .countPresentColleagues(presentColleaguesAmount)
        .countFreeFavoriteDesks(freeFavoriteDesksAmount)
        .countFreeFavoriteRooms(freeFavoriteRoomsAmount)
        .countFreeMyTeamZone(freeMyTeamZoneAmount)
        .maxDayAheadRooms(maxDaysAhead.toString())
        .maxDayAheadDesks(maxDaysAhead.toString())
        .timeDifference(timeDifference)
        .desks(desksAmount)
        .rooms(roomsAmount)
        .favourite(if (isFavorite) 1 else 0)
        .currentUserWorkspace(currentUserWorkspace)
        .colorIdDesksAvailable(desksAvailableColorId)
        .colorIdRoomsAvailable(roomsAvailableColorId)
        .colorIdFavoriteDesksAvailable(favoriteDesksAvailableColorId)
        .colorIdFavoriteRoomsAvailable(favoriteRoomsAvailableColorId)
        .colorIdTeamZoneAvailable(teamZoneAvailableColorId)
        .teamMembers(teamMembers?.let { ArrayList(it) })
        .countryId(countryId)
        .build()
