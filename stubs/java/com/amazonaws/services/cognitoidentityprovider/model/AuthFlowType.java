// Stand-in for the Cognito user pool's sign-in flows (see AWSMobileClient).
package com.amazonaws.services.cognitoidentityprovider.model;

public enum AuthFlowType {
    USER_SRP_AUTH,
    CUSTOM_AUTH
}
