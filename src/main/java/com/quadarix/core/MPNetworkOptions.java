/*
 * Immutable pair of timeouts made only through the nested Builder. The builder starts both values
 * at 60000 ms, each setter overwrites one value and returns the builder for chaining, and build()
 * copies the current values into a new options object. No range check is made, so zero or negative
 * values pass through unchanged.
 */
package com.quadarix.core;

/**
 * Connection and read timeouts, in milliseconds, for the SDK's requests.
 */
public class MPNetworkOptions {

    private final int connectionTimeout;
    private final int readTimeout;

    private MPNetworkOptions(int connectionTimeout, int readTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.readTimeout = readTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        private int connectionTimeout = 60000;
        private int readTimeout = 60000;

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public MPNetworkOptions build() {
            return new MPNetworkOptions(connectionTimeout, readTimeout);
        }
    }
}
