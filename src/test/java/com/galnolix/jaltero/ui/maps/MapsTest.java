/*
 * Exercises the indoor map screen from end to end: opening it from the home card, checking desk
 * colours, selecting a desk, stepping a route across floors, and going from the info window to the
 * workspace detail and back. The QuadaRix SDK state is process-wide, so it is destroyed before and
 * after each test, and the shared date selection is reset with it. Helpers look up SDK locations
 * by their external id, which is the desk code, and compare a location's display-rule fill with
 * the app's colour resources as hex strings. Most waits go through the statically imported settle
 * with a condition, because the SDK and the data load asynchronously.
 */
package com.galnolix.jaltero.ui.maps;

import static com.galnolix.jaltero.SignedInUser.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.ui.location.LocationsActivity;
import com.galnolix.jaltero.ui.workspaces.detail.WorkspaceDetailActivity;
import com.quadarix.core.MPLocation;
import com.quadarix.core.MPSelectionBehavior;
import com.quadarix.core.QuadaRix;
import com.vodafone.officespaces.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

/**
 * The home card opens the indoor map of the seeded location; the SDK loads its solution from
 * the local server, the desks are drawn in their status, a route to a selected desk is stepped
 * through floor by floor and its info window opens its detail; the detail's map button opens the
 * map with its desk selected.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Before
    public void signedInSeededUser() throws Exception {
        // The SDK is process-wide: the map loads it afresh, as on a fresh start of the app.
        QuadaRix.destroy();
        // The selection is reset before signing in, so the map opens on today's data.
        SignedInUser.restoreSelection();
        SignedInUser.anna();
    }

    @After
    public void unloadTheSdk() {
        // Later tests in this sandbox start from an SDK that isn't loaded and today's selection.
        QuadaRix.destroy();
        SignedInUser.restoreSelection();
    }

    @Test
    public void theHomeCardOpensTheMapWhereARouteLeadsUpToASelectedDeskWhoseWindowOpensItsDetail() {
        MapsActivity map = openFromHome();
        // Today Bram has B-102 (first floor) and nobody has A-001 (ground floor).
        settle(() -> hex(map, R.color.available_green).equals(fill("A-001"))
                && hex(map, R.color.occupied_red).equals(fill("B-102")));
        // The switch between workspace kinds is visible on this map.
        assertEquals(View.VISIBLE, map.findViewById(R.id.switch_workspace_kind).getVisibility());

        // The floor is requested again every round until the current index reads 1, so a request
        // made before the map is ready does not end the wait.
        settle(() -> {
            map.getMapControl().selectFloor(1);
            return map.getMapControl().getCurrentFloorIndex() == 1;
        });
        // The desk is selected as the map selects an asked-for workspace; the map loads its
        // workspace and shows it in the info window, also when the first floor's desks, loaded
        // again, arrive after the selection.
        map.getMapControl().selectLocation(location("B-103"), MPSelectionBehavior.DEFAULT);
        settle(() -> "B-103".equals(infoWindowText(map)) && map.getMapControl().getSelectedLocation() != null);
        // The view model and the SDK must agree on the selected desk; the $jaltero suffix is how
        // Kotlin exposes an internal member to Java.
        assertEquals("B-103", map.getViewModel$jaltero().getSelectedWorkspace().getValue().code());
        assertEquals("B-103", map.getMapControl().getSelectedLocation().getExternalId());

        // The route starts at the entrance on the ground floor and ends on the first floor.
        map.findViewById(R.id.fab_routing).performClick();
        // The route first shows the ground floor, with the next-step button visible; one next step
        // moves to floor 1, where the desk is.
        settle(() -> map.findViewById(R.id.fab_routing_next).getVisibility() == View.VISIBLE
                && map.getMapControl().getCurrentFloorIndex() == 0);
        map.findViewById(R.id.fab_routing_next).performClick();
        settle(() -> map.getMapControl().getCurrentFloorIndex() == 1);

        // The info window's text view need not hold the click listener itself, so the click goes
        // to the nearest view that does.
        clickable(map.findViewById(R.id.tv_workspace)).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(WorkspaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 123 is the workspace id the detail receives for B-103; -1 is only the default for a
        // missing extra.
        assertEquals(123L, detail.getLongExtra("EXTRA_WORKSPACE_ID", -1));
    }

    @Test
    public void theDetailsMapButtonOpensTheMapWithTheDeskSelected() {
        // The detail is built for workspace 123 today from the activity's own companion start
        // intent, so its extras match what the app sends.
        WorkspaceDetailActivity detail = Robolectric.buildActivity(WorkspaceDetailActivity.class,
                WorkspaceDetailActivity.Companion.start(RuntimeEnvironment.getApplication(), LocalDate.now().toString(), WorkspaceKind.DESK, 123L))
                .setup().get();
        settle(() -> detail.findViewById(R.id.maps_button) != null && detail.findViewById(R.id.maps_button).isShown());
        detail.findViewById(R.id.maps_button).performClick();

        // The map is built from the intent the detail started, because Robolectric does not launch
        // it.
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The map takes up its desks after it has selected the asked-for one; the selection stays.
        settle(() -> "B-103".equals(infoWindowText(map)));
        // The map moves to floor index 1, the floor of the selected desk.
        assertEquals(1, map.getMapControl().getCurrentFloorIndex());
        assertEquals("B-103", map.getMapControl().getSelectedLocation().getExternalId());
    }

    /** Home, then the map button of the seeded location's card; returns the map once it shows desks. */
    private static MapsActivity openFromHome() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        // Both cards must be found; the other location's card must have its map button gone.
        settle(() -> card(home, "Amsterdam HQ") != null && card(home, "Rotterdam Office") != null);
        assertEquals(View.GONE, card(home, "Rotterdam Office").findViewById(R.id.btn_maps).getVisibility());
        card(home, "Amsterdam HQ").findViewById(R.id.btn_maps).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // The map counts as ready once its map control exists, the SDK knows A-001, and A-001's
        // display rule has a fill colour.
        settle(() -> map.getMapControl() != null && !QuadaRix.getLocationsByExternalIds(List.of("A-001")).isEmpty()
                && fill("A-001") != null);
        return map;
    }

    /** The card of the named location in the home's list, scrolled to; null while it isn't there. */
    private static View card(FragmentActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.locations_recycler_view);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and then measured and laid out at the list's current
            // size, because a RecyclerView only has holders for laid-out positions; without this,
            // cards off screen would have no holder.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.location_name);
            // contentEquals compares with any CharSequence, including styled text.
            if (text != null && name.contentEquals(text.getText())) return holder.itemView;
        }
        return null;
    }

    private static MPLocation location(String code) {
        List<MPLocation> found = QuadaRix.getLocationsByExternalIds(List.of(code));
        // Exactly one SDK location must carry the code; none, or more than one, fails the test.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The fill colour the map draws the workspace's outline in. */
    private static String fill(String code) {
        return QuadaRix.getDisplayRule(location(code)).getPolygonFillColor();
    }

    private static String infoWindowText(MapsActivity map) {
        // Null while the info window's view is not in the layout.
        TextView text = map.findViewById(R.id.tv_workspace);
        return text == null ? null : text.getText().toString();
    }

    /** The view that takes a click on this one: itself or the nearest parent with a listener. */
    private static View clickable(View view) {
        // Climbs through getParent while the parent is a View; reaching the top without finding a
        // listener fails the test.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v;
        }
        throw new AssertionError("Nothing takes the click");
    }

    private static String hex(MapsActivity map, int color) {
        // The mask drops the alpha byte and %06X pads the result to six upper-case hex digits. For
        // example, opaque green 0xFF00FF00 becomes #00FF00, the form compared with fill().
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(map, color));
    }
}
