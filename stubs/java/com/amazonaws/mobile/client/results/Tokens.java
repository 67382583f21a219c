// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.mobile.client.results;

public class Tokens {
    private final Token idToken;
    private final Token refreshToken;

    /**
     * Unlike the SDK's Tokens, this holds no access token.
     */
    public Tokens(String idToken, String refreshToken) {
        this.idToken = new Token(idToken);
        this.refreshToken = new Token(refreshToken);
    }

    public Token getIdToken() {
        return idToken;
    }

    public Token getRefreshToken() {
        return refreshToken;
    }
}
