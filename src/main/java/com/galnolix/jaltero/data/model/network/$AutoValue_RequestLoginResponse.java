/*
 * Holds the single loginCode2 string and gives the value class its equality, hash and text form.
 */
package com.galnolix.jaltero.data.model.network;


/**
 * The value class of RequestLoginResponse: its properties, equality by value and a readable form.
 */
abstract class $AutoValue_RequestLoginResponse extends RequestLoginResponse {

  private final String loginCode2;

  $AutoValue_RequestLoginResponse(String loginCode2) {
    this.loginCode2 = loginCode2;
  }

  @Override
  public String loginCode2() {
    return loginCode2;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RequestLoginResponse)) {
      return false;
    }
    RequestLoginResponse that = (RequestLoginResponse) o;
    // Compares with any RequestLoginResponse through its accessor; Objects.equals treats two null
    // codes as equal.
    return java.util.Objects.equals(this.loginCode2, that.loginCode2());
  }

  @Override
  public int hashCode() {
    // Objects.hash of one value gives 31 plus its hash, so a null code hashes to 31.
    return java.util.Objects.hash(loginCode2);
  }

  @Override
  public String toString() {
    return "RequestLoginResponse{"
        + "loginCode2=" + loginCode2
        + "}";
  }
}
