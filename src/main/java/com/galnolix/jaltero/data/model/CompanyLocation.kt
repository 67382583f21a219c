/*
 * Holds one company location as a data record: its address, opening hours, availability counts,
 * color ids and nested workspace, team and self data, plus a mutable distance to the user. It is
 * passed between Android components as a Parcelable. The private Parcel constructor reads the
 * values in exactly the order writeToParcel writes them. Nullable nested values are preceded by a
 * 0/1 presence flag, and booleans are stored as ints. The color getters map the stored ids through
 * SpaceStatus, and the open-time getters turn the stored time strings into ReservationTimeline
 * indices.
 */
package com.galnolix.jaltero.data.model

import android.os.Parcel
import android.os.Parcelable
import app.filter.CompanyLocation2
import app.evviza.ReservationTimeline
import app.evviza.SpaceStatus
import com.galnolix.jaltero.data.model.network.locations_by_company.CompanyLocationSelf
import com.quadarix.core.MPPoint
import org.threeten.bp.LocalTime

data class CompanyLocation(
    val id: Int,
    val name: String,
    val address: String?,
    val zipcode: String?,
    val city: String?,
    val countryId: String,
    val imageUri: String?,
    val latitude: Double,
    val longitude: Double,
    val timezone: String,
    val openFrom: String?,
    val openTill: String?,
    val quadaRixSolutionId: String,
    val viewFutureDesks: Int,
    val maxDaysAhead: Int,
    val checkInActivated: Boolean,
    val desksAmount: Int,
    val desksAvailableAmount: Int,
    val desksAvailableColorId: Int,
    val roomsAmount: Int,
    val roomsAvailableAmount: Int,
    val roomsAvailableColorId: Int,
    val freeFavoriteDesksAmount: Int,
    val freeFavoriteRoomsAmount: Int,
    val favoriteDesksAvailableColorId: Int,
    val favoriteRoomsAvailableColorId: Int,
    val presentColleaguesAmount: Int,
    val freeMyTeamZoneAmount: Int,
    val teamZoneAvailableColorId: Int,
    val isFavorite: Boolean,
    val timeDifference: Int,
    val currentUserWorkspace: Workspace?,
    val teamMembers: List<TeamMemberV3>?,
    val self: CompanyLocationSelf?,
    val sequence: Int,
    val hasAlriRex: Boolean,
    val miSolutionId3d: String?,
    val locationInUserCountry: Int,
    val currentUserWorkplaceId: Int?,
    val parkingSpotAvailableAmount: Int,
    val parkingSpotAvailableColorId: Int,
    val freeFavoriteParkingSpotAmount: Int,
    val favoriteParkingSpotAvailableColorId: Int,
    val parkingSpotAmount: Int,
) : CompanyLocation2(), Parcelable {

    // Declared outside the constructor, so it is left out of equals, hashCode, copy and the
    // parcel; it stays 0.0 until updateDistanceToUser runs, including on an instance rebuilt from
    // a Parcel.
    var distanceToUser: Double = 0.0

    // Argument order must mirror writeToParcel field by field; the `!!` reads throw if a null
    // string arrives for a non-null field, and booleans come back as true for any nonzero int.
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readParcelable(CompanyLocation::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let { _ ->
            val size = parcel.readInt()
            // Reached only when the presence flag was nonzero; the count written after the flag
            // sizes the list, and each member is then read in sequence by TeamMemberV3.CREATOR.
            val teamMembers = ArrayList<TeamMemberV3>(size)
            repeat(size) {
                teamMembers.add(
                    TeamMemberV3.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
            // Becomes the teamMembers argument; a zero flag yields null instead of an empty list,
            // so null and empty stay distinct across the parcel.
            teamMembers
        },
        parcel.readInt().takeIf { it != 0 }?.let { _ ->
            CompanyLocationSelf.CREATOR.createFromParcel(
                parcel
            )
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    // Supplies the superclass's object id from the location id.
    override fun getObjectId(): Int = id

    fun objectId(): Int {
        return objectId;
    }


    // Each color getter is recomputed on every access from its stored id, so nothing is cached.
    val colorResourceDesksAvailable: Int
        get() = SpaceStatus.getLevelColor(desksAvailableColorId)
    val colorResourceRoomsAvailable: Int
        get() = SpaceStatus.getLevelColor(roomsAvailableColorId)
    val colorResourceFavoriteDesksAvailable: Int
        get() = SpaceStatus.getLevelColor(favoriteDesksAvailableColorId)
    val colorResourceFavoriteRoomsAvailable: Int
        get() = SpaceStatus.getLevelColor(favoriteRoomsAvailableColorId)
    val colorResourceTeamZoneAvailable: Int
        get() = SpaceStatus.getLevelColor(teamZoneAvailableColorId)
    val colorResourceParkingSpotAvailable: Int
        get() = SpaceStatus.getLevelColor(parkingSpotAvailableColorId)
    val colorResourceFavoriteParkingSpotAvailable: Int
        get() = SpaceStatus.getLevelColor(favoriteParkingSpotAvailableColorId)

    // Returns null when openFrom is null. Otherwise LocalTime.parse needs an ISO time such as
    // "08:30" and throws on any other format. The parsed time is turned into a timeline index for
    // the given workspace kind.
    fun getOpenFromIndex(workspaceKind: WorkspaceKind): Int? {
        return openFrom?.let { openFrom ->
            val localTimeOpenFrom = LocalTime.parse(openFrom)
            ReservationTimeline.timeToIndex(localTimeOpenFrom, workspaceKind)
        }
    }

    // Same path as getOpenFromIndex, applied to openTill.
    fun getOpenTillIndex(workspaceKind: WorkspaceKind): Int? {
        return openTill?.let { openTill ->
            val localTimeOpenTill = LocalTime.parse(openTill)
            ReservationTimeline.timeToIndex(localTimeOpenTill, workspaceKind)
        }
    }

    // Counts the location's total desks, not the available ones, so a fully booked location still
    // returns true.
    fun hasDesks(): Boolean {
        return desksAmount > 0
    }

    fun hasRooms(): Boolean {
        return roomsAmount > 0
    }

    fun hasParkingSpots(): Boolean {
        return parkingSpotAmount > 0
    }

    // Divides the distance returned by distanceTo by 1000, so 2500 becomes 2.5; the result is
    // stored in distanceToUser rather than returned.
    fun updateDistanceToUser(userLocation: MPPoint) {
        distanceToUser = userLocation.distanceTo(MPPoint(latitude, longitude)) / 1000
    }

    // Only the value 1 counts as true; 0, 2 or any other int gives false.
    fun getViewFutureDesks(): Boolean {
        return viewFutureDesks == 1;
    }

    // Every write here has a matching read in the private constructor at the same position;
    // adding, removing or reordering a field on one side only shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(zipcode)
        parcel.writeString(city)
        parcel.writeString(countryId)
        parcel.writeString(imageUri)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(timezone)
        parcel.writeString(openFrom)
        parcel.writeString(openTill)
        parcel.writeString(quadaRixSolutionId)
        parcel.writeInt(viewFutureDesks)
        parcel.writeInt(maxDaysAhead)
        parcel.writeInt(if (checkInActivated) 1 else 0)
        parcel.writeInt(desksAmount)
        parcel.writeInt(desksAvailableAmount)
        parcel.writeInt(desksAvailableColorId)
        parcel.writeInt(roomsAmount)
        parcel.writeInt(roomsAvailableAmount)
        parcel.writeInt(roomsAvailableColorId)
        parcel.writeInt(freeFavoriteDesksAmount)
        parcel.writeInt(freeFavoriteRoomsAmount)
        parcel.writeInt(favoriteDesksAvailableColorId)
        parcel.writeInt(favoriteRoomsAvailableColorId)
        parcel.writeInt(presentColleaguesAmount)
        parcel.writeInt(freeMyTeamZoneAmount)
        parcel.writeInt(teamZoneAvailableColorId)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(timeDifference)
        // writeParcelable records null on its own, and the constructor reads it back with
        // readParcelable.
        parcel.writeParcelable(currentUserWorkspace, flags)
        // Nullable List<TeamMemberV3>?
        if (teamMembers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the presence flag so the reader knows how many TeamMemberV3 entries
            // to read.
            parcel.writeInt(teamMembers.size)
            teamMembers.forEach { it.writeToParcel(parcel, flags) }
        }
        // Nullable CompanyLocationSelf?
        if (self == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            self.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sequence)
        parcel.writeInt(if (hasAlriRex) 1 else 0)
        parcel.writeString(miSolutionId3d)
        parcel.writeInt(locationInUserCountry)
        // Nullable int
        if (currentUserWorkplaceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentUserWorkplaceId)
        }
        parcel.writeInt(parkingSpotAvailableAmount)
        parcel.writeInt(parkingSpotAvailableColorId)
        parcel.writeInt(freeFavoriteParkingSpotAmount)
        parcel.writeInt(favoriteParkingSpotAvailableColorId)
        parcel.writeInt(parkingSpotAmount)
    }

    // Returns 0 because nothing written here needs special marshalling such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyLocation> = Creator()
    }

    // Rebuilds instances through the private Parcel constructor; newArray returns an array filled
    // with nulls for the caller to populate.
    class Creator : Parcelable.Creator<CompanyLocation> {
        override fun createFromParcel(parcel: Parcel): CompanyLocation {
            return CompanyLocation(parcel)
        }

        override fun newArray(size: Int): Array<CompanyLocation?> {
            return arrayOfNulls(size)
        }
    }
}
