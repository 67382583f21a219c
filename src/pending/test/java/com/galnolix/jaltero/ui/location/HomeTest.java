package com.galnolix.jaltero.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vodafone.officespaces.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import app.state.DateSelection;
import localserver.Accounts;
import localserver.ApiServer;

/** J5: the home lists the company's locations per date with their counts; the star keeps a favourite. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private String baseUrl;
    private String token;

    @Before
    public void signedInSeededUser() throws Exception {
        baseUrl = ApiServer.start();
        ApiServer.reset();
        token = signIn("anna@officeco.example");
    }

    @Test
    public void theHomeListsTodaysLocationsAndAnotherDateReloadsThem() {
        FragmentActivity home = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        String today = LocalDate.now().toString();
        assertEquals(serverCounts(today), settleRows(home, 0));

        RecyclerView dates = home.findViewById(R.id.rv_dates);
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

        View row = row(home, 0, "Amsterdam HQ");
        row.findViewById(R.id.location_info_container).performClick();
        settle(home, () -> row(home, 0, "Amsterdam HQ").findViewById(R.id.btn_favorite).getVisibility() == View.VISIBLE);
        row(home, 0, "Amsterdam HQ").findViewById(R.id.btn_favorite).performClick();

        settle(home, () -> !serverFavourite("Amsterdam HQ"));
        ((LocationsActivity) home).reloadLocations();
        settle(home, () -> home.getString(R.string.add_to_favorites).contentEquals(
                row(home, 0, "Amsterdam HQ").findViewById(R.id.btn_favorite).getContentDescription()));
        assertFalse(serverFavourite("Amsterdam HQ"));
    }

    /** Signs the seeded user in as the onboarding leaves it: token, finished steps, companies. */
    static String signIn(String email) throws Exception {
        String token = Accounts.issueTokens(email)[1];
        IOTPreferences preferences = new IOTPreferences(RuntimeEnvironment.getApplication());
        preferences.setIdToken(token);
        preferences.setTutorialShown(true);
        preferences.setPasswordLoginEnabled(true);
        preferences.setUserCompanies(List.of(new Company(1, "Officeco", 1, ""), new Company(2, "Officeco Labs", 0, "")));
        preferences.setCompanyId(1);
        return token;
    }

    /** Name -> free desks of the page's location rows, once the page shows them. */
    static Map<String, String> settleRows(FragmentActivity home, int page) {
        Map<String, String> rows = new TreeMap<>();
        settle(home, () -> {
            rows.clear();
            RecyclerView list = list(home, page);
            if (list == null) return false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                TextView name = child.findViewById(R.id.location_name);
                if (name != null) {
                    rows.put(name.getText().toString(), ((TextView) child.findViewById(R.id.desks_amount_text)).getText().toString());
                }
            }
            return !rows.isEmpty();
        });
        return rows;
    }

    private static RecyclerView list(FragmentActivity home, int page) {
        if (((ViewPager2) home.findViewById(R.id.company_view_pager)).getCurrentItem() != page) return null;
        androidx.fragment.app.Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("f" + page);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.locations_recycler_view);
    }

    private static View row(FragmentActivity home, int page, String name) {
        RecyclerView list = list(home, page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.location_name);
            if (text != null && text.getText().toString().equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + name);
    }

    private Map<String, String> serverCounts(String date) {
        Map<String, String> counts = new TreeMap<>();
        for (JsonElement location : locations(date).getAsJsonArray("locations")) {
            JsonObject l = location.getAsJsonObject();
            counts.put(l.get("location_name").getAsString(), l.get("seats_available").getAsString());
        }
        return counts;
    }

    private boolean serverFavourite(String name) {
        for (JsonElement location : locations(LocalDate.now().toString()).getAsJsonArray("locations")) {
            JsonObject l = location.getAsJsonObject();
            if (l.get("location_name").getAsString().equals(name)) return l.get("pinned").getAsInt() == 1;
        }
        throw new AssertionError("No location " + name);
    }

    private JsonObject locations(String date) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "v3/companies/1/locations?date=" + date).openConnection();
            connection.setRequestProperty("Authorization", "Bearer " + token);
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting background work finish, until done. */
    static void settle(Activity activity, BooleanSupplier done) {
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("The screen did not get there");
    }
}
