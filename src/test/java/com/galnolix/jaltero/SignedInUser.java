package com.galnolix.jaltero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.Accounts;
import localserver.ApiServer;

/** A seeded user signed in as the onboarding and the home leave it, with the server running. */
public final class SignedInUser {
    public final String baseUrl;
    public final String token;

    private SignedInUser(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public static SignedInUser anna() throws Exception {
        String baseUrl = ApiServer.start();
        ApiServer.reset();
        String token = Accounts.issueTokens("anna@officeco.example")[1];
        IOTPreferences preferences = new IOTPreferences(RuntimeEnvironment.getApplication());
        preferences.setIdToken(token);
        preferences.setTutorialShown(true);
        preferences.setUserCompanies(List.of(new Company(1, "Officeco", 1, "")));
        preferences.setCompanyId(1);
        preferences.setUserId(1);
        return new SignedInUser(baseUrl, token);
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
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper on (its clock too), letting background work finish, until done. */
    public static void settle(BooleanSupplier done) {
        for (int round = 0; round < 200; round++) {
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
