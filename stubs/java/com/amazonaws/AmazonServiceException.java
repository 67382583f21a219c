// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws;

/** A failure reported by the sign-in service, with its message. */
public class AmazonServiceException extends RuntimeException {
    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * The SDK's getMessage adds service details; here both match.
     */
    public String getErrorMessage() {
        return getMessage();
    }
}
