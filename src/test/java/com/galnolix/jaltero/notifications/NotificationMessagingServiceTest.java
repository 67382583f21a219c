/*
 * Drives NotificationMessagingService directly after a user has signed in. A new token must be
 * stored in preferences at once and reach the server later, and a dialog-type push must open a
 * dialog fragment on the resumed activity. Both checks use settle because server registration and
 * dialog display finish asynchronously.
 */
package com.galnolix.jaltero.notifications;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.reservations.ReservationsActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.ServerState;

/** A new push token reaches the server; a push message shows its notification on the open screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessagingServiceTest {
    private NotificationMessagingService service;

    @Before
    public void signIn() throws Exception {
        SignedInUser.anna();
        // create runs the service's onCreate as the system would, so the service is ready for the
        // callbacks the tests then call by hand.
        service = Robolectric.buildService(NotificationMessagingService.class).create().get();
    }

    @Test
    public void aNewTokenIsStoredAndRegistered() {
        service.onNewToken("push-token-1");

        // The preference is checked right away, but registration on the server for user 1 is
        // polled, because only asynchronous work performs it.
        assertEquals("push-token-1", new IOTPreferences(RuntimeEnvironment.getApplication()).getPushToken());
        SignedInUser.settle(() -> "push-token-1".equals(ServerState.notificationToken(1)));
    }

    @Test
    public void aPushMessageShowsTheNotificationDialogOnTheOpenScreen() {
        // setup takes the activity through create, start and resume, so it is the open screen the
        // message is shown on.
        ReservationsActivity screen = Robolectric.buildActivity(ReservationsActivity.class).setup().get();
        Bundle data = new Bundle();
        data.putString("type", "dialog");
        data.putString("notification_id", "2");

        service.onMessageReceived(new RemoteMessage(data));

        // Waits for both the fragment under the tag and its view, because the view exists only
        // after the fragment manager has run the fragment's lifecycle.
        SignedInUser.settle(() -> dialog(screen) != null && dialog(screen).getView() != null);
        View dialog = dialog(screen).getView();
        // The title comes from the server's notification 2, the one named in the notification_id
        // field.
        assertEquals("Do you still need your desk?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    private static DialogFragment dialog(ReservationsActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("notification_dialog_fragment");
    }
}
