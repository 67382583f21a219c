/*
 * Drives AccountActivity for the signed-in user and checks the server's copy of that user after
 * each action. Setup waits until the name and department fields show the server's values. The
 * tests edit the phone and pick a department from a list dialog and save; blank the name and
 * expect the generic error dialog; round-trip through the work schedule screen and back, keeping
 * an unsaved edit; and recreate the activity with the integrated-services dialog open. Waiting
 * uses TeamMembersTest's settle and server reads use its get.
 */
package com.galnolix.jaltero.ui.account;

import static com.galnolix.jaltero.ui.teammember.TeamMembersTest.get;
import static com.galnolix.jaltero.ui.teammember.TeamMembersTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galnolix.jaltero.ui.teammember.TeamMembersTest;
import com.galnolix.jaltero.ui.workschedule.HybridWorkScheduleActivity;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account shows the user's data and saves a changed field and department; an emptied name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Kept so the tests can pause, resume and recreate the same activity.
     */
    private ActivityController<AccountActivity> controller;
    /**
     * Reassigned after recreate, because the helpers read views through this field.
     */
    private FragmentActivity account;

    @Before
    public void openTheAccount() throws Exception {
        // Signs in before the activity is built, so its first load is for this user.
        TeamMembersTest.signIn();
        controller = Robolectric.buildActivity(AccountActivity.class).setup();
        account = controller.get();
        // The fields load asynchronously; until both show server data, later edits could be
        // overwritten by the load.
        settle(account, () -> "Anna de Vries".contentEquals(text(R.id.name_input))
                && "Engineering".contentEquals(text(R.id.home_department_input)));
    }

    @Test
    public void aChangedPhoneAndDepartmentAreSaved() {
        ((TextView) account.findViewById(R.id.phone_input)).setText("+31 20 555 0199");
        // The department field opens an AlertDialog list; picking item 1 must show Facilities and,
        // after saving, store department_id 2.
        account.findViewById(R.id.home_department_input).performClick();
        settle(account, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        settle(account, () -> "Facilities".contentEquals(text(R.id.home_department_input)));

        shadowOf(account).clickMenuItem(R.id.action_save);

        // Polls the server until the phone arrives, then checks that the department was saved
        // along with it.
        settle(account, () -> user().get("phone").getAsString().equals("+31 20 555 0199"));
        assertEquals(2, user().get("department_id").getAsInt());
    }

    @Test
    public void anEmptiedNameIsRefusedAndKept() {
        ((TextView) account.findViewById(R.id.name_input)).setText("  ");
        shadowOf(account).clickMenuItem(R.id.action_save);

        // The dialog must show the generic unknown-error string, and the server keeps the old full
        // name.
        settle(account, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(account.getString(R.string.unknown_error_try_again), message.getText().toString());
        assertEquals("Anna de Vries", user().get("full_name").getAsString());
    }

    @Test
    public void anUnsavedEditStaysWhenTheChangedScheduleComesBack() {
        ((TextView) account.findViewById(R.id.phone_input)).setText("+31 20 555 0199");
        // toString snapshots the current schedule text, since the TextView's CharSequence can
        // change later.
        CharSequence week = text(R.id.work_schedule_input).toString();
        account.findViewById(R.id.work_schedule_input).performClick();
        // Robolectric does not launch the started intent, so the schedule activity is built from
        // it by hand.
        FragmentActivity schedule = Robolectric.buildActivity(HybridWorkScheduleActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        settle(schedule, () -> schedule.findViewById(R.id.work_schedule_row_monday).getVisibility() == View.VISIBLE);
        ((ViewGroup) schedule.findViewById(R.id.weekday_circle_wednesday)).getChildAt(0).performClick();
        shadowOf(schedule).clickMenuItem(R.id.action_save);
        settle(schedule, schedule::isFinishing);

        // Pause then resume stands in for returning from the schedule screen: the account must
        // reload the schedule without losing the typed phone.
        controller.pause().resume();

        settle(account, () -> !week.equals(text(R.id.work_schedule_input).toString()));
        assertEquals("+31 20 555 0199", text(R.id.phone_input).toString());
    }

    @Test
    public void theIntegratedServicesDialogComesBackWhenTheScreenIsRecreated() {
        account.findViewById(R.id.integrated_services).performClick();
        settle(account, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Recreation replaces the activity instance, so the field is updated for the helpers
        // below.
        account = controller.recreate().get();

        // The dialog fragment's tag must survive recreation, and its dialog must be showing again
        // with the explanation title.
        settle(account, () -> account.getSupportFragmentManager().findFragmentByTag("integrated_services_dialog") != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(account.getString(R.string.explanation_key),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    private CharSequence text(int id) {
        return ((TextView) account.findViewById(id)).getText();
    }

    /**
     * Reads the user as the server currently holds it, not as the screen shows it.
     */
    private static JsonObject user() {
        return get("v3/users/self").getAsJsonObject("user");
    }
}
