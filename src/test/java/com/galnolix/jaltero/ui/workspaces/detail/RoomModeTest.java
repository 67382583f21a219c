/*
 * Robolectric test of room mode on a room's detail screen. It opens room 111 for today through
 * WorkspaceDetailTest.open, brings up the room-mode dialog with three long presses on the toolbar,
 * and enters pins into it. Each result is judged by the toast, by whether the dialog is still
 * added, and by the stored room_mode_config preference. WorkspaceDetailTest.closeAll runs after
 * the test, so the opened activity is destroyed and the selection restored.
 */
package com.galnolix.jaltero.ui.workspaces.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.workspaces.detail.EnableRoomModeDialogFragment;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** J9a: three long presses on a room's toolbar switch room mode; the user's pin turns it on, a wrong one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RoomModeTest {
    /**
     * The pin this test expects to be accepted for the user signed in by SignedInUser.anna(). Any
     * other pin, such as 1357 below, must be refused.
     */
    private static final String PIN = "2468";

    @Before
    public void signIn() throws Exception {
        SignedInUser.anna();
    }

    @After
    public void restoreSelection() {
        WorkspaceDetailTest.closeAll();
    }

    @Test
    public void theRightPinTurnsRoomModeOnAndOffAndAWrongOneIsRefused() {
        WorkspaceDetailActivity activity = WorkspaceDetailTest.open(111, WorkspaceKind.ROOM, LocalDate.now().toString());
        SignedInUser.settle(() -> WorkspaceDetailTest.page(activity) != null);

        DialogFragment enable = askRoomMode(activity);
        enter(enable, "1357");
        SignedInUser.settle(() -> activity.getString(R.string.failed_switch_room_mode).equals(ShadowToast.getTextOfLatestToast()));
        // A refused pin leaves the dialog open and stores no config, so roomModeConfig must still
        // return its empty default.
        assertTrue(enable.isAdded());
        assertEquals("", roomModeConfig());

        enter(enable, PIN);
        // Success shows two ways: the dialog removes itself and the preference now holds a
        // non-empty config.
        SignedInUser.settle(() -> !enable.isAdded() && !roomModeConfig().isEmpty());
        SignedInUser.settle(() -> WorkspaceDetailTest.shown(activity, R.id.title_layout_room_mode));

        DialogFragment disable = askRoomMode(activity);
        // Once room mode is on, the same three presses open a dialog of a different class for
        // switching it off. That dialog still takes the pin and clears the stored config.
        assertFalse(disable instanceof EnableRoomModeDialogFragment);
        enter(disable, PIN);
        SignedInUser.settle(() -> !disable.isAdded() && roomModeConfig().isEmpty());
    }

    private static DialogFragment askRoomMode(WorkspaceDetailActivity activity) {
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.toolbar).performLongClick();
            SignedInUser.settle(() -> true);
        }
        // A one-element array lets the lambda pass the found fragment out, since a captured local
        // must be effectively final. Waiting for the view ensures the layout exists, which enter
        // reads.
        DialogFragment[] dialog = new DialogFragment[1];
        SignedInUser.settle(() -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("room_mode_dialog")) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    /**
     * Requires the dialog's view to exist, as askRoomMode ensures. R.id.code takes the pin and
     * R.id.button submits it.
     */
    private static void enter(DialogFragment dialog, String pin) {
        ((EditText) dialog.getView().findViewById(R.id.code)).setText(pin);
        dialog.getView().findViewById(R.id.button).performClick();
    }

    private static String roomModeConfig() {
        // Reads the preference straight from the app's data manager. It returns an empty string
        // when no room-mode config has been stored.
        IOTPreferences preferences = JalteroApplication.fromContext(RuntimeEnvironment.getApplication()).getDataManager().getPreferences();
        return preferences.getString("room_mode_config", "");
    }
}
