/*
 * Carries an access token and an optional provider tenant id, both fixed once built. The Builder
 * takes the token in its constructor, and the tenant id stays null unless setProviderTenantId is
 * called before build().
 */
package com.quadarix.core;

public class MPBookingAuthConfig {

    private final String accessToken;
    private final String providerTenantId;

    private MPBookingAuthConfig(String accessToken, String providerTenantId) {
        this.accessToken = accessToken;
        this.providerTenantId = providerTenantId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getProviderTenantId() {
        return providerTenantId;
    }

    public static class Builder {
        private final String accessToken;
        private String providerTenantId = null;

        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        public MPBookingAuthConfig build() {
            return new MPBookingAuthConfig(accessToken, providerTenantId);
        }

        /**
         * Can be called again before build(); the last value wins, and null restores the default.
         */
        public Builder setProviderTenantId(String tenantId) {
            this.providerTenantId = tenantId;
            return this;
        }
    }

}
