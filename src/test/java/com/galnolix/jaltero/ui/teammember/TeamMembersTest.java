/*
 * Team screen tests, plus static helpers that other tests import: signIn, get and settle. signIn
 * starts and resets the local API server, writes the preferences the app reads at startup and
 * signs in through CognitoHelper; get then calls the server with the stored id token. settle
 * alternates running the main looper with short sleeps, so results that background threads post
 * reach the UI. The team screen's location groups and member rows are read from the laid-out
 * children of the RecyclerView on page "f0".
 */
package com.galnolix.jaltero.ui.teammember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.model.TeamFilter;
import com.galnolix.jaltero.data.model.User;
import com.galnolix.jaltero.data.serializer.JalteroGsonFactory;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.galnolix.jaltero.ui.user.UserDetailActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vodafone.officespaces.R;

import org.junit.After;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.data.JalteroData;
import app.evviza.CognitoHelper;
import app.team.ColleaguesAdapter;
import app.profile.LoginType;
import kotlin.Unit;

import localserver.Accounts;
import localserver.ApiServer;

/** Who of the team sits where on a date; a colleague is added by search and removed on their profile. */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersTest {
    /**
     * Set by signIn; get needs it. Without it, the URL becomes "null" followed by the path, which
     * new URL rejects, and get turns that into an AssertionError.
     */
    private static String baseUrl;

    @Before
    public void signedInSeededUser() throws Exception {
        signIn();
    }

    @After
    public void restoreSelection() {
        // Restores the selection through SignedInUser as the other UI tests do, although this
        // class signs in without it.
        com.galnolix.jaltero.SignedInUser.restoreSelection();
    }

    @Test
    public void theTeamScreenShowsWhereTheMembersSitToday() {
        FragmentActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // Bram has desk B-102 in Amsterdam today (seed); Chloe's meeting room is no desk.
        settle(team, () -> membersOf(team, "Amsterdam HQ").contains("Bram Jansen"));
        // The exact list, checked after the poll, shows that the Amsterdam group holds this one
        // member and nobody else.
        assertEquals(List.of("Bram Jansen"), membersOf(team, "Amsterdam HQ"));
    }

    @Test
    public void aColleagueFoundBySearchJoinsTheTeam() {
        FragmentActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // Launcher.start only records the started intent under Robolectric, so the intent is taken
        // back and the add screen is built from it by hand.
        AddTeamMemberActivity.Launcher.start(team, 1);
        Intent intent = shadowOf(team).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddTeamMemberActivity.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.search_input)).setText("daan");

        ListView results = add.findViewById(R.id.recycler_view);
        // A ListView has no child views until Robolectric's populateItems creates them, so the
        // test waits for one search result, populates the list and then clicks the first row.
        settle(add, () -> results.getCount() == 1);
        shadowOf(results).populateItems();
        results.getChildAt(0).performClick();

        settle(add, () -> teamMemberIds(1).contains(4));
        // The server lists team 1's member ids in this order; 4 is the colleague the search found.
        assertEquals(List.of(1, 2, 3, 4), teamMemberIds(1));
    }

    @Test
    public void colleaguesWithoutAnEmailSortAfterTheOthers() {
        FragmentActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        AddTeamMemberActivity.Launcher.start(team, 1);
        Activity add = Robolectric.buildActivity(AddTeamMemberActivity.class, shadowOf(team).getNextStartedActivity()).setup().get();
        ColleaguesAdapter adapter = (ColleaguesAdapter) ((ListView) add.findViewById(R.id.recycler_view)).getAdapter();
        // Gson with the app's type adapter factory, so the JSON becomes User objects the same way
        // the app parses them.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(JalteroGsonFactory.factory()).create();

        // Given in the order b, no email, A; the adapter should hand them back as A, b and then
        // the user without an email.
        adapter.setColleagues(List.of(gson.fromJson("{\"email\":\"b@x\"}", User.class), gson.fromJson("{}", User.class),
                gson.fromJson("{\"email\":\"A@x\"}", User.class)));

        // Arrays.asList because List.of rejects the null email expected in last place.
        assertEquals(Arrays.asList("A@x", "b@x", null), List.of(0, 1, 2).stream().map(i -> adapter.getItem(i).email()).collect(Collectors.toList()));
    }

    @Test
    public void aMemberOpensTheProfileThatRemovesThemFromTheTeam() {
        FragmentActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        // Waits for the row, because member rows are only there once the team has loaded.
        settle(team, () -> memberRow(team, "Bram Jansen") != null);
        memberRow(team, "Bram Jansen").performClick();
        Intent[] next = new Intent[1];
        settle(team, () -> (next[0] = shadowOf(team).getNextStartedActivity()) != null);
        assertEquals(UserDetailActivity.class.getName(), next[0].getComponent().getClassName());

        Activity profile = Robolectric.buildActivity(UserDetailActivity.class, next[0]).setup().get();
        TextView button = profile.findViewById(R.id.btn_add_or_remove_from_team);
        // The button reads delete_from_team_list once the profile knows the user is a team member.
        settle(profile, () -> button.getVisibility() == View.VISIBLE
                && profile.getString(R.string.delete_from_team_list).contentEquals(button.getText()));
        button.performClick();

        // After the click, member 2 leaves the team and the label flips to add_to_team_list, so
        // the team goes from [1, 2, 3] to [1, 3].
        settle(profile, () -> !teamMemberIds(1).contains(2)
                && profile.getString(R.string.add_to_team_list).contentEquals(button.getText()));
        assertEquals(List.of(1, 3), teamMemberIds(1));
    }

    /**
     * Collects the names in every laid-out group whose title equals location; when the page is not
     * ready yet, it returns an empty list instead of failing.
     */
    private static List<String> membersOf(FragmentActivity team, String location) {
        List<String> names = new ArrayList<>();
        RecyclerView groups = groups(team);
        for (int i = 0; groups != null && i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            if (!location.contentEquals(((TextView) group.findViewById(R.id.tv_team_member_location_title)).getText())) continue;
            RecyclerView members = group.findViewById(R.id.rv_team_members);
            for (int m = 0; m < members.getChildCount(); m++) {
                names.add(((TextView) members.getChildAt(m).findViewById(R.id.name_text)).getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first laid-out row, in any group, whose name matches, or null, which lets polls
     * wait for it.
     */
    private static View memberRow(FragmentActivity team, String name) {
        RecyclerView groups = groups(team);
        for (int i = 0; groups != null && i < groups.getChildCount(); i++) {
            RecyclerView members = groups.getChildAt(i).findViewById(R.id.rv_team_members);
            for (int m = 0; m < members.getChildCount(); m++) {
                View row = members.getChildAt(m);
                if (name.contentEquals(((TextView) row.findViewById(R.id.name_text)).getText())) return row;
            }
        }
        return null;
    }

    /**
     * Null until the page fragment "f0" and its view exist.
     */
    private static RecyclerView groups(FragmentActivity team) {
        Fragment page = team.getSupportFragmentManager().findFragmentByTag("f0");
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * The ids in the order the server lists them; any server failure surfaces as get's
     * AssertionError.
     */
    private static List<Integer> teamMemberIds(int teamId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement user : get("v3/teams/" + teamId + "/users").getAsJsonArray("users")) {
            ids.add(user.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /** Signs Anna in through the sign-in helper as the onboarding does, with her team as the home leaves the team filter. */
    public static void signIn() throws Exception {
        baseUrl = ApiServer.start();
        // Resets the server to its seed, so data changed by an earlier test does not carry over.
        ApiServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        IOTPreferences preferences = new IOTPreferences(app);
        preferences.setTutorialShown(true);
        preferences.setUserEmail("anna@officeco.example");
        preferences.setUserCompanies(List.of(new Company(1, "Officeco", 1, "")));
        preferences.setCompanyId(1);
        preferences.setTeamFilter(new TeamFilter(1, "Team Blue", true));
        // The preferences are written before CognitoHelper is initialized and signs in. The
        // callbacks are ignored; success is checked instead through the token stored in the
        // preferences.
        CognitoHelper.initialize(app, "local-password", LoginType.PASSWORD, ok -> Unit.INSTANCE);
        JalteroData data = JalteroApplication.fromContext(app).getAppComponent().jalteroData();
        CognitoHelper.signIn("anna@officeco.example", "Welcome123!", data, (ok, method, message) -> Unit.INSTANCE);
        // The check runs straight after signIn returns, so it depends on the id token being stored
        // by then.
        assertTrue(Accounts.isValid(preferences.getIdToken()));
    }

    /** The server's answer to a GET as the signed-in user. */
    public static JsonObject get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // The token is read from the preferences on each call, so the latest sign-in applies.
            connection.setRequestProperty("Authorization", "Bearer " + new IOTPreferences(RuntimeEnvironment.getApplication()).getIdToken());
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // A status the server refuses makes getInputStream throw an IOException, so a failed
            // request fails the test like a broken assertion.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, letting background work finish, until done. */
    public static void settle(Activity activity, BooleanSupplier done) {
        // Up to 200 rounds with a 25 ms sleep each, about 5 seconds of waiting in all; idle runs
        // the queued main-thread tasks, and the sleep gives background threads time to post
        // theirs.
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only if done never became true; the message includes the decor view's
        // description of the screen.
        assertTrue("The screen did not get there: " + activity.getWindow().getDecorView(), false);
    }
}
