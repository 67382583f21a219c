/*
 * Tests the hybrid work schedule screen using TeamMembersTest's signIn, get and settle. One test
 * waits for the stored week, toggles two day circles, saves through the menu and reads the week
 * back from the server. The other recreates the screen while a time picker is open and expects the
 * picker to be gone.
 */
package com.galnolix.jaltero.ui.workschedule;

import static com.galnolix.jaltero.ui.teammember.TeamMembersTest.get;
import static com.galnolix.jaltero.ui.teammember.TeamMembersTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.galnolix.jaltero.ui.teammember.TeamMembersTest;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The schedule screen shows the stored week and saves a changed day. */
@RunWith(RobolectricTestRunner.class)
public class HybridWorkScheduleTest {

    @Test
    public void aDayMadeFreeAndAnotherMadeWorkingAreSaved() throws Exception {
        TeamMembersTest.signIn();
        FragmentActivity schedule = Robolectric.buildActivity(HybridWorkScheduleActivity.class).setup().get();
        // Anna works Monday to Friday (seed): once her week is shown Monday's row is there and
        // Saturday's hidden (before, all rows are hidden).
        settle(schedule, () -> schedule.findViewById(R.id.work_schedule_row_monday).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, schedule.findViewById(R.id.work_schedule_row_saturday).getVisibility());

        // Wednesday was a working day and becomes free; Saturday was hidden and becomes an office
        // day.
        tap(schedule, R.id.weekday_circle_wednesday);
        tap(schedule, R.id.weekday_circle_saturday);
        shadowOf(schedule).clickMenuItem(R.id.action_save);

        // Saving finishes the screen, so isFinishing marks the point when the week can be read
        // back.
        settle(schedule, schedule::isFinishing);
        JsonObject week = get("v3/users/self/work_schedule").getAsJsonObject("work_schedule");
        // A free day is left out of the stored week rather than kept with office 0.
        assertFalse(week.has("wednesday"));
        assertEquals(1, week.getAsJsonObject("saturday").get("office").getAsInt());
    }

    @Test
    public void aTimePickerOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        TeamMembersTest.signIn();
        ActivityController<HybridWorkScheduleActivity> controller = Robolectric.buildActivity(HybridWorkScheduleActivity.class).setup();
        FragmentActivity schedule = controller.get();
        settle(schedule, () -> schedule.findViewById(R.id.work_schedule_row_monday).getVisibility() == View.VISIBLE);
        // Tapping Monday's from/till text opens the picker under the tag time_picker_dialog.
        schedule.findViewById(R.id.work_schedule_row_monday).findViewById(R.id.tv_from_till).performClick();
        settle(schedule, () -> schedule.getSupportFragmentManager().findFragmentByTag("time_picker_dialog") != null);

        // Recreating rebuilds the activity from its saved state; the test expects the picker not
        // to come back with it.
        FragmentActivity recreated = controller.recreate().get();

        settle(recreated, () -> recreated.getSupportFragmentManager().findFragmentByTag("time_picker_dialog") == null);
    }

    /**
     * Clicks the circle's first child, the view that reacts to taps, rather than the container.
     */
    private static void tap(FragmentActivity schedule, int circle) {
        ((ViewGroup) schedule.findViewById(circle)).getChildAt(0).performClick();
    }
}
