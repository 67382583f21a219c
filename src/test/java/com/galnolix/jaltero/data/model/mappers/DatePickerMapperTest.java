/*
 * Checks toDatePickerItems on two response days. The first day becomes today with index 0, and the
 * response codes choose each day's background drawable and the tints of its desk and room marks.
 */
package com.galnolix.jaltero.data.model.mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnolix.jaltero.data.model.DatePickerDateResponse;
import com.vodafone.officespaces.R;

import java.util.Arrays;
import java.util.List;

import datepicker.DatePickerItem;
import org.junit.Test;

/** The date bar's days as the server's GET v3/companies/{id}/dates sends them. */
public class DatePickerMapperTest {

    @Test
    public void firstDayIsTodayAndReservationMarksFollowTheBalls() {
        List<DatePickerItem> items = DatePickerMapperKt.toDatePickerItems(Arrays.asList(
                new DatePickerDateResponse("2026-12-14", 2, "R", null),
                new DatePickerDateResponse("2026-12-15", 7, "X", "B")));

        DatePickerItem today = items.get(0);
        assertTrue(today.isToday());
        assertEquals(R.drawable.circle_green, today.backgroundRes());
        assertTrue(today.deskStatus());
        assertEquals(Integer.valueOf(R.color.occupied_red_fill), today.deskTint());
        // The first day's null last field leaves it with no room mark.
        assertFalse(today.roomStatus());

        DatePickerItem tomorrow = items.get(1);
        assertFalse(tomorrow.isToday());
        assertEquals(1, tomorrow.index());
        // The date is parsed from the response string, so the second day reads day 15 of the month
        // at index 1.
        assertEquals(15, tomorrow.date().getDayOfMonth());
        // An unknown circle code falls back to the light grey day, an unknown ball to no mark.
        assertEquals(R.drawable.circle_light_grey, tomorrow.backgroundRes());
        assertNull(tomorrow.deskTint());
        assertEquals(Integer.valueOf(R.color.reserved_blue_fill), tomorrow.roomTint());
    }
}
