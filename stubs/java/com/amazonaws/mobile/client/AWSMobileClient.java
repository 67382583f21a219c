// Stand-in for the AWS Cognito sign-in client (a sign-in service that can't be had here). Its user pool
// is the users of the REST server replacement's data file (localserver), each with the password and
// the QR-code one-time password given there. It signs in with a password, a custom challenge (the QR
// code's one-time password) or the hosted sign-in page, resets passwords with an e-mailed code (the
// "e-mail" is a line on standard output), and hands out id tokens the server replacement accepts: an
// unsigned JWT whose payload names the user's e-mail. Wrong passwords and codes are answered with the
// errors the real client reports. Calls answer at once, on the calling thread. The hosted page signs in
// the user named by the system property jaltero.sso.user (or the environment variable
// JALTERO_SSO_USER); with neither set it is closed as cancelled.
package com.amazonaws.mobile.client;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class AWSMobileClient {
    /** The server replacement's data file, read from the class path. */
    static final String USERS_FILE = "localserver/data.json";
    public static final String SSO_USER_PROPERTY = "jaltero.sso.user";

    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    /** The pool read at the last initialize; CognitoHelper clears it by reflection before each one. */
    private Map<String, JSONObject> b;
    /** The custom-challenge sign-in in progress; CognitoHelper clears it by reflection too. */
    private JSONObject B;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final List<UserStateListener> listeners = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String appClientId;
    private JSONObject signedIn;
    private Tokens tokens;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, AWSConfiguration configuration,
                                        Callback<UserStateDetails> callback) {
        JSONObject pool = configuration.optJsonObject("CognitoUserPool");
        JSONObject poolDefault = pool == null ? null : pool.optJSONObject("Default");
        if (poolDefault == null || poolDefault.optString("AppClientId").isEmpty()) {
            callback.onError(new IllegalStateException("No CognitoUserPool.Default.AppClientId in the configuration"));
            return;
        }
        try {
            b = readUsers();
        } catch (IOException | JSONException e) {
            callback.onError(e);
            return;
        }
        appClientId = poolDefault.optString("AppClientId");
        callback.onResult(currentUserState());
    }

    public void addUserStateListener(UserStateListener listener) {
        listeners.add(listener);
    }

    public synchronized UserStateDetails currentUserState() {
        return new UserStateDetails(signedIn != null ? UserState.SIGNED_IN : UserState.SIGNED_OUT);
    }

    public void signIn(String username, String password, Map<String, String> validationData,
                       Map<String, String> clientMetadata, Callback<SignInResult> callback) {
        signIn(username, password, validationData, clientMetadata, AuthFlowType.USER_SRP_AUTH, callback);
    }

    public void signIn(String username, String password, Map<String, String> validationData,
                       Map<String, String> clientMetadata, AuthFlowType authFlowType,
                       Callback<SignInResult> callback) {
        SignInResult result;
        synchronized (this) {
            JSONObject user = b == null ? null : b.get(username.toLowerCase(Locale.ROOT));
            if (user == null) {
                callback.onError(new UserNotFoundException("User does not exist."));
                return;
            }
            if (authFlowType == AuthFlowType.CUSTOM_AUTH) {
                B = user;
                result = new SignInResult(SignInState.CUSTOM_CHALLENGE);
            } else if (password.equals(passwordOf(user))) {
                startSession(user);
                result = new SignInResult(SignInState.DONE);
            } else {
                callback.onError(new NotAuthorizedException("Incorrect username or password."));
                return;
            }
        }
        notifyListeners();
        callback.onResult(result);
    }

    public void confirmSignIn(Map<String, String> responses, Map<String, String> clientMetadata,
                              Callback<SignInResult> callback) {
        synchronized (this) {
            JSONObject user = B;
            B = null;
            String otp = user == null ? "" : user.optString("otp");
            if (otp.isEmpty() || !otp.equals(responses.get("ANSWER"))) {
                callback.onError(new NotAuthorizedException("Incorrect username or password."));
                return;
            }
            startSession(user);
        }
        notifyListeners();
        callback.onResult(new SignInResult(SignInState.DONE));
    }

    public void showSignIn(Activity activity, SignInUIOptions options, Callback<UserStateDetails> callback) {
        String email = System.getProperty(SSO_USER_PROPERTY, System.getenv("JALTERO_SSO_USER"));
        synchronized (this) {
            JSONObject user = email == null || b == null ? null : b.get(email.toLowerCase(Locale.ROOT));
            if (user == null) {
                callback.onError(new Exception("The sign-in page was closed"));
                return;
            }
            startSession(user);
        }
        notifyListeners();
        callback.onResult(currentUserState());
    }

    public ForgotPasswordResult forgotPassword(String username, Map<String, String> clientMetadata) {
        String email = username.toLowerCase(Locale.ROOT);
        synchronized (this) {
            if (b == null || !b.containsKey(email)) {
                throw new UserNotFoundException("Username/client id combination not found.");
            }
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
            resetCodes.put(email, code);
            System.out.println("[sign-in service] e-mail to " + email + ": your verification code is " + code);
        }
        return new ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE);
    }

    public void confirmForgotPassword(String username, String newPassword, String code,
                                      Callback<ForgotPasswordResult> callback) {
        String email = username.toLowerCase(Locale.ROOT);
        synchronized (this) {
            String expected = resetCodes.get(email);
            if (expected == null || !expected.equals(code)) {
                callback.onError(new CodeMismatchException("Invalid verification code provided, please try again."));
                return;
            }
            if (newPassword.length() < 8) {
                callback.onError(new InvalidPasswordException("Password does not conform to policy: Password not long enough"));
                return;
            }
            resetCodes.remove(email);
            passwords.put(email, newPassword);
        }
        callback.onResult(new ForgotPasswordResult(ForgotPasswordState.DONE));
    }

    public void getTokens(Callback<Tokens> callback) {
        Tokens current;
        synchronized (this) {
            current = tokens;
        }
        if (current == null) {
            callback.onError(new Exception("No cached session."));
        } else {
            callback.onResult(current);
        }
    }

    public void signOut(SignOutOptions options, Callback<Void> callback) {
        synchronized (this) {
            signedIn = null;
            tokens = null;
        }
        notifyListeners();
        callback.onResult(null);
    }

    private String passwordOf(JSONObject user) {
        String email = user.optString("email").toLowerCase(Locale.ROOT);
        String changed = passwords.get(email);
        return changed != null ? changed : user.optString("password");
    }

    private void startSession(JSONObject user) {
        signedIn = user;
        JSONObject payload = new JSONObject();
        try {
            payload.put("sub", String.valueOf(user.opt("id")));
            payload.put("email", user.optString("email"));
            payload.put("aud", appClientId);
            payload.put("token_use", "id");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String idToken = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + ".";
        tokens = new Tokens(idToken, UUID.randomUUID().toString());
    }

    private void notifyListeners() {
        UserStateDetails details = currentUserState();
        for (UserStateListener listener : listeners) {
            listener.onUserStateChanged(details);
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static Map<String, JSONObject> readUsers() throws IOException, JSONException {
        Map<String, JSONObject> users = new HashMap<>();
        try (InputStream in = AWSMobileClient.class.getClassLoader().getResourceAsStream(USERS_FILE)) {
            if (in == null) {
                throw new IOException("No " + USERS_FILE + " on the class path");
            }
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                JSONObject user = list.getJSONObject(i);
                users.put(user.getString("email").toLowerCase(Locale.ROOT), user);
            }
        }
        return users;
    }
}
