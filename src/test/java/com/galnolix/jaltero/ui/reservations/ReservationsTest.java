/*
 * Tests the reservations screens: the desk tab lists the seeded reservation, whose row opens the
 * workspace detail; the room tab shows its empty state; and the older hierarchy screen offers one
 * tab per kind. Pages are found through the fragment tags that ViewPager2 gives them ("f" plus the
 * position), and rows only through the RecyclerView children that have been laid out. The h2000dp
 * qualifier gives a tall screen, so the rows are laid out and exist as children.
 */
package com.galnolix.jaltero.ui.reservations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import org.robolectric.annotation.Config;

/** My reservations per kind; a reserved workspace opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReservationsTest {

    @Before
    public void signIn() throws Exception {
        SignedInUser.anna();
    }

    @After
    public void restoreSelection() {
        SignedInUser.restoreSelection();
    }

    @Test
    public void theDeskTabListsTheReservedDeskWhichOpensItsDetail() {
        ReservationsActivity activity = Robolectric.buildActivity(ReservationsActivity.class).setup().get();
        View[] desk = new View[1];
        // Waits until page 0 exists and one of its laid-out rows holds an arc view; desk[0] keeps
        // the view the poll found.
        SignedInUser.settle(() -> (desk[0] = findById(page(activity, 0), R.id.arcview)) != null);

        ((View) desk[0].getParent().getParent()).performClick();

        // The click on the arc's grandparent, the row container, has started the detail screen
        // synchronously, so no polling is needed here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkspaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 121 is the seeded desk that holds the signed-in user's reservation.
        assertEquals(121L, detail.getLongExtra("EXTRA_WORKSPACE_ID", -1));
    }

    @Test
    public void theRoomTabWithoutReservationsSaysSo() {
        ReservationsActivity activity = Robolectric.buildActivity(ReservationsActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        String noRooms = activity.getString(R.string.no_rooms_found);
        // Page 1 is only created after the tab is selected, so the poll tolerates a null page
        // before it compares the empty-state text.
        SignedInUser.settle(() -> page(activity, 1) != null
                && noRooms.contentEquals(((TextView) page(activity, 1).findViewById(R.id.no_data_text_view)).getText()));
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.no_data_layout).getVisibility());
        // With no rooms, the empty layout shows and the list is gone, rather than showing an empty
        // list.
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.recycler_view_workspaces).getVisibility());
    }

    @Test
    public void theOlderReservationsScreenOffersATabPerKind() {
        HierarchyReservationsActivity activity = Robolectric.buildActivity(HierarchyReservationsActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Exactly two tabs; selecting the second moves the pager to item 1 and switches the
        // screen's kind to ROOM.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) activity.findViewById(R.id.reservations_view_pager)).getCurrentItem());
        assertEquals(com.galnolix.jaltero.data.model.WorkplaceKind.ROOM, activity.getSelectedWorkplaceKind());
    }

    /**
     * Returns null until both the fragment and its view exist, so polls can call it straight away.
     */
    private static View page(ReservationsActivity activity, int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Only looks at attached children, so a row scrolled out of view is not found; a null page
     * gives null.
     */
    private static View findById(View page, int id) {
        if (page == null) return null;
        RecyclerView list = page.findViewById(R.id.recycler_view_workspaces);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(id);
            if (found != null) return found;
        }
        return null;
    }
}
