// Stand-in for the options of the sign-in page (see AWSMobileClient.showSignIn).
package com.amazonaws.mobile.client;

public class SignInUIOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder hostedUIOptions(HostedUIOptions options) {
            return this;
        }

        public SignInUIOptions build() {
            return new SignInUIOptions();
        }
    }
}
