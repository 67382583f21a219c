/*
 * Drives LocationsActivity on a tall screen and compares its location rows with the server's
 * listing for the same date. The settleRows, list and row helpers read the rows laid out in the
 * ViewPager2 page's RecyclerView, and return nothing until that page is current and attached. The
 * tests cover switching dates; toggling the favourite star and reloading; the favourites filter's
 * adapter notifications; the team chip filter and colleague avatars; the department picker before
 * the team-zone screen; and the update note across recreation. The selected date lives in the
 * static DateSelection, so it is restored before and after each test.
 */
package com.galnolix.jaltero.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.filter.LocationsAdapter;
import app.state.DateSelection;

/**
 * The home lists the company's locations per date with their counts; the star keeps a favourite;
 * the team chip keeps the locations where colleagues book; the team-zone row asks a department first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeTest {
    /**
     * Signed-in user, used for direct server reads.
     */
    private SignedInUser user;

    @Before
    public void signIn() throws Exception {
        user = SignedInUser.anna();
        // The selected date is static state in DateSelection, so a date picked in one test would
        // otherwise carry into the next.
        SignedInUser.restoreSelection();
    }

    @After
    public void restoreSelection() {
        SignedInUser.restoreSelection();
    }

    @Test
    public void theHomeListsTodaysLocationsAndAnotherDateReloadsThem() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        String today = LocalDate.now().toString();
        // Page 0 holds today's rows; each row's desk text must equal the server's seats_available
        // for its name.
        assertEquals(serverCounts(today), settleRows(home, 0));

        RecyclerView dates = home.findViewById(R.id.rv_dates);
        // Date position 1 is tomorrow: the click must update DateSelection and move the pager to
        // page 1, whose rows must match tomorrow's server counts.
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();

        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow, DateSelection.getSelectedDate());
        assertEquals(serverCounts(tomorrow), settleRows(home, 1));
    }

    @Test
    public void theStarTogglesAFavouriteThatTheServerKeeps() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        settleRows(home, 0);
        assertTrue(serverFavourite("Amsterdam HQ"));

        // The location must start as a favourite, so the click must clear it on the server.
        row(home, "Amsterdam HQ").findViewById(R.id.location_info_container).performClick();
        // The card is bound anew as it opens: it counts once it shows again.
        SignedInUser.settle(() -> row(home, "Amsterdam HQ") != null
                && row(home, "Amsterdam HQ").findViewById(R.id.btn_favorite).getVisibility() == View.VISIBLE);
        // Looked up again after settling, because the bound row view may have been replaced.
        row(home, "Amsterdam HQ").findViewById(R.id.btn_favorite).performClick();

        // After the server drops the pin, a reload must rebind the star to the "add to favorites"
        // description.
        SignedInUser.settle(() -> !serverFavourite("Amsterdam HQ"));
        ((LocationsActivity) home).reloadLocations();
        SignedInUser.settle(() -> row(home, "Amsterdam HQ") != null && home.getString(R.string.add_to_favorites)
                .contentEquals(row(home, "Amsterdam HQ").findViewById(R.id.btn_favorite).getContentDescription()));
        assertFalse(serverFavourite("Amsterdam HQ"));
    }

    @Test
    public void theFavouritesFilterChangesTheCountOnlyWithTheListsNotifications() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        settleRows(home, 0);
        LocationsAdapter adapter = (LocationsAdapter) list(home, 0).getAdapter();
        // notified starts at the current count and follows only insert and remove notifications;
        // onChanged is not tracked, so a filter that changes items without range notifications
        // makes it differ from getItemCount.
        int[] notified = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notified[0] -= itemCount;
            }
        });

        // The count is compared right after the call and again after the list settles on Amsterdam
        // HQ alone, so both the immediate change and any later one must be notified.
        adapter.applyFilterMode(1);

        assertEquals(notified[0], adapter.getItemCount());
        SignedInUser.settle(() -> settleRows(home, 0).keySet().equals(Set.of("Amsterdam HQ")));
        assertEquals(notified[0], adapter.getItemCount());
    }

    @Test
    public void theTeamChipKeepsTheLocationWhereTheTeamBooksWithItsColleagues() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        settleRows(home, 0);
        RecyclerView chips = home.findViewById(R.id.rv_filters);
        // The chips bind asynchronously; the third one must be the team chip.
        SignedInUser.settle(() -> chips.getChildCount() == 3);
        assertEquals("Team Blue", ((TextView) chips.getChildAt(2).findViewById(R.id.text)).getText().toString());
        chips.getChildAt(2).performClick();

        // Bram (a desk) and Chloe (a room) of Team Blue book in Amsterdam today (seed); nobody in Rotterdam.
        SignedInUser.settle(() -> settleRows(home, 0).keySet().equals(Set.of("Amsterdam HQ")));
        // Two colleague avatars are shown, and no third.
        assertTrue(row(home, "Amsterdam HQ").findViewById(R.id.colleague_image_2).isShown());
        assertFalse(row(home, "Amsterdam HQ").findViewById(R.id.colleague_image_3).isShown());
    }

    @Test
    public void aUserWithoutADepartmentPicksOneBeforeTheTeamZoneListOpens() throws Exception {
        // Switches to a user without a department before the activity is built.
        SignedInUser.chloe();
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        settleRows(home, 0);
        row(home, "Amsterdam HQ").findViewById(R.id.location_info_container).performClick();
        // Opening the card reveals the team-zone row; the click must ask for a department before
        // navigating.
        SignedInUser.settle(() -> row(home, "Amsterdam HQ").findViewById(R.id.navigate_to_team_zone_container).isShown());
        row(home, "Amsterdam HQ").findViewById(R.id.navigate_to_team_zone_container).performClick();

        // The department picker (after the server's app-update dialog), once the departments have come
        SignedInUser.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        // Item 2 of the picker must store department id 3 in IOTPreferences and start the next
        // screen with the TEAM_ZONE filter.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Intent[] next = new Intent[1];
        // The started intent is caught inside the polling condition, because it appears only after
        // the department request completes.
        SignedInUser.settle(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("TEAM_ZONE", next[0].getStringExtra("EXTRA_FILTER_ON_OPEN"));
        assertEquals(Integer.valueOf(3), new IOTPreferences(home).getDepartmentId());
    }

    @Test
    public void theUpdateNoteComesBackWhenTheScreenIsRecreatedAndItsButtonStillMarksItSeen() {
        ActivityController<LocationsActivity> controller = Robolectric.buildActivity(LocationsActivity.class).setup();
        // The update note is shown as a dialog fragment tagged "update_info_dialog".
        SignedInUser.settle(() -> controller.get().getSupportFragmentManager().findFragmentByTag("update_info_dialog") != null);

        FragmentActivity home = controller.recreate().get();

        DialogFragment[] shown = new DialogFragment[1];
        // After recreation, the restored fragment must show its dialog again; the loop keeps the
        // found fragment for the checks below.
        SignedInUser.settle(() -> (shown[0] = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("update_info_dialog")) != null
                && shown[0].getDialog() != null && shown[0].getDialog().isShowing());
        DialogFragment note = shown[0];
        assertEquals("What's new", ((TextView) note.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // The OK button must still mark the note as seen on the server, so the unseen list for app
        // version 2.13.0 becomes empty.
        note.getDialog().findViewById(R.id.btn_ok).performClick();
        SignedInUser.settle(() -> user.get("v3/app_updates?unseen=1&max_app_version=2.13.0").getAsJsonObject().getAsJsonArray("app_updates").isEmpty());
    }

    /** Name -> free desks of the page's location rows, once the page shows them. */
    static Map<String, String> settleRows(FragmentActivity home, int page) {
        // TreeMap keeps a stable name order, which makes failure output easy to compare; the map
        // itself is compared by its entries.
        Map<String, String> rows = new TreeMap<>();
        SignedInUser.settle(() -> {
            // Cleared on each poll so rows from an earlier, partly bound pass do not linger.
            rows.clear();
            RecyclerView list = list(home, page);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.location_name);
                // Children without a location_name view are skipped, so only location rows are
                // counted.
                if (name != null) {
                    rows.put(name.getText().toString(),
                            ((TextView) list.getChildAt(i).findViewById(R.id.desks_amount_text)).getText().toString());
                }
            }
            // Settles as soon as any row shows, so a caller expecting a specific set must poll
            // again, as the filter tests do.
            return !rows.isEmpty();
        });
        return rows;
    }

    private static RecyclerView list(FragmentActivity home, int page) {
        // Returns null unless the pager is on the requested page, so rows from another page are
        // never read.
        if (((ViewPager2) home.findViewById(R.id.company_view_pager)).getCurrentItem() != page) return null;
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // here is the page position.
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("f" + page);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.locations_recycler_view);
    }

    private static View row(FragmentActivity home, String name) {
        // Assumes page 0 is showing; if it is not, list is null and this throws.
        RecyclerView list = list(home, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.location_name);
            if (text != null && text.getText().toString().equals(name)) return list.getChildAt(i);
        }
        // Null when no attached row has the name, for example while the list is rebinding; callers
        // settle on a non-null result.
        return null;
    }

    private Map<String, String> serverCounts(String date) {
        Map<String, String> counts = new TreeMap<>();
        for (JsonElement location : locations(date)) {
            JsonObject l = location.getAsJsonObject();
            // seats_available is read as a string so it compares directly with the desk text on
            // screen.
            counts.put(l.get("location_name").getAsString(), l.get("seats_available").getAsString());
        }
        return counts;
    }

    private boolean serverFavourite(String name) {
        for (JsonElement location : locations(LocalDate.now().toString())) {
            JsonObject l = location.getAsJsonObject();
            // The pinned value 1 marks a favourite in today's listing; a missing name is an
            // AssertionError rather than false.
            if (l.get("location_name").getAsString().equals(name)) return l.get("pinned").getAsInt() == 1;
        }
        throw new AssertionError("No location " + name);
    }

    private Iterable<JsonElement> locations(String date) {
        // Reads the company's locations for one date in the server's order.
        return user.get("v3/companies/1/locations?date=" + date).getAsJsonObject().getAsJsonArray("locations");
    }
}
