// Stand-in for the sign-in client's user state listener (see AWSMobileClient).
package com.amazonaws.mobile.client;

public interface UserStateListener {
    void onUserStateChanged(UserStateDetails details);
}
