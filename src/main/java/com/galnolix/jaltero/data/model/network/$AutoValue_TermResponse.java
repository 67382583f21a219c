/*
 * Holds a term and an error from a response, either of which may be null, and compares, hashes and
 * prints them by value.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Term;
import com.google.gson.annotations.SerializedName;

/**
 * Value for a term response: the term and an optional error, both nullable.
 */
abstract class $AutoValue_TermResponse extends TermResponse {

  private final Term term;
  private final OldError error;

  $AutoValue_TermResponse(Term term, OldError error) {
    this.term = term;
    this.error = error;
  }

  @SerializedName("term")
  @Override public Term term() {
    return term;
  }

  @SerializedName("error")
  @Override public OldError error() {
    return error;
  }

  @Override public String toString() {
    return "TermResponse{"
        + "term=" + term + ", "
        + "error=" + error
        + "}";
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TermResponse) {
      TermResponse that = (TermResponse) o;
      // A null field on either side matches only null; otherwise the term's and the error's own
      // equals decide, with the other object's values read through its accessors.
      return (this.term == null ? that.term() == null : this.term.equals(that.term()))
          && (this.error == null ? that.error() == null : this.error.equals(that.error()));
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and xoring its hash, with null counting as
    // 0. The int arithmetic wraps on overflow, so when both fields are null the result is 1000003
    // squared taken modulo 2^32 as an int.
    h *= 1000003;
    h ^= (term == null) ? 0 : this.term.hashCode();
    h *= 1000003;
    h ^= (error == null) ? 0 : this.error.hashCode();
    return h;
  }
}
