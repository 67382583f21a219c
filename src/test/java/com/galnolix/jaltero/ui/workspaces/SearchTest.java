/*
 * Reaches the search screen from the home card for tomorrow and checks its two modes. Expected
 * counts are asked of the server with the same query the screen makes, so they are not fixed in
 * the test. The smart search is checked by rebuilding the server query from the AdvancedSearch the
 * screen puts in its intent.
 */
package com.galnolix.jaltero.ui.workspaces;

import static com.galnolix.jaltero.ui.workspaces.WorkspaceScreens.TOMORROW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnolix.jaltero.ui.search.SearchWorkspaceActivity;
import com.galnolix.jaltero.ui.search.results.SearchResultsActivity;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.search2.AdvancedSearch;

/** A text search lists the matching workspaces; a smart search (time, seats, type) opens the free ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchTest {
    /**
     * Created anew before each test from the home's search button.
     */
    private SearchWorkspaceActivity search;

    @Before
    public void searchFromTheHome() throws Exception {
        WorkspaceScreens.signIn();
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.btn_search);
        search = WorkspaceScreens.start(SearchWorkspaceActivity.class, intent);
    }

    @Test
    public void aTextSearchListsTheMatchingDesks() {
        ((TextView) search.findViewById(R.id.search_text)).setText("B-10");

        // The same text and date the screen searches with, asked of the server directly.
        int matching = WorkspaceScreens.serverCount("hierarchysearch?category=S&searchstring=B-10&date=" + TOMORROW);
        // More than one match makes the check below cover several rows.
        assertTrue(matching > 1);
        // Waits until exactly that many statuses are shown and one of them names the seeded user.
        WorkspaceScreens.settle(() -> WorkspaceScreens.states(search, R.id.view_pager, matching).contains("Anna de Vries"));
    }

    @Test
    public void aSmartSearchOpensTheFreeDesksOfTheChosenTypeAndTime() {
        // The type spinner fills asynchronously; more than one entry guarantees that index 1
        // exists.
        WorkspaceScreens.settle(() -> {
            Spinner types = search.findViewById(R.id.type_spinner);
            return types != null && types.getAdapter() != null && types.getAdapter().getCount() > 1;
        });
        ((Spinner) search.findViewById(R.id.type_spinner)).setSelection(1);
        search.findViewById(R.id.search_button).performClick();

        // The started intent carries the search as a parcelable, which supplies the expected query
        // values.
        Intent next = shadowOf(search).getNextStartedActivity();
        AdvancedSearch asked = next.getParcelableExtra("ADVANCED_SEARCH");
        SearchResultsActivity results = WorkspaceScreens.start(SearchResultsActivity.class, next);

        // getName and getKey are passed as time_from and time_till, which is what the screen sent.
        int free = WorkspaceScreens.serverCount("availablehierarchy?category=S&date=" + TOMORROW
                + "&workplace_type_id=" + asked.getWorkspaceType().objectId() + "&min_nr_of_seats=" + asked.getCapacity()
                + "&time_from=" + asked.getName() + "&time_till=" + asked.getKey());
        assertTrue(free > 0);
        // The results list must show exactly as many workspaces as the server reports free.
        assertEquals(free, WorkspaceScreens.states(results, R.id.workspace_list_view_pager, free).size());
    }
}
