/*
 * Immutable holder for an access token and refresh token pair. The constructor stores both strings
 * as given, with no null check, and the accessors return them unchanged. equals, hashCode and
 * toString all read the same two fields in the same order, so two instances that compare equal
 * also hash alike.
 */
package com.galnolix.jaltero.data.model.network;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_AccessTokenResponse extends AccessTokenResponse {

  private final String accessToken;
  private final String refreshToken;

  $AutoValue_AccessTokenResponse(
      String accessToken,
      String refreshToken) {
    this.accessToken = accessToken;
    this.refreshToken = refreshToken;
  }

  /**
   * The JSON key for this value is access_token; the refresh token below uses refresh_token.
   */
  @SerializedName("access_token")
  @Override public String accessToken() {
    return accessToken;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object's fields are read through its accessors, so any AccessTokenResponse with
    // the same two strings matches, not only this class.
    if (o instanceof AccessTokenResponse) {
      AccessTokenResponse that = (AccessTokenResponse) o;
      return (this.accessToken == null ? that.accessToken() == null : this.accessToken.equals(that.accessToken()))
          && (this.refreshToken == null ? that.refreshToken() == null : this.refreshToken.equals(that.refreshToken()));
    }
    return false;
  }

  @Override public int hashCode() {
    // Worked case: with both fields null, h becomes 1 * 1000003 = 1000003, and the second multiply
    // wraps in int arithmetic to -721379959.
    int h = 1;
    h *= 1000003;
    h ^= (accessToken == null) ? 0 : this.accessToken.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : this.refreshToken.hashCode();
    return h;
  }

  @SerializedName("refresh_token")
  @Override public String refreshToken() {
    return refreshToken;
  }

  @Override public String toString() {
    return "AccessTokenResponse{"
        + "accessToken=" + accessToken + ", "
        + "refreshToken=" + refreshToken
        + "}";
  }

}
