/*
 * Holds one app-wide selected day as a yyyy-MM-dd string, together with the date strings currently
 * shown by a date picker. Setters pick a day from that list by index, take an explicit string, or
 * format a Date or Calendar. Several of these setters clear the list, so a later getPosition
 * cannot snap the selection back onto an item. Readers parse the string back for day checks, month
 * labels and a long display text, so every stored value has to keep the yyyy-MM-dd shape.
 */
package app.state

import android.os.Build
import androidx.annotation.RequiresApi
import datepicker.DatePickerItem
import app.evviza.LocaleUtils
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateSelection {
    /**
     * Starts as today, formatted in the device's default zone and locale.
     */
    private var selectedDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance(
        Locale.getDefault()).time)

    private var manuallySet = false

    /**
     * Dates of the picker items in display order; index i here matches adapter position i.
     */
    private var dateItems: List<String> = emptyList()

    @JvmStatic
    fun isManuallySet(): Boolean = manuallySet // true after setManualDate until clearManualFlag

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun isSameDay(id: String?, date: String?): Boolean{
        // ZoneId.of throws on an unknown zone id; a null id uses the system default zone.
        val today : LocalDate = if (id != null) {
            LocalDate.now(ZoneId.of(id))
        } else { LocalDate.now() }

        // A null date counts as today in the system zone, so with a null id as well the result is
        // true.
        val dateToCheck : LocalDate =
            if (date != null) {
                LocalDate.parse(date, getFormatter())
            } else {
                LocalDate.now()
            }

        return today.isEqual(dateToCheck)
    }

    @JvmStatic
    fun selectDateAt(index: Int) {
        // An index outside the list, and any index while the list is empty, falls back to today.
        val select = dateItems.getOrNull(index)
        if (select != null) {
            selectedDate = select
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time).also { selectedDate = it } //just set the current date
        }
    }

    @JvmStatic
    fun setManualDate(date: String?) {
        selectedDate = date ?: ""
        // Clearing the list makes getPosition return 0 without replacing the manual date with the
        // first item.
        dateItems = emptyList()
        manuallySet = true
    }

    @JvmStatic
    fun clearManualFlag() {
        manuallySet = false
    }

    @JvmStatic
    fun setDateItems(items: List<DatePickerItem>) {
        dateItems = items.map { it.date }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun getMonthShortName(position: Int): String {
        // Gives a label only for the first item and for items on day 1, so a strip of days shows
        // one month name where each month starts. Any other or out-of-range position gets an empty
        // string. LocalDate.parse uses the ISO form, the same shape as the stored strings.
        return dateItems.getOrNull(position)?.let { dateStr ->
            val date = LocalDate.parse(dateStr)
            val day = date.dayOfMonth
            if (position == 0 || day == 1) {
                date.month.getDisplayName(TextStyle.SHORT, LocaleUtils.getSystemLocale())
            } else {
                ""
            }
        } ?: ""
    }
    private fun getFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    private fun getQuerySdf(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    @JvmStatic
    fun getQueryDate(): String {
        return selectedDate
    }

    @JvmStatic
    fun getSelectedDate(): String = selectedDate

    @JvmStatic
    fun getFormattedSelectedDate(): String {
        // Long form with weekday, day, month name and year in the system locale. The first letter
        // is title-cased because some locales give lower-case weekday names.
        val displayFormat = SimpleDateFormat("EEEE dd MMMM yyyy", LocaleUtils.getSystemLocale())
        val parsedDate = getQuerySdf().parse(selectedDate) ?: return ""
        return displayFormat.format(parsedDate).replaceFirstChar { if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()) else it.toString() }
    }

    /**
     * Unlike the Date and String setters, this keeps dateItems, so getPosition may later replace
     * the value when it is not one of them.
     */
    @JvmStatic
    fun setSelectedCalendar(calendar: Calendar) {
        selectedDate = getQuerySdf().format(calendar.time)
    }

    /**
     * Clears the list first, so getPosition does not override the new value.
     */
    fun setSelectedDate(date: Date) {
        resetDateItems()
        selectedDate = getQuerySdf().format(date)
    }

    fun setSelectedDateString(date: String) {
        resetDateItems()
        selectedDate = date
    }

    @JvmStatic
    fun selectFirstDate() {
        selectDateAt(0)
    }

    @JvmStatic
    fun resetDateItems() {
        dateItems = emptyList()
    }

    @JvmStatic
    fun getPosition(): Int {
        if (dateItems.isEmpty()) return 0

        // Exact string match, so the stored value must be spelled like the item, with zero-padded
        // month and day.
        val selectedIndex = dateItems.indexOf(selectedDate)

        return if (selectedIndex >= 0){
            selectedIndex
        } else {
            // When the selected date is not in the list, the first item (or today if the list is
            // empty) becomes selected and its position 0 is returned.
            selectedDate = dateItems.getOrNull(0) ?: SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance(Locale.getDefault()).time)
            0
        }
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun isSelectedDateToday(id: String?): Boolean {
        val today : LocalDate = if (id != null) {
            LocalDate.now(ZoneId.of(id))
        } else { LocalDate.now() }

        // Throws when the stored string is not in yyyy-MM-dd form.
        val selectedDate: LocalDate = LocalDate.parse(
            selectedDate,
            getFormatter()
        )

        return (today.isEqual(selectedDate))
    }

    private fun getIndex(): Int {
        return dateItems.indexOf(selectedDate)
    }

    /**
     * Decided by position, not by the clock: it is true only when the selection is the first item.
     * With an empty list indexOf gives -1, so the result is false.
     */
    @JvmStatic
    fun isTodaySelected(): Boolean {
        return getIndex() == 0
    }

    @JvmStatic
    fun selectDateAtIndex(position: Int) {
        selectDateAt(position)
    }
}
