/*
 * Tests InboxActivity against the local server, reading the list from the rows its RecyclerView
 * has laid out and the dialog from the fragment tagged notification_dialog_fragment. Both tests
 * wait for the two rows and open the desk question. The first checks that opening it marks
 * notification 2 seen on the server, and that the first vertical button starts
 * WorkspaceDetailActivity with workspace id 121. The second applies the first filter and answers
 * with the right button, after which the server marks the notification closed and seen.
 */
package com.galnolix.jaltero.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The inbox lists the notifications; one opens in the dialog, is seen, and its button opens the desk. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    private SignedInUser anna;

    @Before
    public void signIn() throws Exception {
        anna = SignedInUser.anna();
    }

    @After
    public void restoreSelection() {
        SignedInUser.restoreSelection();
    }

    @Test
    public void aNotificationOpensSeenAndItsButtonShowsTheDesk() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        SignedInUser.settle(() -> titles(inbox).size() == 2);
        // The titles are sorted before comparing, since the test checks which notifications are
        // listed, not their order.
        assertEquals(List.of("Do you still need your desk?", "Welcome"), titles(inbox).stream().sorted().toList());
        // Notification 2 is the desk question; it starts unseen, so the later wait shows that
        // opening it is what marked it seen.
        assertFalse(seen(2));

        row(inbox, "Do you still need your desk?").performClick();
        // Both the fragment and its view are awaited, since they may not exist yet when the click
        // returns.
        SignedInUser.settle(() -> dialog(inbox) != null && dialog(inbox).getView() != null);
        View dialog = dialog(inbox).getView();
        assertEquals("Do you still need your desk?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        SignedInUser.settle(() -> seen(2));

        ViewGroup navigation = dialog.findViewById(R.id.container_buttons_vertical);
        assertEquals("Show desk", ((TextView) navigation.getChildAt(0)).getText().toString());
        navigation.getChildAt(0).performClick();

        // The button's intent is only recorded by the shadow, so the detail screen is inspected
        // through the intent rather than opened.
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(WorkspaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(121L, detail.getLongExtra("EXTRA_WORKSPACE_ID", -1));
    }

    @Test
    public void thePendingFilterKeepsOnlyTheQuestionWhoseAnswerTheServerKeeps() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        SignedInUser.settle(() -> titles(inbox).size() == 2);
        RecyclerView filters = inbox.findViewById(R.id.rv_filters);
        // The wait compares the whole list with one title, so a row left over from before the
        // filter fails it.
        filters.getChildAt(0).performClick();
        SignedInUser.settle(() -> titles(inbox).equals(List.of("Do you still need your desk?")));

        row(inbox, "Do you still need your desk?").performClick();
        SignedInUser.settle(() -> dialog(inbox) != null && dialog(inbox).getView() != null);
        dialog(inbox).getView().findViewById(R.id.btn_right).performClick();

        SignedInUser.settle(() -> anna.get("v3/notifications/2").getAsJsonObject().getAsJsonObject("notification")
                .get("closed").getAsBoolean());
        // Checked only after closed is true, so it shows the answer also left the notification
        // seen.
        assertTrue(seen(2));
    }

    private boolean seen(int id) {
        return anna.get("v3/notifications/" + id).getAsJsonObject().getAsJsonObject("notification").get("seen").getAsBoolean();
    }

    private static DialogFragment dialog(InboxActivity inbox) {
        return (DialogFragment) inbox.getSupportFragmentManager().findFragmentByTag("notification_dialog_fragment");
    }

    /**
     * Only rows the RecyclerView has laid out as children are read, so a row not laid out is not
     * counted.
     */
    private static List<String> titles(InboxActivity inbox) {
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static View row(InboxActivity inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.rv_inbox);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns the first laid-out row whose title matches exactly; the test fails when none
            // does.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + title);
    }
}
