/*
 * Immutable user record that Gson fills from JSON through the generated adapter returned by
 * typeAdapter, with each @SerializedName giving the JSON key for its accessor. The integer flags
 * ero and visible are turned into booleans by isEro and isVisible. The record can be passed
 * between Android components as a Parcelable.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@AutoValue
public abstract class User implements Parcelable {

    @SerializedName("id")
    abstract public Integer objectId();

    @SerializedName("email")
    abstract public String email();

    @Nullable
    @SerializedName("sub")
    abstract public String userSub();

    @SerializedName("full_name")
    abstract public String fullName();

    @SerializedName("department_id")
    abstract public Integer departmentId();

    @SerializedName("department")
    abstract public String department();

    @SerializedName("designated_workplace_id")
    abstract public Integer designatedWorkspaceId();

    @SerializedName("job_title")
    @Nullable
    abstract public String jobTitle();

    @SerializedName("phone")
    @Nullable
    abstract public String phone();

    @SerializedName("linkedin")
    @Nullable
    abstract public String linkedIn();

    @SerializedName("language_id")
    abstract public String langId();

    @SerializedName("photo")
    @Nullable
    abstract public String photoUrl();

    @Nullable
    abstract public List<Reservation> reservations();

    @SerializedName("notification_token_date")
    @Nullable
    abstract public String notificationTokenDate();

    @SerializedName("admin_for_company_id")
    @Nullable
    abstract public Integer adminCompanyId();

    @Nullable
    abstract public List<Company> companies();

    @SerializedName("ero")
    abstract public Integer ero();

    @SerializedName("visible")
    abstract public Integer visible();

    /**
     * Unboxes ero(), so only the value 1 gives true while 0, 2 or -1 give false, and the value
     * must not be null here.
     */
    public boolean isEro() {
        return ero() == 1;
    }

    /**
     * Same rule as isEro: only a visible() of exactly 1 means visible.
     */
    public boolean isVisible() {
        return visible() == 1;
    }

    public static TypeAdapter<User> typeAdapter(Gson gson) {
        return new $AutoValue_User.GsonTypeAdapter(gson);
    }
}
