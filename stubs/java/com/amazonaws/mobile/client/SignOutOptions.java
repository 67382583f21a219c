// Stand-in for the sign-out options (see AWSMobileClient.signOut).
package com.amazonaws.mobile.client;

public class SignOutOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder signOutGlobally(boolean globally) {
            return this;
        }

        public SignOutOptions build() {
            return new SignOutOptions();
        }
    }
}
