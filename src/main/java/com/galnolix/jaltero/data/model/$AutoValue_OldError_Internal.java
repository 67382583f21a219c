/*
 * Holds a code and a text string, each rejected with NullPointerException in the constructor, and
 * equals, hashCode and toString cover both. As a nested type, toString labels it "Internal" rather
 * than with the outer type's name.
 */
package com.galnolix.jaltero.data.model;

/**
 * AutoValue for {@link OldError.Internal}.
 */
abstract class $AutoValue_OldError_Internal extends OldError.Internal {

  private final String code;
  private final String text;

  $AutoValue_OldError_Internal(
      String code,
      String text) {
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    if (text == null) {
      throw new NullPointerException("Null text");
    }
    this.text = text;
  }

  @Override public String code() {
    return code;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof OldError.Internal) {
      OldError.Internal that = (OldError.Internal) o;
      // Any OldError.Internal with the same code and text is equal, whatever its concrete class.
      // No null branches are needed because both fields are non-null.
      return (this.code.equals(that.code()))
           && (this.text.equals(that.text()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.code.hashCode();
    h *= 1000003;
    h ^= this.text.hashCode();
    return h;
  }

  @Override public String text() {
    return text;
  }

  @Override public String toString() {
    return "Internal{"
        + "code=" + code + ", "
        + "text=" + text
        + "}";
  }

}
