/*
 * Test helper that starts the local API server, resets it, and signs a seeded user in through the
 * app's own sign-in helper. It then writes the preferences that a finished onboarding and home
 * would leave, so tests start on a signed-in app. The returned object keeps the server's base URL
 * and the id token, which call and get send as a bearer token when a test checks server state
 * directly. settle drives the Robolectric main looper until a condition holds. restoreSelection
 * puts the app-wide date and location state back after a test has changed it.
 */
package com.galnolix.jaltero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.JalteroApplication;
import app.data.JalteroData;
import app.evviza.CognitoHelper;
import app.profile.LoginType;
import kotlin.Unit;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import app.state.DateSelection;
import app.state.LocationState;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.Accounts;
import localserver.ApiServer;

/** A seeded user signed in as the onboarding and the home leave it, with the server running. */
public final class SignedInUser {
    /**
     * One password serves both paths: it signs in directly, and for code sign-in it is the new
     * password set with the e-mailed code.
     */
    private static final String PASSWORD = "Welcome123!";
    public final String baseUrl;
    public final String token;

    private SignedInUser(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public static SignedInUser anna() throws Exception {
        return signIn(1, "anna@officeco.example", false);
    }

    /** Bram (user 2) is in Team Blue, whose team id (1) is not his user id. */
    public static SignedInUser bram() throws Exception {
        return signIn(2, "bram@officeco.example", false);
    }

    /** Chloe, of Team Blue, has no department. */
    public static SignedInUser chloe() throws Exception {
        return signIn(3, "chloe@officeco.example", false);
    }

    /** Eva (e-mailed code sign-in, flagged for the welcome wizard) sets her password with the e-mailed code. */
    public static SignedInUser eva() throws Exception {
        return signIn(5, "eva@code.officeco.example", true);
    }

    /** Signs in through the app's sign-in helper, with the password or after setting it with the e-mailed code. */
    private static SignedInUser signIn(int userId, String email, boolean withCode) throws Exception {
        String baseUrl = ApiServer.start();
        // Reset follows start, so each test begins from the server's reset state even when the
        // server was already running.
        ApiServer.reset();
        JalteroData data = JalteroApplication.fromContext(RuntimeEnvironment.getApplication()).getDataManager();
        IOTPreferences preferences = data.getPreferences();
        preferences.setEmail(email);
        // The lambdas return Unit.INSTANCE because they implement Kotlin functions that return
        // Unit. Their outcomes are ignored, and the token is read from preferences at the end
        // instead.
        CognitoHelper.initialize(RuntimeEnvironment.getApplication(), "", LoginType.PASSWORD, ok -> Unit.INSTANCE);
        if (withCode) {
            CognitoHelper.INSTANCE.confirmForgotPassword(Accounts.sendCode(email), PASSWORD, data, (ok, method, message) -> Unit.INSTANCE);
        } else {
            CognitoHelper.signIn(email, PASSWORD, data, (ok, method, message) -> Unit.INSTANCE);
        }
        // These writes record what onboarding and the home would store: the tutorial as seen, one
        // company with id 1 as the chosen one, and the user's id.
        preferences.setTutorialShown(true);
        preferences.setUserCompanies(List.of(new Company(1, "Officeco", 1, "")));
        preferences.setCompanyId(1);
        preferences.setUserId(userId);
        return new SignedInUser(baseUrl, preferences.getIdToken());
    }

    /**
     * Puts back the app-wide date and location selection that opening a workspace from a list or
     * a notification changes, so a later test starts on today.
     */
    public static void restoreSelection() {
        LocationState.applyPendingSelection();
        DateSelection.clearManualFlag();
        DateSelection.setDateItems(List.of());
        DateSelection.INSTANCE.setSelectedDateString(LocalDate.now().toString());
    }

    /** What the server answers the user on a GET of path. */
    public JsonElement get(String path) {
        return call("GET", path, null);
    }

    public JsonElement call(String method, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            if (json != null) {
                // setDoOutput must come before getOutputStream. A body is sent only when json is
                // not null, so a GET goes out without one.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any failure becomes an AssertionError so the calling test fails. This includes an
            // HTTP error status, which makes getInputStream throw.
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper on (its clock too), letting background work finish, until done. */
    public static void settle(BooleanSupplier done) {
        // The deadline is wall-clock time, 60 seconds from the first check.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // Each round advances the main looper's clock by 25 ms and runs what falls due, then
            // checks done, then sleeps 25 ms of real time so background threads can progress. For
            // example, a condition met in the third round returns after about 75 ms of looper
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("The app did not get there");
    }
}
