// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.services.cognitoidentityprovider.model;

/** USER_SRP_AUTH: password sign-in; CUSTOM_AUTH: sign-in answered with a one-time code. */
public enum AuthFlowType {
    /**
     * Only two of the SDK's flows are here.
     */
    USER_SRP_AUTH,
    CUSTOM_AUTH
}
