/*
 * Holds a user profile as an immutable value of eighteen fields: sixteen scalar properties plus
 * lists of companies and reservations, all of which may be null. Sixteen accessors pair with JSON
 * keys, several under different names, so renaming a key means editing the annotation, not the
 * method. There is no builder; values go straight through the package-private constructor of a
 * subclass. Equality compares every field null-safely, and hashing folds the fields in declaration
 * order.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

abstract class $$AutoValue_User extends User {

  /**
   * Pairs with the JSON key "id", not "objectId", through the annotation on its accessor.
   */
  private final Integer objectId;

  private final String userSub;

  private final String fullName;

  private final String langId;

  private final String email;

  private final String phone;

  private final String photoUrl;

  private final Integer visible;

  private final String jobTitle;

  private final String linkedIn;

  private final Integer ero;

  private final String department;

  private final Integer departmentId;

  private final Integer designatedWorkspaceId;

  private final Integer adminCompanyId;

  private final String notificationTokenDate;

  /**
   * The two lists are stored by reference, with no copy and no null check. Changes a caller makes
   * to a passed list afterwards show through companies() and in equals and hashCode.
   */
  private final List<Company> companies;

  private final List<Reservation> reservations;

  /**
   * Argument order must match field order exactly. Several String and Integer parameters sit in a
   * row, so a swapped pair such as email and phone still compiles.
   */
  $$AutoValue_User(
      Integer objectId,
      String userSub,
      String fullName,
      String langId,
      String email,
      String phone,
      String photoUrl,
      Integer visible,
      String jobTitle,
      String linkedIn,
      Integer ero,
      String department,
      Integer departmentId,
      Integer designatedWorkspaceId,
      Integer adminCompanyId,
      String notificationTokenDate,
      List<Company> companies,
      List<Reservation> reservations) {
    this.objectId = objectId;
    this.userSub = userSub;
    this.fullName = fullName;
    this.langId = langId;
    this.email = email;
    this.phone = phone;
    this.photoUrl = photoUrl;
    this.visible = visible;
    this.jobTitle = jobTitle;
    this.linkedIn = linkedIn;
    this.ero = ero;
    this.department = department;
    this.departmentId = departmentId;
    this.designatedWorkspaceId = designatedWorkspaceId;
    this.adminCompanyId = adminCompanyId;
    this.notificationTokenDate = notificationTokenDate;
    this.companies = companies;
    this.reservations = reservations;
  }

  @SerializedName(value = "id")
  @Override
  public Integer objectId() {
    return objectId;
  }

  /**
   * The same "sub" and "full_name" keys appear on ReservationUser, where the accessors are named
   * sub and fullName.
   */
  @SerializedName(value = "sub")
  @Override
  public String userSub() {
    return userSub;
  }

  @SerializedName(value = "full_name")
  @Override
  public String fullName() {
    return fullName;
  }

  @SerializedName(value = "language_id")
  @Override
  public String langId() {
    return langId;
  }

  @SerializedName(value = "email")
  @Override
  public String email() {
    return email;
  }

  @SerializedName(value = "phone")
  @Override
  public String phone() {
    return phone;
  }

  @SerializedName(value = "photo")
  @Override
  public String photoUrl() {
    return photoUrl;
  }

  @SerializedName(value = "visible")
  @Override
  public Integer visible() {
    return visible;
  }

  @SerializedName(value = "job_title")
  @Override
  public String jobTitle() {
    return jobTitle;
  }

  @SerializedName(value = "linkedin")
  @Override
  public String linkedIn() {
    return linkedIn;
  }

  @SerializedName(value = "ero")
  @Override
  public Integer ero() {
    return ero;
  }

  @SerializedName(value = "department")
  @Override
  public String department() {
    return department;
  }

  @SerializedName(value = "department_id")
  @Override
  public Integer departmentId() {
    return departmentId;
  }

  /**
   * The key says "workplace" while the accessor says "Workspace"; the key, not the method name,
   * decides the JSON field.
   */
  @SerializedName(value = "designated_workplace_id")
  @Override
  public Integer designatedWorkspaceId() {
    return designatedWorkspaceId;
  }

  @SerializedName(value = "admin_for_company_id")
  @Override
  public Integer adminCompanyId() {
    return adminCompanyId;
  }

  /**
   * This is kept as a String, not parsed, so its format is whatever the value carries.
   */
  @SerializedName(value = "notification_token_date")
  @Override
  public String notificationTokenDate() {
    return notificationTokenDate;
  }

  /**
   * Unlike the sixteen scalar accessors, companies and reservations carry no SerializedName
   * annotation.
   */
  @Override
  public List<Company> companies() {
    return companies;
  }

  @Override
  public List<Reservation> reservations() {
    return reservations;
  }

  @Override
  public String toString() {
    // Prints every field, contact details and both lists included, with null shown as "null"; the
    // lists print through their own toString.
    return "User{"
        + "objectId=" + objectId + ", "
        + "userSub=" + userSub + ", "
        + "fullName=" + fullName + ", "
        + "langId=" + langId + ", "
        + "email=" + email + ", "
        + "phone=" + phone + ", "
        + "photoUrl=" + photoUrl + ", "
        + "visible=" + visible + ", "
        + "jobTitle=" + jobTitle + ", "
        + "linkedIn=" + linkedIn + ", "
        + "ero=" + ero + ", "
        + "department=" + department + ", "
        + "departmentId=" + departmentId + ", "
        + "designatedWorkspaceId=" + designatedWorkspaceId + ", "
        + "adminCompanyId=" + adminCompanyId + ", "
        + "notificationTokenDate=" + notificationTokenDate + ", "
        + "companies=" + companies + ", "
        + "reservations=" + reservations
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Each field matches when both sides are null or when equals holds. The list fields use
      // List.equals, which compares elements pairwise in order, so the same reservations in a
      // different order make two users unequal.
      return ((this.objectId == null) ? (that.objectId() == null) : this.objectId.equals(that.objectId()))
           && ((this.userSub == null) ? (that.userSub() == null) : this.userSub.equals(that.userSub()))
           && ((this.fullName == null) ? (that.fullName() == null) : this.fullName.equals(that.fullName()))
           && ((this.langId == null) ? (that.langId() == null) : this.langId.equals(that.langId()))
           && ((this.email == null) ? (that.email() == null) : this.email.equals(that.email()))
           && ((this.phone == null) ? (that.phone() == null) : this.phone.equals(that.phone()))
           && ((this.photoUrl == null) ? (that.photoUrl() == null) : this.photoUrl.equals(that.photoUrl()))
           && ((this.visible == null) ? (that.visible() == null) : this.visible.equals(that.visible()))
           && ((this.jobTitle == null) ? (that.jobTitle() == null) : this.jobTitle.equals(that.jobTitle()))
           && ((this.linkedIn == null) ? (that.linkedIn() == null) : this.linkedIn.equals(that.linkedIn()))
           && ((this.ero == null) ? (that.ero() == null) : this.ero.equals(that.ero()))
           && ((this.department == null) ? (that.department() == null) : this.department.equals(that.department()))
           && ((this.departmentId == null) ? (that.departmentId() == null) : this.departmentId.equals(that.departmentId()))
           && ((this.designatedWorkspaceId == null) ? (that.designatedWorkspaceId() == null) : this.designatedWorkspaceId.equals(that.designatedWorkspaceId()))
           && ((this.adminCompanyId == null) ? (that.adminCompanyId() == null) : this.adminCompanyId.equals(that.adminCompanyId()))
           && ((this.notificationTokenDate == null) ? (that.notificationTokenDate() == null) : this.notificationTokenDate.equals(that.notificationTokenDate()))
           && ((this.companies == null) ? (that.companies() == null) : this.companies.equals(that.companies()))
           && ((this.reservations == null) ? (that.reservations() == null) : this.reservations.equals(that.reservations()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field's hash in declaration order, with null giving
    // 0. List.hashCode depends on element order, which matches the equality above. An empty list
    // hashes to 1, while a null list gives 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (objectId == null) ? 0 : this.objectId.hashCode();
    h$ *= 1000003;
    h$ ^= (userSub == null) ? 0 : this.userSub.hashCode();
    h$ *= 1000003;
    h$ ^= (fullName == null) ? 0 : this.fullName.hashCode();
    h$ *= 1000003;
    h$ ^= (langId == null) ? 0 : this.langId.hashCode();
    h$ *= 1000003;
    h$ ^= (email == null) ? 0 : this.email.hashCode();
    h$ *= 1000003;
    h$ ^= (phone == null) ? 0 : this.phone.hashCode();
    h$ *= 1000003;
    h$ ^= (photoUrl == null) ? 0 : this.photoUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (visible == null) ? 0 : this.visible.hashCode();
    h$ *= 1000003;
    h$ ^= (jobTitle == null) ? 0 : this.jobTitle.hashCode();
    h$ *= 1000003;
    h$ ^= (linkedIn == null) ? 0 : this.linkedIn.hashCode();
    h$ *= 1000003;
    h$ ^= (ero == null) ? 0 : this.ero.hashCode();
    h$ *= 1000003;
    h$ ^= (department == null) ? 0 : this.department.hashCode();
    h$ *= 1000003;
    h$ ^= (departmentId == null) ? 0 : this.departmentId.hashCode();
    h$ *= 1000003;
    h$ ^= (designatedWorkspaceId == null) ? 0 : this.designatedWorkspaceId.hashCode();
    h$ *= 1000003;
    h$ ^= (adminCompanyId == null) ? 0 : this.adminCompanyId.hashCode();
    h$ *= 1000003;
    h$ ^= (notificationTokenDate == null) ? 0 : this.notificationTokenDate.hashCode();
    h$ *= 1000003;
    h$ ^= (companies == null) ? 0 : this.companies.hashCode();
    h$ *= 1000003;
    // With every other field null and reservations an empty list, h$ ends as 1000003 to the 18th
    // power, wrapped to int, XOR 1.
    h$ ^= (reservations == null) ? 0 : this.reservations.hashCode();
    return h$;
  }

}
