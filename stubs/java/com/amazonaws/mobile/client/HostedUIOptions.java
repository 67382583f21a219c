// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.mobile.client;

/** Options of the hosted (browser) sign-in page; the defaults are all the app uses. */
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
