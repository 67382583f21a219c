/*
 * An immutable value type for a term with four fields: an object id, a company id, a code and a
 * text, each of which may be null. The constructor stores the values, and each accessor returns
 * one of them. The accessors carry JSON key names (id, company_id, term_code, term_text). equals
 * and hashCode both use all four fields, so two instances that are equal always hash alike.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_Term extends Term {

  private final Integer objectId;
  private final Integer companyId;
  private final String termCode;
  private final String termText;

  $AutoValue_Term(
      Integer objectId,
      Integer companyId,
      String termCode,
      String termText) {
    this.objectId = objectId;
    this.companyId = companyId;
    this.termCode = termCode;
    this.termText = termText;
  }

  @SerializedName("id")
  @Override
  public Integer objectId() {
    return objectId;
  }

  @SerializedName("company_id")
  @Override
  public Integer companyId() {
    return companyId;
  }

  @SerializedName("term_code")
  @Override
  public String termCode() {
    return termCode;
  }

  @SerializedName("term_text")
  @Override
  public String termText() {
    return termText;
  }

  @Override
  public String toString() {
    return "Term{"
        + "objectId=" + objectId + ", "
        + "companyId=" + companyId + ", "
        + "termCode=" + termCode + ", "
        + "termText=" + termText
        + "}";
  }

  /**
   * The other object only needs to be a Term, not this class. Its values are read through its
   * accessors, so any Term whose accessors return equal values counts as equal. Each field is
   * compared null-safely: a null matches only a null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Term) {
      Term that = (Term) o;
      return ((this.objectId == null) ? (that.objectId() == null) : this.objectId.equals(that.objectId()))
           && ((this.companyId == null) ? (that.companyId() == null) : this.companyId.equals(that.companyId()))
           && ((this.termCode == null) ? (that.termCode() == null) : this.termCode.equals(that.termCode()))
           && ((this.termText == null) ? (that.termText() == null) : this.termText.equals(that.termText()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The value starts at 1, and for each field, in declaration order, it is multiplied by 1000003
    // and then XORed with that field's hash, or with 0 for null. Reordering these steps changes
    // the hashes but keeps them consistent with equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (objectId == null) ? 0 : this.objectId.hashCode();
    h$ *= 1000003;
    h$ ^= (companyId == null) ? 0 : this.companyId.hashCode();
    h$ *= 1000003;
    h$ ^= (termCode == null) ? 0 : this.termCode.hashCode();
    h$ *= 1000003;
    h$ ^= (termText == null) ? 0 : this.termText.hashCode();
    return h$;
  }

}
