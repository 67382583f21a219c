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
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.ui.location.LocationsActivity;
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

import java.util.List;

/**
 * J10: the home card opens the indoor map of the seeded location; the SDK loads its solution from
 * the local server, the desks are drawn in their status and a route to a selected desk is
 * stepped through floor by floor.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Before
    public void signedInSeededUser() throws Exception {
        // The SDK is process-wide: the map loads it afresh, as on a fresh start of the app.
        QuadaRix.destroy();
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
    public void theHomeCardOpensTheMapWhereARouteLeadsUpToASelectedDesk() {
        MapsActivity map = openFromHome();
        // Today Bram has B-102 (first floor) and nobody has A-001 (ground floor).
        settle(() -> hex(map, R.color.available_green).equals(fill("A-001"))
                && hex(map, R.color.occupied_red).equals(fill("B-102")));
        assertEquals(View.VISIBLE, map.findViewById(R.id.switch_workspace_kind).getVisibility());

        settle(() -> {
            map.getMapControl().selectFloor(1);
            return map.getMapControl().getCurrentFloorIndex() == 1;
        });
        // The first floor's desks load again; a desk is selected (as the map selects an asked-for
        // workspace) once they are there, and the map loads its workspace. The SDK drops a
        // selection when the locations it shows change, so one that their late arrival drops is
        // made again, as the user would tap again.
        settle(() -> map.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        settle(() -> {
            if (map.getMapControl().getSelectedLocation() == null) {
                map.getMapControl().selectLocation(location("B-103"), MPSelectionBehavior.DEFAULT);
            }
            Workspace loaded = map.getViewModel$jaltero().getSelectedWorkspace().getValue();
            MPLocation shown = map.getMapControl().getSelectedLocation();
            return loaded != null && "B-103".equals(loaded.code()) && shown != null && "B-103".equals(shown.getExternalId());
        });

        // The route starts at the entrance on the ground floor and ends on the first floor.
        map.findViewById(R.id.fab_routing).performClick();
        settle(() -> map.findViewById(R.id.fab_routing_next).getVisibility() == View.VISIBLE);
        assertEquals(0, map.getMapControl().getCurrentFloorIndex());
        map.findViewById(R.id.fab_routing_next).performClick();
        settle(() -> map.getMapControl().getCurrentFloorIndex() == 1);
    }

    /** Home, then the map button of the seeded location's card; returns the map once it shows desks. */
    private static MapsActivity openFromHome() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        settle(() -> card(home, "Amsterdam HQ") != null && card(home, "Rotterdam Office") != null);
        assertEquals(View.GONE, card(home, "Rotterdam Office").findViewById(R.id.btn_maps).getVisibility());
        card(home, "Amsterdam HQ").findViewById(R.id.btn_maps).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        settle(() -> map.getMapControl() != null && !QuadaRix.getLocationsByExternalIds(List.of("A-001")).isEmpty()
                && fill("A-001") != null);
        return map;
    }

    /** The card of the named location in the home's list, scrolled to; null while it isn't there. */
    private static View card(FragmentActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.locations_recycler_view);
        if (list == null || list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.location_name);
            if (text != null && name.contentEquals(text.getText())) return holder.itemView;
        }
        return null;
    }

    private static MPLocation location(String code) {
        List<MPLocation> found = QuadaRix.getLocationsByExternalIds(List.of(code));
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The fill colour the map draws the workspace's outline in. */
    private static String fill(String code) {
        return QuadaRix.getDisplayRule(location(code)).getPolygonFillColor();
    }

    private static String hex(MapsActivity map, int color) {
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(map, color));
    }
}
