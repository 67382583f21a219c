/*
 * Immutable zone record read from JSON, holding ids, names and an optional nested Location.
 * setLocation returns a new Zone made by copiedZoneBuilder, which copies every property before the
 * location is replaced, so the original instance never changes.
 */
package com.galnolix.jaltero.data.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * A simple POJO ot hold Workspace's zone data.
 */

@AutoValue
public abstract class Zone implements Parcelable {
    @SerializedName("id")
    @Nullable
    abstract public Integer objectId();

    @SerializedName("parent_zone_id")
    @Nullable
    abstract public Integer parentZoneId();

    @SerializedName("zone_name")
    @Nullable
    abstract public String zoneName();

    @SerializedName("full_name")
    @Nullable
    abstract public String fullName();

    @Nullable
    abstract public Location location();

    public Zone setLocation(Location location) {
        // A null location is accepted and yields a copy without one.
        return copiedZoneBuilder(this).location(location).build();
    }

    private static Builder copiedZoneBuilder(Zone zone) {
        // Copies all five properties; since each is nullable, a new property missed here would
        // become null in every copy rather than make build fail.
        return Zone.builder()
                .objectId(zone.objectId())
                .fullName(zone.fullName())
                .zoneName(zone.zoneName())
                .parentZoneId(zone.parentZoneId())
                .location(zone.location());
    }

    public static Builder builder() {
        return new $$AutoValue_Zone.Builder();
    }

    public static TypeAdapter<Zone> typeAdapter(Gson gson) {
        return new $AutoValue_Zone.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public static abstract class Builder {

        public abstract Builder objectId(Integer objectId);

        public abstract Builder parentZoneId(Integer parentZoneId);

        public abstract Builder zoneName(String zoneName);

        public abstract Builder fullName(String fullName);

        public abstract Builder location(Location location);

        public abstract Zone build();
    }
}
