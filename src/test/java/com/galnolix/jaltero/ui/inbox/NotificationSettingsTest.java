/*
 * Opens the notification settings screen as the signed-in user, checks that the first row shows
 * the reminder setting with the choice the server holds, then picks the next option and waits
 * until the server reports the new push value. The screen loads asynchronously, so each check is a
 * condition handed to SignedInUser.settle rather than a single read.
 */
package com.galnolix.jaltero.ui.inbox;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.SignedInUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification settings show the stored choices; another choice is stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    /**
     * Kept from signIn so storedValue can query the server as this same user through its get
     * method.
     */
    private SignedInUser anna;

    @Before
    public void signIn() throws Exception {
        anna = SignedInUser.anna();
    }

    @Test
    public void aSettingShowsItsStoredChoiceAndKeepsANewOne() {
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.rv_inbox);
        // The rows appear only after the settings arrive, so the children are read only once there
        // are two of them.
        SignedInUser.settle(() -> list.getChildCount() == 2);
        View reminder = list.getChildAt(0);
        assertEquals("Reservation reminder", ((TextView) reminder.findViewById(R.id.tv_notification_setting_title)).getText().toString());
        Spinner options = reminder.findViewById(R.id.sp_notification_setting_options);
        assertEquals("30 minutes before", options.getSelectedItem());

        // Index 1 is the option after the stored one; the test expects the server to hold
        // push_value 15 for it.
        options.setSelection(1);
        SignedInUser.settle(() -> "15".equals(storedValue("reservation_reminder")));
    }

    /**
     * Walks the server's notification_settings array for the entry whose key matches and returns
     * its push_value as a string. A missing key fails the test with an AssertionError instead of
     * returning null.
     */
    private String storedValue(String key) {
        for (JsonElement setting : anna.get("v3/users/1/notification_settings").getAsJsonObject().getAsJsonArray("notification_settings")) {
            JsonObject s = setting.getAsJsonObject();
            if (s.get("key").getAsString().equals(key)) return s.get("push_value").getAsString();
        }
        throw new AssertionError("No setting " + key);
    }
}
