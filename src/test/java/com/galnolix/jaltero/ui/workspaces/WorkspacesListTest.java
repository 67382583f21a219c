package com.galnolix.jaltero.ui.workspaces;

import static com.galnolix.jaltero.ui.workspaces.WorkspaceScreens.TOMORROW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J7: from the home, a location's desks for the chosen date with their state; a filter asks its own endpoint. */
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

        List<String> states = WorkspaceScreens.states(desks, R.id.workspace_list_view_pager,
                WorkspaceScreens.serverCount("hierarchy?category=S&date=" + TOMORROW));
        assertTrue(states.size() > 1);
        assertTrue(states.contains("Anna de Vries"));
    }

    @Test
    public void theFavouritesFilterListsOnlyTheFavouriteDesks() {
        Intent intent = WorkspaceScreens.fromHome("Amsterdam HQ", R.id.navigate_to_favorite_desks_container);
        WorkspacesActivity desks = WorkspaceScreens.start(WorkspacesActivity.class, intent);

        assertEquals(1, WorkspaceScreens.serverCount("favoriteshierarchy?category=S&date=" + TOMORROW));
        assertEquals(List.of("Anna de Vries"), WorkspaceScreens.states(desks, R.id.workspace_list_view_pager, 1));
    }
}
