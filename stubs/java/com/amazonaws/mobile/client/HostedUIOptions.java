// Stand-in for the options of the hosted sign-in page (see AWSMobileClient.showSignIn).
package com.amazonaws.mobile.client;

public class HostedUIOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public HostedUIOptions build() {
            return new HostedUIOptions();
        }
    }
}
