// Stand-in for the AWS Mobile SDK (sign-in, not used for real here): see AWSMobileClient.
package com.amazonaws.mobile.client;

public class UserStateDetails {
    private final UserState userState;

    public UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }
}
