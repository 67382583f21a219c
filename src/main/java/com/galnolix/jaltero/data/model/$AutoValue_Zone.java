/*
 * Converts Zone values to and from JSON objects with the keys "id", "full_name", "zone_name",
 * "parent_zone_id" and "location", through the nested GsonTypeAdapter. The enclosing abstract
 * class only passes its five constructor arguments to its superclass. The adapter caches three
 * delegate adapters fetched from its Gson on first use: Integer for the two ids, String for the
 * two names and Location for the nested location. Reading fills a Zone.Builder in whatever key
 * order the input has, and writing emits the five keys in the order they are declared.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions", "ImmutableEnumChecker"})
abstract class $AutoValue_Zone extends $$AutoValue_Zone {

    // Every property is a reference type, so each can be null, and write checks every one before
    // delegating.
    $AutoValue_Zone(
            final Integer objectId,
            final String fullName,
            final String zoneName,
            final Integer parentZoneId,
            final Location location
    ) {
        super(objectId, fullName, zoneName, parentZoneId, location);
    }

    static final class GsonTypeAdapter extends TypeAdapter<Zone> {

        private final Gson gson;
        /**
         * Three caches are shared by read and write: integerAdapter serves both "id" and
         * "parent_zone_id", and stringAdapter serves both "full_name" and "zone_name". Each is
         * fetched from Gson only when a key first needs it.
         */
        private volatile TypeAdapter<Integer> integerAdapter;
        private volatile TypeAdapter<Location> locationAdapter;
        private volatile TypeAdapter<String> stringAdapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "Zone" + ")";
        }

        @SuppressWarnings("unchecked")
        @Override
        public Zone read(final JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null Zone, so a caller must handle a null result as
            // well as a built one.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final Zone.Builder builder = Zone.builder();
            while (jsonReader.hasNext()) {
                final String jsonFieldName = jsonReader.nextName();
                // A null member value is consumed and the key ignored; {"parent_zone_id":null}
                // therefore leaves the builder's parent id unset rather than explicitly null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonFieldName) {
                    case "id": {
                        // Reading the volatile field once into a local keeps this step on one
                        // adapter, whatever another thread stores in the meantime.
                        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                        if (integerTypeAdapter == null) {
                            this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                        }
                        builder.objectId(integerTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "full_name": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        builder.fullName(stringTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "zone_name": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        builder.zoneName(stringTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "parent_zone_id": {
                        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                        if (integerTypeAdapter == null) {
                            this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                        }
                        builder.parentZoneId(integerTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "location": {
                        // The nested location object is parsed entirely by the Location adapter
                        // that Gson supplies, so its keys and rules are set by that adapter, not
                        // here.
                        TypeAdapter<Location> locationTypeAdapter = this.locationAdapter;
                        if (locationTypeAdapter == null) {
                            this.locationAdapter = locationTypeAdapter = this.gson.getAdapter(Location.class);
                        }
                        builder.location(locationTypeAdapter.read(jsonReader));
                        break;
                    }
                    // Keys not named above are skipped with their whole value, so unknown nested
                    // structures are consumed and the loop stays on the next name.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Zone zone) throws IOException {
            if (zone == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            // Each nullable property is written as a JSON null when absent. Whether the name is
            // then kept or dropped depends on the writer's serializeNulls setting.
            if (zone.objectId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                if (integerTypeAdapter == null) {
                    this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                }
                integerTypeAdapter.write(jsonWriter, zone.objectId());
            }
            jsonWriter.name("full_name");
            if (zone.fullName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, zone.fullName());
            }
            jsonWriter.name("zone_name");
            if (zone.zoneName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, zone.zoneName());
            }
            // For a zone with parent 4 and no location, this writes "parent_zone_id":4 and then a
            // null for "location".
            jsonWriter.name("parent_zone_id");
            if (zone.parentZoneId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                if (integerTypeAdapter == null) {
                    this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                }
                integerTypeAdapter.write(jsonWriter, zone.parentZoneId());
            }
            jsonWriter.name("location");
            if (zone.location() == null) {
                jsonWriter.nullValue();
            } else {
                // The Location adapter is fetched lazily here too, so a write-only adapter still
                // obtains it from Gson on first use.
                TypeAdapter<Location> locationTypeAdapter = this.locationAdapter;
                if (locationTypeAdapter == null) {
                    this.locationAdapter = locationTypeAdapter = this.gson.getAdapter(Location.class);
                }
                locationTypeAdapter.write(jsonWriter, zone.location());
            }
            jsonWriter.endObject();
        }
    }
}
