// Stand-in: the sign-in side of the local server replacement. It checks the seeded users' passwords
// and one-time QR codes, e-mails password codes into an in-memory mailbox (also printed), and issues
// the tokens that ApiServer accepts. The AWS sign-in stand-in (AWSMobileClient) calls it.
package localserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Accounts {
    /** Why a sign-in step failed; the AWS stand-in turns it into the matching service exception. */
    public static final class Failure extends Exception {
        public final String kind;

        Failure(String kind, String message) {
            super(message);
            this.kind = kind;
        }
    }

    public static final String USER_NOT_FOUND = "UserNotFound";
    public static final String NOT_AUTHORIZED = "NotAuthorized";
    public static final String INVALID_PASSWORD = "InvalidPassword";
    public static final String CODE_MISMATCH = "CodeMismatch";
    public static final String EXPIRED_CODE = "ExpiredCode";

    static final long ID_TOKEN_MILLIS = 60 * 60 * 1000L;
    static final long REFRESH_TOKEN_MILLIS = 30L * 24 * 60 * 60 * 1000L;
    static final long CODE_MILLIS = 60 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** token -> {user id, expiry, refresh flag} */
    private static final Map<String, long[]> TOKENS = new HashMap<>();
    /** e-mail -> {code, sent at} */
    private static final Map<String, String[]> MAILBOX = new HashMap<>();

    private Accounts() {
    }

    private static JsonObject user(String email) throws Failure {
        JsonObject user = Office.get().userByEmail(email);
        if (user == null) throw new Failure(USER_NOT_FOUND, "User does not exist.");
        return user;
    }

    public static synchronized boolean isKnown(String email) {
        return Office.get().userByEmail(email) != null;
    }

    public static synchronized void checkPassword(String email, String password) throws Failure {
        JsonObject user = user(email);
        // No count of wrong passwords is kept here, while Amazon Cognito, whose exception names
        // these failure kinds follow, locks a user out for a time after repeated failed sign-ins.
        if (!user.has("password") || !Office.str(user, "password").equals(password)) {
            throw new Failure(NOT_AUTHORIZED, "Incorrect username or password.");
        }
    }

    /** The one-time code of a QR login; it works once. */
    public static synchronized void checkOtp(String email, String otp) throws Failure {
        JsonObject user = user(email);
        if (!user.has("otp") || !Office.str(user, "otp").equals(otp)) {
            throw new Failure(NOT_AUTHORIZED, "Incorrect username or password.");
        }
        user.remove("otp");
    }

    /** Mails a fresh six-digit code to the user and returns it. */
    public static synchronized String sendCode(String email) throws Failure {
        JsonObject user = user(email);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        MAILBOX.put(Office.str(user, "email"), new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[mail] to " + Office.str(user, "email") + ": your verification code is " + code);
        return code;
    }

    /** The last code mailed to the address, or null. */
    public static synchronized String lastCode(String email) {
        String[] mail = MAILBOX.get(email.toLowerCase());
        return mail == null ? null : mail[0];
    }

    /** Sets a new password when the mailed code matches; the code is used up. */
    public static synchronized void confirmCode(String email, String code, String newPassword) throws Failure {
        JsonObject user = user(email);
        String[] mail = MAILBOX.get(Office.str(user, "email"));
        if (mail == null || !mail[0].equals(code)) throw new Failure(CODE_MISMATCH, "Invalid verification code provided, please try again.");
        if (System.currentTimeMillis() - Long.parseLong(mail[1]) > CODE_MILLIS) {
            throw new Failure(EXPIRED_CODE, "Invalid code provided, please request a code again.");
        }
        if (newPassword.length() < 8 || !newPassword.matches(".*\\d.*") || !newPassword.matches(".*[A-Za-z].*")) {
            throw new Failure(INVALID_PASSWORD, "Password does not conform to policy: at least 8 characters with letters and digits.");
        }
        user.addProperty("password", newPassword);
        MAILBOX.remove(Office.str(user, "email"));
    }

    /** {access token, id token, refresh token} for a signed-in user. */
    public static synchronized String[] issueTokens(String email) throws Failure {
        int userId = Office.num(user(email), "id");
        long now = System.currentTimeMillis();
        // These tokens are random strings that only TOKENS can resolve, with the user and expiry
        // kept beside them, while Amazon Cognito issues signed JWTs that carry the user and expiry
        // as claims.
        String[] tokens = {"access-" + UUID.randomUUID(), "id-" + UUID.randomUUID(), "refresh-" + UUID.randomUUID()};
        TOKENS.put(tokens[0], new long[]{userId, now + ID_TOKEN_MILLIS, 0});
        TOKENS.put(tokens[1], new long[]{userId, now + ID_TOKEN_MILLIS, 0});
        TOKENS.put(tokens[2], new long[]{userId, now + REFRESH_TOKEN_MILLIS, 1});
        return tokens;
    }

    /** New access and id tokens for a valid refresh token (which stays). */
    public static synchronized String[] refresh(String refreshToken) throws Failure {
        long[] entry = TOKENS.get(refreshToken);
        if (entry == null || entry[2] != 1 || entry[1] < System.currentTimeMillis()) {
            throw new Failure(NOT_AUTHORIZED, "Invalid Refresh Token");
        }
        String[] tokens = issueTokens(Office.str(Office.get().user((int) entry[0]), "email"));
        TOKENS.remove(tokens[2]);
        tokens[2] = refreshToken;
        return tokens;
    }

    /** Whether the access or id token is still good. */
    public static synchronized boolean isValid(String token) {
        return userIdFor(token) != null;
    }

    /** The user an access or id token belongs to, or null for an unknown, expired or refresh token. */
    static synchronized Integer userIdFor(String token) {
        long[] entry = TOKENS.get(token);
        if (entry == null || entry[2] == 1 || entry[1] < System.currentTimeMillis()) return null;
        return (int) entry[0];
    }

    /** Global sign-out: every token of the user stops working. */
    public static synchronized void revoke(String email) {
        JsonObject user = Office.get().userByEmail(email);
        if (user != null) TOKENS.values().removeIf(entry -> entry[0] == Office.num(user, "id"));
    }

    /** The e-mail of the first seeded user whose domain signs in through the given SSO client. */
    public static synchronized String ssoUser(String clientId) {
        for (JsonObject domain : Office.list(Office.get().seed, "login_domains")) {
            if (!Office.str(domain, "client_id").equals(clientId) || !"SSO".equals(Office.str(domain, "state"))) continue;
            for (JsonObject user : Office.get().users()) {
                if (Office.str(user, "email").endsWith("@" + Office.str(domain, "domain"))) return Office.str(user, "email");
            }
        }
        return null;
    }
}
