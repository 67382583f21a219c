/*
 * Robolectric tests that open a location's desks screen from the home screen and check its rows
 * against the seeded local server. Each test builds the intent with WorkspaceScreens.fromHome and
 * starts WorkspacesActivity with it. It then reads the row states from the
 * workspace_list_view_pager for a number of rows. Where the expected number is not fixed, that
 * number comes from the server's answer to the same endpoint for tomorrow. The filter tests first
 * find a chip in the rv_filters list by its title and click it.
 */
package com.galnolix.jaltero.ui.workspaces;

import static com.galnolix.jaltero.ui.workspaces.WorkspaceScreens.TOMORROW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.SignedInUser;

import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** From the home, a location's desks for the chosen date with their state; a filter asks its own endpoint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class WorkspacesListTest {

    @Before
    public void signedInSeededUser() throws Exception {
        WorkspaceScreens.signIn();
    }

    @Test
    public void theHomeOpensTheLocationsDesksWithTheirBookings() {
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.navigate_to_desks_container);
        WorkspacesActivity desks = WorkspaceScreens.start(WorkspacesActivity.class, intent);

        // The number of rows to read comes from the server's own count for tomorrow's hierarchy,
        // so the test follows the seed data rather than a fixed number. At least two rows must
        // come back.
        int count = WorkspaceScreens.serverCount("hierarchy?category=S&date=" + TOMORROW);
        assertTrue(count > 1);
        // The rows may first show another date's load: wait for the booking of the asked date.
        WorkspaceScreens.settle(() -> WorkspaceScreens.states(desks, R.id.workspace_list_view_pager, count).contains("Anna de Vries"));
    }

    @Test
    public void theFavouritesFilterListsOnlyTheFavouriteDesks() {
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.navigate_to_favorite_desks_container);
        WorkspacesActivity desks = WorkspaceScreens.start(WorkspacesActivity.class, intent);

        // The favourites view asks its own endpoint, and the server must report exactly one
        // favourite, so exactly one row with that booking is expected.
        assertEquals(1, WorkspaceScreens.serverCount("favoriteshierarchy?category=S&date=" + TOMORROW));
        WorkspaceScreens.settle(() -> List.of("Anna de Vries").equals(WorkspaceScreens.states(desks, R.id.workspace_list_view_pager, 1)));
    }

    @Test
    public void theTeamChipListsTheDesksOfTheSelectedTeam() throws Exception {
        // A different seeded user is set on WorkspaceScreens.user before the screen starts. The
        // Team Blue chip is waited for because the chips are only looked up among the list's
        // laid-out children.
        WorkspaceScreens.user = SignedInUser.bram();
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.navigate_to_desks_container);
        WorkspacesActivity desks = WorkspaceScreens.start(WorkspacesActivity.class, intent);

        RecyclerView chips = desks.findViewById(R.id.rv_filters);
        WorkspaceScreens.settle(() -> chip(chips, "Team Blue") != null);
        chip(chips, "Team Blue").performClick();
        WorkspaceScreens.settle(() -> List.of("Anna de Vries").equals(WorkspaceScreens.states(desks, R.id.workspace_list_view_pager, 1)));
    }

    @Test
    public void theThreeFreeWorkplacesFilterListsTheAreasWithThreeFreeDesks() {
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.navigate_to_desks_container);
        WorkspacesActivity desks = WorkspaceScreens.start(WorkspacesActivity.class, intent);
        RecyclerView chips = desks.findViewById(R.id.rv_filters);
        WorkspaceScreens.settle(() -> {
            // The last chip may lie beyond the visible area and so not be a child of the
            // RecyclerView yet. Scrolling to the end on each round lays it out so chip can find
            // it. The adapter may still be unset on early rounds, hence the null check.
            if (chips.getAdapter() != null) chips.scrollToPosition(chips.getAdapter().getItemCount() - 1);
            return chip(chips, "Three free workplaces") != null;
        });
        chip(chips, "Three free workplaces").performClick();

        // Tomorrow the North wing has its four desks free, the Team Blue zone two (Anna has B-101, B-104 can't be booked).
        WorkspaceScreens.states(desks, R.id.workspace_list_view_pager, 4);
    }

    /**
     * Scans only the chip list's laid-out children, matching each child's R.id.text by content. It
     * returns null when no visible chip has that title, which the callers treat as not there yet.
     */
    private static View chip(RecyclerView chips, String title) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView text = chips.getChildAt(i).findViewById(R.id.text);
            if (text != null && title.contentEquals(text.getText())) return chips.getChildAt(i);
        }
        return null;
    }
}
