// Stand-in for the sign-in client's password reset states (see AWSMobileClient).
package com.amazonaws.mobile.client.results;

public enum ForgotPasswordState {
    CONFIRMATION_CODE,
    DONE,
    UNKNOWN
}
