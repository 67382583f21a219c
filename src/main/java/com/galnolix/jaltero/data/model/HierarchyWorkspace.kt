/*
 * Models one workspace read from JSON by Gson field names, plus plain location and date properties
 * that the constructor does not take. Helpers turn raw int flags and codes into booleans, colors,
 * a calendar and a workspace kind. Both reservation accessors sort the shared reservations list in
 * place by start index for that kind, so either call reorders what every other reader of the list
 * sees.
 */
package com.galnolix.jaltero.data.model

import android.content.Context
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZoneId
import app.evviza.LocaleUtils
import app.evviza.SpaceStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Model class used to identify one workspace
 * The category tells whether the workspace is a room ("R") or a desk
 */
data class HierarchyWorkspace(
    @SerializedName("id") val objectId: Int,
    @SerializedName("occ") private val occupied: Int,
    @SerializedName("code") val workspaceCode: String,
    @SerializedName("type") val type: Int,
    @SerializedName("user") val reservationUser: HierarchyWorkspaceUser?,
    @SerializedName("seqno") val sequenceNumber: Int,
    @SerializedName("bookable") private val bookable: Int,
    @SerializedName("capacity") private val capacity: Int?,
    @SerializedName("image_id") val imageId: Int,
    @SerializedName("cluster_id") val clusterId: Int,
    @SerializedName("color_code") private val colorCode: String,
    //mutable reservation to sort the list of reservations later
    @SerializedName("reservations") var reservations: MutableList<Reservation>,
    val category: String = "S",
) {
    var locationTimeZone: String? = null
    var locationId: Int? = null
    var locationOpenFrom: Int? = null
    var locationOpenTill: Int? = null
    //date in yyyy-MM-dd format, parsed by getDateCalendar()
    var date: String? = null

    /**
     * Holds a hex string without '#'; getColor adds the prefix, so the default gives opaque white.
     */
    private var color: String? = "FFFFFF"

    fun getBackgroundColor(context: Context) = SpaceStatus.getFillColor(context, colorCode)

    fun getBorderColor(context: Context) = SpaceStatus.getStatusColor(context, colorCode)
    /**
     * A missing capacity reads as 0.
     */
    fun getCapacity(): Int = capacity ?: 0
    /**
     * Only a value of exactly 1 counts as true; 0 or any other number is false.
     */
    val isBookable get() = bookable == 1
    val isOccupied get() = occupied == 1

    /**
     * With no date set, the current time is returned; a set date gives midnight of that day in the
     * default time zone, and text that does not match the pattern throws ParseException.
     */
    @Throws(ParseException::class)
    fun getDateCalendar(): Calendar {
        val date = Calendar.getInstance()
        val dateString = this.date
        if (dateString != null) {
            val dateS = SimpleDateFormat(
                "yyyy-MM-dd",
                LocaleUtils.getSystemLocale()
            ).parse(dateString)
            if (dateS != null) {
                date.time = dateS
            }
        }
        return date
    }

    fun getWorkspaceKind() : WorkspaceKind {
        return if (category == "R") WorkspaceKind.ROOM else WorkspaceKind.DESK
    }

    fun getFirstBookedReservation(): Reservation? {
        val workspaceKind = getWorkspaceKind()
        val list = this.reservations
        // Lists of zero or one entry skip sorting, and an empty list makes the result null; sortBy
        // is stable, so reservations with equal start index keep their order.
        if (list.size > 1) {
            reservations.sortBy { it.getReservationStartIndex( workspaceKind) }
        }
        return list.firstOrNull()
    }

    fun getReservationsInOrderByStartTime() : List<Reservation> {
        val workspaceKind = getWorkspaceKind()
        val list = this.reservations
        if (list.size > 1) {
            reservations.sortBy { it.getReservationStartIndex(workspaceKind) }
        }
        // Returns the same list object, not a copy, so later changes to reservations show through
        // it.
        return list
    }

    /**
     * With no location time zone set, ZoneId.systemDefault() is used instead of ZoneId.of().
     */
    fun getTimeZone(): ZoneId {
        val locationTimeZone1 = locationTimeZone
        return if (locationTimeZone1 != null) {
            ZoneId.of(locationTimeZone1)
        } else {
            ZoneId.systemDefault()
        }
    }

    fun setColor(color: String) {
        this.color = color
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the stored string is not valid hex.
     */
    fun getColor(): Int? = color?.let { Color.parseColor("#$it") }
}
