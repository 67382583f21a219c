// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.mobile.client;

public class SignOutOptions {
    private final boolean signOutGlobally;

    SignOutOptions(boolean signOutGlobally) {
        this.signOutGlobally = signOutGlobally;
    }

    /** Global: every token of the user stops working, not only this device's. */
    boolean isSignOutGlobally() {
        return signOutGlobally;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean signOutGlobally;

        public Builder signOutGlobally(boolean global) {
            signOutGlobally = global;
            return this;
        }

        public SignOutOptions build() {
            return new SignOutOptions(signOutGlobally);
        }
    }
}
