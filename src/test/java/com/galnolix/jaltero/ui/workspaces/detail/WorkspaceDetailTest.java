/*
 * Tests the workspace detail screen for one workspace, kind and date: booking with the play
 * button, anonymizing, cancelling, naming a room, checking in on the clock arc, moving a second
 * desk booking, and the calendar, favourite and blink buttons. open builds each screen from
 * WorkspaceDetailActivity.Companion.start and records its controller in OPENED, so closeAll can
 * destroy every screen after the test. fragment, page and shown reach the ViewPager2 page that is
 * current, through the fragment tag "f" plus its position. Server state is read with
 * SignedInUser.get through workspace, reservations and reservation, and every asynchronous change
 * is awaited with SignedInUser.settle.
 */
package com.galnolix.jaltero.ui.workspaces.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.ui.common.widget.ClockArcView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import app.viewmodel.WorkspaceDetailViewModel2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** A free workspace's detail for a date; booking a period makes the reservation, the actions change it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkspaceDetailTest {
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Two days ahead keeps most bookings clear of today's reservations; the check-in test alone
     * uses TODAY.
     */
    private static final String IN_TWO_DAYS = LocalDate.now().plusDays(2).toString();
    /**
     * Static and shared across the tests; closeAll empties it after each test, and the
     * package-private open and closeAll let other tests in this package use it.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private SignedInUser user;

    @Before
    public void signIn() throws Exception {
        user = SignedInUser.anna();
    }

    @After
    public void restoreSelection() {
        closeAll();
    }

    /** Destroys the opened screens, so no work of theirs outlives the test, and restores the selection. */
    static void closeAll() {
        // The screens are destroyed before the selection is restored, so no screen acts on the
        // restored state.
        OPENED.forEach(ActivityController::destroy);
        OPENED.clear();
        SignedInUser.restoreSelection();
    }

    @Test
    public void bookingAFreePeriodMakesItTheUsersAnonymizeHidesItAndCancelFreesIt() {
        WorkspaceDetailActivity activity = open(102, WorkspaceKind.DESK, IN_TWO_DAYS);
        book(activity);

        JsonObject reservation = reservation(102, IN_TWO_DAYS);
        assertEquals(1, reservation.get("user_id").getAsInt());
        // Once the booking shows, the status text ends with the booking user's full name.
        String status = ((TextView) page(activity).findViewById(R.id.bottomtext)).getText().toString();
        assertTrue(status, status.endsWith("Anna de Vries"));

        page(activity).findViewById(R.id.anonymize_button).performClick();
        // Anonymizing sets visible to 0 on the reservation and leaves the button selected.
        SignedInUser.settle(() -> reservation(102, IN_TWO_DAYS).get("visible").getAsInt() == 0
                && page(activity).findViewById(R.id.anonymize_button).isSelected());

        page(activity).findViewById(R.id.play_button).performClick();
        // Pressing play again on the user's own booking cancels it: the reservation list empties
        // and the free period's play arrow returns.
        SignedInUser.settle(() -> reservations(102, IN_TWO_DAYS).isEmpty() && shown(activity, R.id.play_arrow_icon));
    }

    @Test
    public void aBookedRoomTakesTheMeetingName() {
        WorkspaceDetailActivity activity = open(112, WorkspaceKind.ROOM, IN_TWO_DAYS);
        book(activity);

        page(activity).findViewById(R.id.name_button).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        // The meeting name dialog lives in the page fragment's child fragment manager, not the
        // activity's.
        SignedInUser.settle(() -> (dialog[0] = (DialogFragment) fragment(activity).getChildFragmentManager()
                .findFragmentByTag("meeting_name")) != null && dialog[0].getDialog() != null);
        Dialog shown = dialog[0].getDialog();
        ((EditText) shown.findViewById(R.id.meeting_name)).setText("Sprint review");
        ((androidx.appcompat.app.AlertDialog) shown).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The name is stored as the reservation's descr and shown on the page.
        SignedInUser.settle(() -> "Sprint review".equals(reservation(112, IN_TWO_DAYS).get("descr").getAsString())
                && "Sprint review".contentEquals(((TextView) page(activity).findViewById(R.id.room_name)).getText()));
    }

    @Test
    public void todaysBookingChecksInOnTheArc() {
        WorkspaceDetailActivity activity = open(102, WorkspaceKind.DESK, TODAY);
        book(activity);

        ClockArcView arc = page(activity).findViewById(R.id.arcview);
        // The bitmap takes the arc's laid-out size; Bitmap.createBitmap throws on a zero width or
        // height, so the arc must be laid out first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(arc.getWidth(), arc.getHeight(), Bitmap.Config.ARGB_8888));
        arc.draw(canvas);
        // The private check-in rectangle is read by reflection; the next check compares ovals by
        // identity, so the drawn arc must use this same RectF object.
        RectF checkIn = checkInRect(arc);
        // The badge has a paint: a device's canvas throws on a null one.
        assertTrue(IntStream.range(0, shadowOf(canvas).getArcPaintHistoryCount()).mapToObj(shadowOf(canvas)::getDrawnArc)
                .anyMatch(drawn -> drawn.oval == checkIn && drawn.paint != null));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the centre of the check-in rectangle, with the same time, make a tap
        // there.
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, checkIn.centerX(), checkIn.centerY(), 0));
        arc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, checkIn.centerX(), checkIn.centerY(), 0));

        SignedInUser.settle(() -> reservation(102, TODAY).get("checked_in").getAsInt() == 1);
    }

    @Test
    public void aSecondDeskOnTheSameDayOffersContinueWhichMovesTheReservation() {
        // Desk A-001 (id 101) is booked for the same day, so pressing play on desk 102 brings up
        // the "already booked" dialog.
        user.call("POST", "v3/reservations", "{\"workplace_code\":\"A-001\",\"date\":\"" + IN_TWO_DAYS + "\"}");
        WorkspaceDetailActivity activity = open(102, WorkspaceKind.DESK, IN_TWO_DAYS);
        SignedInUser.settle(() -> shown(activity, R.id.play_arrow_icon));
        page(activity).findViewById(R.id.play_button).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        SignedInUser.settle(() -> (dialog[0] = (DialogFragment) fragment(activity).getChildFragmentManager()
                .findFragmentByTag("notification_dialog_fragment")) != null && dialog[0].getDialog() != null);
        ((androidx.appcompat.app.AlertDialog) dialog[0].getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Continuing moves the booking: 101 has no reservation left, and 102 shows the stop icon
        // as the user's.
        SignedInUser.settle(() -> reservations(101, IN_TWO_DAYS).isEmpty() && shown(activity, R.id.stop_icon));
        assertEquals(1, reservation(102, IN_TWO_DAYS).get("user_id").getAsInt());
    }

    /** A refused booking of the later period leaves it selected: cancel then acts on it, not on her earlier booking. */
    @Test
    public void aRefusedBookingKeepsTheSelectedPeriod() {
        // Books room R-002 (id 112) from 00:00 to 01:00, so the screen opens on her booking, shown
        // with the stop icon.
        user.call("POST", "v3/reservations", "{\"workplace_code\":\"R-002\",\"date\":\"" + IN_TWO_DAYS
                + "\",\"time_from\":\"00:00\",\"time_till\":\"01:00\"}");
        WorkspaceDetailActivity activity = open(112, WorkspaceKind.ROOM, IN_TWO_DAYS);
        SignedInUser.settle(() -> shown(activity, R.id.stop_icon));
        // The test uses the page fragment's view model directly, to select and reserve periods
        // without touching the arc.
        WorkspaceDetailViewModel2 viewModel = new ViewModelProvider(fragment(activity)).get(WorkspaceDetailViewModel2.class);
        viewModel.arcSelected(40);
        // Selecting another point on the arc shows a free period, with the play arrow.
        SignedInUser.settle(() -> shown(activity, R.id.play_arrow_icon));

        viewModel.reserveWorkspace(10, 10, false);
        // The server refuses this booking and the screen shows a dialog, which the test dismisses
        // before cancelling.
        SignedInUser.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        viewModel.removeReservation();

        // The poll ends either when the list empties or when a dialog shows; the assertion then
        // decides, and needs the earlier booking to still be there.
        SignedInUser.settle(() -> reservations(112, IN_TWO_DAYS).isEmpty()
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, reservations(112, IN_TWO_DAYS).size());
    }

    @Test
    public void aLaterReservationShowsFromAndTill() {
        WorkspaceDetailActivity activity = open(121, WorkspaceKind.DESK, LocalDate.now().plusDays(1).toString());
        // Workspace 121 holds the seeded reservation for tomorrow, so the status reads its times
        // and the user's name.
        SignedInUser.settle(() -> shown(activity, R.id.bottomtext) && "In use from 09:00 till 17:00 By Anna de Vries"
                .contentEquals(((TextView) page(activity).findViewById(R.id.bottomtext)).getText()));
    }

    /** Without the Outlook app installed, the app asks for the web link, which a browser opens. */
    @Test
    public void theOutlookButtonOpensTheServersEventLink() {
        WorkspaceDetailActivity activity = open(112, WorkspaceKind.ROOM, IN_TWO_DAYS);
        SignedInUser.settle(() -> shown(activity, R.id.play_arrow_icon) && shown(activity, R.id.btn_outlook));
        page(activity).findViewById(R.id.btn_outlook).performClick();
        Intent[] opened = new Intent[1];
        SignedInUser.settle(() -> (opened[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The started intent carries the link the server returned, which opens the calendar's
        // compose page.
        assertTrue(opened[0].getDataString(), opened[0].getDataString().startsWith("https://outlook.office.com/calendar/deeplink/compose?subject=Canal"));
    }

    @Test
    public void favouriteAndBlinkReachTheirEndpoints() {
        WorkspaceDetailActivity activity = open(102, WorkspaceKind.DESK, IN_TWO_DAYS);
        // The star shows before the desk has loaded; it acts once the free period is offered.
        SignedInUser.settle(() -> shown(activity, R.id.play_arrow_icon) && shown(activity, R.id.favorite_button));
        assertFalse(favourite(102));

        page(activity).findViewById(R.id.favorite_button).performClick();
        // The click stores favorited 1 on the server and leaves the star selected.
        SignedInUser.settle(() -> favourite(102) && page(activity).findViewById(R.id.favorite_button).isSelected());

        page(activity).findViewById(R.id.info_button).performClick();
        SignedInUser.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The info button asks the workspace to blink and confirms it with a dialog whose message
        // is blinking_workplace.
        assertEquals(activity.getString(R.string.blinking_workplace),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Builds the screen up to resumed through ActivityController.setup and records the controller,
     * so closeAll destroys it after the test.
     */
    static WorkspaceDetailActivity open(long workspaceId, WorkspaceKind kind, String date) {
        ActivityController<WorkspaceDetailActivity> controller = Robolectric.buildActivity(WorkspaceDetailActivity.class,
                WorkspaceDetailActivity.Companion.start(RuntimeEnvironment.getApplication(), date, kind, workspaceId)).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Books the period the screen offers first with the play button and waits for it to show as the user's. */
    private void book(WorkspaceDetailActivity activity) {
        // Waits for a free period, presses play, and waits for the stop icon that marks the
        // booking as the user's.
        SignedInUser.settle(() -> shown(activity, R.id.play_arrow_icon));
        page(activity).findViewById(R.id.play_button).performClick();
        SignedInUser.settle(() -> shown(activity, R.id.stop_icon));
    }

    static Fragment fragment(WorkspaceDetailActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.workspace_detail_view_pager);
        // ViewPager2 tags its page fragments "f" plus the item id, which is the position here; the
        // result is null before the page is attached.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    static View page(WorkspaceDetailActivity activity) {
        Fragment fragment = fragment(activity);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * False while the page is missing; otherwise true only if the view and all its ancestors are
     * visible. The id has to exist in the page layout.
     */
    static boolean shown(WorkspaceDetailActivity activity, int id) {
        View page = page(activity);
        return page != null && page.findViewById(id).isShown();
    }

    /**
     * Reflection gives no access to a private field unless setAccessible is called first; any
     * failure becomes an AssertionError.
     */
    private static RectF checkInRect(ClockArcView arc) {
        try {
            Field field = ClockArcView.class.getDeclaredField("checkInRect");
            field.setAccessible(true);
            return (RectF) field.get(arc);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject workspace(long workspaceId, String date) {
        return user.get("v3/workplaces/" + workspaceId + "?date=" + date).getAsJsonObject().getAsJsonObject("workplace");
    }

    private JsonArray reservations(long workspaceId, String date) {
        return workspace(workspaceId, date).getAsJsonArray("reservations");
    }

    /**
     * Fails unless there is exactly one reservation, so checks that expect none go through
     * reservations.
     */
    private JsonObject reservation(long workspaceId, String date) {
        JsonArray reservations = reservations(workspaceId, date);
        assertEquals(1, reservations.size());
        return reservations.get(0).getAsJsonObject();
    }

    /**
     * Always reads the favourite state for IN_TWO_DAYS, whatever date the screen shows;
     * self.favorited is 1 for the signed-in user's favourite.
     */
    private boolean favourite(long workspaceId) {
        return workspace(workspaceId, IN_TWO_DAYS).getAsJsonObject("self").get("favorited").getAsInt() == 1;
    }
}
