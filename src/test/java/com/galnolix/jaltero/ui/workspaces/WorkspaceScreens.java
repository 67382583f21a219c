/*
 * Gives the workspace tests their shared setup: signing in the seeded user, following a home card
 * for tomorrow to a screen, and reading the status texts of a workspace list. signIn must run
 * before serverCount, which reads through the stored user. Every wait goes through settle, so each
 * lookup here returns null or an incomplete list until the screens have loaded. The returned
 * intents are only recorded, and callers launch them with start.
 */
package com.galnolix.jaltero.ui.workspaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.google.gson.JsonElement;
import com.vodafone.officespaces.R;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the workspace tests share: a signed-in seeded user, the home's cards for tomorrow, the lists' rows. */
final class WorkspaceScreens {
    /**
     * Taken once when the class loads, in the ISO yyyy-MM-dd form that the query strings use.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /**
     * Set by signIn; serverCount sends its requests through it.
     */
    static SignedInUser user;

    private WorkspaceScreens() {
    }

    static void signIn() throws Exception {
        user = SignedInUser.anna();
    }

    /** Opens the home, picks tomorrow, taps the view on the location's card and follows to the next screen. */
    static Intent fromHome(String location, int viewId) {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        ViewPager2 pages = home.findViewById(R.id.company_view_pager);
        // Waits for the location's card on whichever company page is current.
        settle(() -> card(home, pages.getCurrentItem(), location) != null);
        RecyclerView dates = home.findViewById(R.id.rv_dates);
        // Date position 1 is taken as tomorrow, matching TOMORROW.
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // card returns null until the pager is on page 1 and that page shows the location.
        settle(() -> card(home, 1, location) != null);
        // When the wanted button is hidden, tapping the info container reveals it first.
        if (!card(home, 1, location).findViewById(viewId).isShown()) {
            card(home, 1, location).findViewById(R.id.location_info_container).performClick();
            settle(() -> card(home, 1, location).findViewById(viewId).isShown());
        }
        card(home, 1, location).findViewById(viewId).performClick();
        // The home started the next screen; Robolectric recorded the intent without launching it.
        return shadowOf(home).getNextStartedActivity();
    }

    private static View card(FragmentActivity home, int page, String name) {
        // Null unless the requested page is the pager's current one.
        if (((ViewPager2) home.findViewById(R.id.company_view_pager)).getCurrentItem() != page) return null;
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("f" + page);
        if (fragment == null || fragment.getView() == null) return null;
        RecyclerView list = fragment.getView().findViewById(R.id.locations_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.location_name);
            if (text != null && text.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The status texts of the workspaces the list of the fragment shows, once it shows count of them. */
    static List<String> states(FragmentActivity activity, int pagerId, int count) {
        // The list is cleared on every poll, so it holds only the last pass; fewer or more than
        // count keeps waiting.
        List<String> states = new ArrayList<>();
        settle(() -> {
            states.clear();
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(
                    "f" + ((ViewPager2) activity.findViewById(pagerId)).getCurrentItem());
            collect(page == null ? null : page.getView(), states);
            return states.size() == count;
        });
        return states;
    }

    private static void collect(View root, List<String> states) {
        RecyclerView list = root == null ? null : root.findViewById(R.id.recycler_view_workspaces);
        // A missing or hidden list contributes nothing.
        if (list == null || list.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each laid-out row holds an inner list whose items carry the status texts.
            RecyclerView row = list.getChildAt(i).findViewById(R.id.recycler_view);
            for (int j = 0; row != null && j < row.getChildCount(); j++) {
                states.add(((TextView) row.getChildAt(j).findViewById(R.id.text)).getText().toString());
            }
        }
    }

    /** How many workspaces the server's hierarchy endpoint under the location answers with. */
    static int serverCount(String pathAndQuery) {
        // Every query is made under location 1.
        return count(user.get("v3/locations/1/" + pathAndQuery));
    }

    /**
     * Recursively adds the sizes of every "workspaces" array anywhere in the tree, while
     * primitives count 0. For example, {"floors":[{"workspaces":[a,b]},{"workspaces":[c]}]} gives
     * 2 + 1 = 3.
     */
    private static int count(JsonElement element) {
        int n = 0;
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) n += count(e);
        } else if (element.isJsonObject()) {
            for (var entry : element.getAsJsonObject().entrySet()) {
                n += entry.getKey().equals("workspaces") ? entry.getValue().getAsJsonArray().size() : count(entry.getValue());
            }
        }
        return n;
    }

    static void settle(BooleanSupplier done) {
        SignedInUser.settle(done);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup creates, starts and resumes the activity before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
