package com.galnolix.jaltero.ui.onboarding;

import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.click;
import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.settle;
import static com.galnolix.jaltero.ui.onboarding.OnboardingTest.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vodafone.officespaces.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import localserver.Accounts;
import localserver.ApiServer;

/** The welcome wizard (J4): name, visibility and working days of a user the server flags for it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeWizardTest {

    @Test
    public void nameVisibilityAndScheduleAreStored() throws Exception {
        String server = ApiServer.start();
        ApiServer.reset();
        String token = Accounts.issueTokens("eva@code.officeco.example")[1];
        new IOTPreferences(RuntimeEnvironment.getApplication()).setIdToken(token);

        Activity name = Robolectric.buildActivity(GetUserNameActivity.class).setup().get();
        type(name, R.id.et_user_name, "Eva de Graaf");
        click(name, R.id.bt_start_button);
        Intent next = settle(name, () -> false, name);

        Activity visibility = Robolectric.buildActivity(VisibilityActivity.class, next).setup().get();
        settle(visibility, () -> ((android.widget.Checkable) visibility.findViewById(R.id.visibility_switch)).isChecked());
        click(visibility, R.id.visibility_switch);
        click(visibility, R.id.btn_continue);
        next = settle(visibility, () -> false, visibility);

        Activity schedule = Robolectric.buildActivity(HybridWorkScheduleOnboardingActivity.class, next).setup().get();
        settle(schedule, () -> schedule.findViewById(R.id.weekday_circle_monday) != null);
        click(schedule, R.id.weekday_circle_monday);
        click(schedule, R.id.button);
        click(schedule, R.id.button);
        next = settle(schedule, () -> false, schedule);
        assertEquals(LocationsActivity.class.getName(), next.getComponent().getClassName());

        JsonObject user = get(server + "v3/users/self", token).getAsJsonObject("user");
        assertEquals("Eva de Graaf", user.get("full_name").getAsString());
        assertEquals(0, user.get("visible").getAsInt());
        assertEquals(0, user.get("welcome_wizard").getAsInt());
        assertEquals(1, user.getAsJsonObject("work_schedule").getAsJsonObject("monday").get("office").getAsInt());
    }

    private static JsonObject get(String url, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
