/*
 * Walks the onboarding screens in order, name, then visibility, then schedule, building each one
 * from the intent the previous screen started, and then reads the stored user back from the
 * server. A second test recreates the name screen while its picture source menu is open. Screens
 * are driven with OnboardingTest's type, click and settle helpers, and SignedInUser.settle polls
 * the server.
 */
package com.galnolix.jaltero.ui.onboarding;

import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.click;
import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.settle;
import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Checkable;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import menu.ImageSourceMenu;

/** The welcome wizard: name, visibility and working days of a user the server flags for it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeWizardTest {

    @Test
    public void nameVisibilityAndScheduleAreStored() throws Exception {
        // Signs in a seeded user whose server record asks for the wizard; the handle is kept so
        // the stored profile can be read back at the end.
        SignedInUser eva = SignedInUser.eva();

        Activity name = Robolectric.buildActivity(GetUserNameActivity.class).setup().get();
        type(name, R.id.et_user_name, "Eva de Graaf");
        click(name, R.id.bt_start_button);
        // The intent that settle returns is the one the name screen started; it becomes the launch
        // intent of the visibility screen.
        Intent next = settle(name, () -> false, name);

        Activity visibility = Robolectric.buildActivity(VisibilityActivity.class, next).setup().get();
        // Waits until the switch shows the stored, checked state before clicking it, so the click
        // turns it off and the server should later store visible 0.
        settle(visibility, () -> ((Checkable) visibility.findViewById(R.id.visibility_switch)).isChecked());
        click(visibility, R.id.visibility_switch);
        click(visibility, R.id.btn_continue);
        next = settle(visibility, () -> false, visibility);

        Activity schedule = Robolectric.buildActivity(HybridWorkScheduleOnboardingActivity.class, next).setup().get();
        settle(schedule, () -> schedule.findViewById(R.id.weekday_circle_monday) != null);
        // The weekday circle is an included layout, so the click goes to its inner root_layout,
        // which handles taps; this marks Monday as an office day.
        schedule.findViewById(R.id.weekday_circle_monday).findViewById(R.id.root_layout).performClick();
        click(schedule, R.id.button);
        click(schedule, R.id.button);
        next = settle(schedule, () -> false, schedule);
        // The wizard's last step hands over to the locations screen.
        assertEquals(LocationsActivity.class.getName(), next.getComponent().getClassName());

        // The visibility is saved as the schedule opens, without waiting for it: it lands in its time.
        SignedInUser.settle(() -> eva.get("v3/users/self").getAsJsonObject().getAsJsonObject("user").get("visible").getAsInt() == 0);
        JsonObject user = eva.get("v3/users/self").getAsJsonObject().getAsJsonObject("user");
        assertEquals("Eva de Graaf", user.get("full_name").getAsString());
        // welcome_wizard drops to 0 once the wizard is done, and Monday's office flag of 1 comes
        // from the tap on the Monday circle.
        assertEquals(0, user.get("welcome_wizard").getAsInt());
        assertEquals(1, user.getAsJsonObject("work_schedule").getAsJsonObject("monday").get("office").getAsInt());
    }

    @Test
    public void thePictureSourceMenuOpenWhenTheScreenIsRecreatedCloses() throws Exception {
        SignedInUser.eva();
        // The controller is kept because recreate is called on it later.
        ActivityController<GetUserNameActivity> controller = Robolectric.buildActivity(GetUserNameActivity.class).setup();
        click(controller.get(), R.id.fl_add_button);
        settle(controller.get(), () -> controller.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ImageSourceMenu));

        // recreate destroys the activity and builds a new one from its saved state, which is where
        // restored fragments would come back.
        GetUserNameActivity recreated = controller.recreate().get();

        settle(recreated, () -> recreated.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof ImageSourceMenu));
    }
}
