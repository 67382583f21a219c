// Stand-in for the AWS Mobile SDK's sign-in client (AWS Cognito can't be reached here): a plain
// client over the local server replacement's accounts (localserver.Accounts, the seeded users).
// Password sign-in checks the password, custom auth takes the one-time code as the challenge
// answer, the hosted UI signs in the seeded user of the configured SSO client, forgot/confirm
// password work with the e-mailed code, and the tokens it hands out are the ones ApiServer accepts.
// It answers its callbacks on the calling thread.
package com.amazonaws.mobile.client;

import android.app.Activity;
import android.content.Context;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.ForgotPasswordState;
import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.Accounts;

public final class AWSMobileClient {
    private static AWSMobileClient instance;

    /** The user pool client this client signs in against (app client id and hosted UI), set by initialize. */
    private JSONObject b;
    /** The user name of a custom-auth sign-in waiting for its challenge answer. */
    private String B;

    private final List<UserStateListener> listeners = new ArrayList<>();
    private String email;
    /** {access, id, refresh} of the signed-in user, or null. */
    private String[] tokens;

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    /**
     * The context is never read and no stored session is restored, so a new instance starts signed
     * out, unlike the SDK, which reloads the tokens it saved.
     */
    public void initialize(Context context, AWSConfiguration configuration, Callback<UserStateDetails> callback) {
        JSONObject pool = configuration.optJsonObject("CognitoUserPool");
        if (pool == null || pool.optJSONObject("Default") == null) {
            callback.onError(new IllegalArgumentException("The configuration has no CognitoUserPool.Default"));
            return;
        }
        b = pool.optJSONObject("Default");
        JSONObject auth = configuration.optJsonObject("Auth");
        if (auth != null && auth.optJSONObject("Default") != null) {
            try {
                b.put("OAuth", auth.getJSONObject("Default").optJSONObject("OAuth"));
            } catch (org.json.JSONException e) {
                callback.onError(e);
                return;
            }
        }
        callback.onResult(currentUserState());
    }

    public void addUserStateListener(UserStateListener listener) {
        listeners.add(listener);
    }

    public UserStateDetails currentUserState() {
        return new UserStateDetails(tokens != null ? UserState.SIGNED_IN : UserState.SIGNED_OUT);
    }

    public void signIn(String username, String password, Map<String, String> validationData,
                       Map<String, String> clientMetadata, Callback<SignInResult> callback) {
        signIn(username, password, validationData, clientMetadata, AuthFlowType.USER_SRP_AUTH, callback);
    }

    /**
     * validationData and clientMetadata are ignored here, while the SDK forwards them to the user
     * pool's Lambda triggers. The password is checked directly rather than through the SRP
     * exchange.
     */
    public void signIn(String username, String password, Map<String, String> validationData,
                       Map<String, String> clientMetadata, AuthFlowType authFlowType, Callback<SignInResult> callback) {
        try {
            if (authFlowType == AuthFlowType.CUSTOM_AUTH) {
                if (Accounts.isKnown(username)) {
                    B = username;
                    callback.onResult(new SignInResult(SignInState.CUSTOM_CHALLENGE));
                } else {
                    callback.onError(new UserNotFoundException("User does not exist."));
                }
                return;
            }
            Accounts.checkPassword(username, password);
            signedIn(username);
            callback.onResult(new SignInResult(SignInState.DONE));
        } catch (Accounts.Failure failure) {
            callback.onError(toException(failure));
        }
    }

    /** Answers the custom-auth challenge with the one-time code (key "ANSWER"). */
    public void confirmSignIn(Map<String, String> signInChallengeResponse, Map<String, String> clientMetadata,
                              Callback<SignInResult> callback) {
        if (B == null) {
            callback.onError(new IllegalStateException("No sign-in is waiting for an answer"));
            return;
        }
        try {
            Accounts.checkOtp(B, signInChallengeResponse.get("ANSWER"));
            signedIn(B);
            B = null;
            callback.onResult(new SignInResult(SignInState.DONE));
        } catch (Accounts.Failure failure) {
            callback.onError(toException(failure));
        }
    }

    /** The hosted sign-in page of the SSO provider; it signs in the seeded user of the configured client. */
    public void showSignIn(Activity activity, SignInUIOptions options, Callback<UserStateDetails> callback) {
        if (b == null || options.getHostedUIOptions() == null || b.optJSONObject("OAuth") == null) {
            callback.onError(new IllegalStateException("The hosted UI is not configured"));
            return;
        }
        String user = Accounts.ssoUser(b.optString("AppClientId"));
        if (user == null) {
            callback.onError(new NotAuthorizedException("No account for this sign-in provider."));
            return;
        }
        try {
            signedIn(user);
            callback.onResult(currentUserState());
        } catch (Accounts.Failure failure) {
            callback.onError(toException(failure));
        }
    }

    /** Mails a code to reset the password; blocks like the real call. */
    public ForgotPasswordResult forgotPassword(String username, Map<String, String> clientMetadata) throws Exception {
        try {
            Accounts.sendCode(username);
            return new ForgotPasswordResult(ForgotPasswordState.CONFIRMATION_CODE);
        } catch (Accounts.Failure failure) {
            throw toException(failure);
        }
    }

    public void confirmForgotPassword(String username, String newPassword, String code, Callback<ForgotPasswordResult> callback) {
        try {
            Accounts.confirmCode(username, code, newPassword);
            callback.onResult(new ForgotPasswordResult(ForgotPasswordState.DONE));
        } catch (Accounts.Failure failure) {
            callback.onError(toException(failure));
        }
    }

    /** The current tokens, refreshed with the refresh token once the id token has expired. */
    public void getTokens(Callback<Tokens> callback) {
        if (tokens == null) {
            callback.onError(new Exception("No cached session."));
            return;
        }
        if (!Accounts.isValid(tokens[1])) {
            try {
                tokens = Accounts.refresh(tokens[2]);
            } catch (Accounts.Failure failure) {
                tokens = null;
                notifyListeners(UserState.SIGNED_OUT_USER_POOLS_TOKENS_INVALID);
                callback.onError(toException(failure));
                return;
            }
        }
        callback.onResult(new Tokens(tokens[1], tokens[2]));
    }

    public void signOut(SignOutOptions options, Callback<Void> callback) {
        if (options.isSignOutGlobally() && email != null) {
            Accounts.revoke(email);
        }
        tokens = null;
        email = null;
        notifyListeners(UserState.SIGNED_OUT);
        callback.onResult(null);
    }

    private void signedIn(String username) throws Accounts.Failure {
        tokens = Accounts.issueTokens(username);
        email = username;
        notifyListeners(UserState.SIGNED_IN);
    }

    private void notifyListeners(UserState state) {
        for (UserStateListener listener : new ArrayList<>(listeners)) {
            listener.onUserStateChanged(new UserStateDetails(state));
        }
    }

    private static AmazonServiceException toException(Accounts.Failure failure) {
        switch (failure.kind) {
            case Accounts.USER_NOT_FOUND:
                return new UserNotFoundException(failure.getMessage());
            case Accounts.INVALID_PASSWORD:
                return new InvalidPasswordException(failure.getMessage());
            case Accounts.CODE_MISMATCH:
                return new CodeMismatchException(failure.getMessage());
            case Accounts.EXPIRED_CODE:
                return new ExpiredCodeException(failure.getMessage());
            default:
                return new NotAuthorizedException(failure.getMessage());
        }
    }
}
