// Stand-in for the AWS SDK's service error (see com.amazonaws.mobile.client.AWSMobileClient, the
// sign-in service stand-in): the error the service answered, with its message.
package com.amazonaws;

public class AmazonServiceException extends RuntimeException {
    private final String errorMessage;

    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
