/*
 * Runs the app's data layer against the local server: the repositories and API objects come from
 * the Dagger component of the application Robolectric creates, not from hand-built copies. Suspend
 * repository calls are driven from Java through runBlocking, and their effects are then checked by
 * reading the server directly through the signed-in user's own requests. The tests cover reading
 * and changing team membership, turning a refused update into an Error, serializing a full user
 * model, and the base-URL rewrite of a request made outside the component.
 */
package com.galnolix.jaltero.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.SignedInUser;
import com.galnolix.jaltero.data.model.Error;
import com.galnolix.jaltero.data.model.network.colleagues_response_v3.Team;
import com.galnolix.jaltero.data.model.network.user_v3.UserV3ApiModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.data.JalteroData;
import app.di.AppComponent;
import app.network.BaseUrlInterceptor;
import app.repository.ColleaguesRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;

/** The data layer as the app's Dagger component builds it, on the server replacement of this machine. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Signed-in test user; get(path) reads the server's JSON directly, and token supplies the
     * bearer header for hand-made requests.
     */
    private SignedInUser anna;
    private AppComponent component;

    /**
     * Signs in before the component is fetched, so each test works with the app's own wiring for
     * that user.
     */
    @Before
    public void signIn() throws Exception {
        anna = SignedInUser.anna();
        component = JalteroApplication.fromContext(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    @Test
    public void theTeamRepositoryReadsTeamsAndChangesTheirMembersOnTheServer() throws Exception {
        ColleaguesRepository colleagues = component.colleaguesRepository();
        // runBlocking hands the lambda a continuation c, which goes in as the last argument of the
        // suspend function; the test thread blocks until the result returns.
        List<Team> teams = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> colleagues.getAllTeams(c));
        // List equality is order-sensitive, so the teams must come back in exactly this order.
        assertEquals(List.of("Team Blue", "Facilities"), teams.stream().map(Team::getName).collect(Collectors.toList()));

        // Each runBlocking finishes before the next starts, so the removal runs only after the
        // addition has completed.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> colleagues.addColleagueToTeam(1, 4, c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> colleagues.removeColleagueFromTeam(1, 2, c));

        // Membership is read from the server rather than the repository, and memberIds sorts it,
        // so only the set of ids matters, not the server's order.
        assertEquals(List.of(1, 3, 4), memberIds(anna.get("v3/teams/1/users")));
    }

    @Test
    public void parseErrorReadsTheErrorTheServerSent() {
        JalteroData data = component.jalteroData();
        // blockingGet rethrows the HTTP failure of the Single, so a name of a single space must
        // give an HttpException rather than a value.
        HttpException refused = assertThrows(HttpException.class,
                () -> data.api().updateUser(Map.of("full_name", " ")).blockingGet());

        // parseError reads the error body carried by the exception; assertEquals compares through
        // Error's equals.
        assertEquals(new Error("400", "The name is required"), data.parseError(refused));
    }

    @Test
    public void theUserFromTheServerIsPassedWhole() throws Exception {
        UserV3ApiModel user = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> component.userRepository().getUserV3(c));
        // Any part of the user model that cannot be serialized makes writeObject throw
        // NotSerializableException and fail the test; the bytes are discarded.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(user);
        assertEquals(2, user.getCompanies().size());
    }

    /** The start command starts the server after the app made its API client: requests on the public host reach this machine. */
    @Test
    public void aRequestOnThePublicHostGoesToTheServerOfThisMachine() throws Exception {
        // BaseUrlInterceptor is the only interceptor here, so any host rewrite comes from it
        // alone.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BaseUrlInterceptor()).build();
        Request request = new Request.Builder().url("https://api.platform.example/user/v3/users/self")
                .header("Authorization", "Bearer " + anna.token).build();
        // try-with-resources closes the response and its body even when an assertion fails.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            assertEquals("anna@officeco.example", JsonParser.parseString(response.body().string())
                    .getAsJsonObject().getAsJsonObject("user").get("email").getAsString());
        }
    }

    /**
     * Expects an object whose "users" array holds objects with an integer "id"; returns the ids
     * sorted ascending.
     */
    private static List<Integer> memberIds(JsonElement users) {
        return users.getAsJsonObject().getAsJsonArray("users").asList().stream()
                .map(u -> u.getAsJsonObject().get("id").getAsInt()).sorted().collect(Collectors.toList());
    }
}
