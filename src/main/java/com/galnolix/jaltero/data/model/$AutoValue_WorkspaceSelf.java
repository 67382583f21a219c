/*
 * Converts WorkspaceSelf values to and from JSON objects with the keys "timeslot" and "favorited",
 * through the nested GsonTypeAdapter. The enclosing abstract class only passes its two constructor
 * arguments to its superclass. The adapter keeps the Gson it was built with and fetches the
 * TimeSlot and Integer adapters it delegates to on first use, then caches them in fields that read
 * and write share. Reading fills a WorkspaceSelf.Builder one key at a time, and writing emits both
 * keys in a fixed order.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions", "ImmutableEnumChecker"})
abstract class $AutoValue_WorkspaceSelf extends $$AutoValue_WorkspaceSelf {

    // isFavorite is a primitive int, so a built value always has a favourite flag, even when the
    // time slot is null.
    $AutoValue_WorkspaceSelf(
            final TimeSlot defaultSelectedTimeSlot,
            final int isFavorite
    ) {
        super(defaultSelectedTimeSlot, isFavorite);
    }

    static final class GsonTypeAdapter extends TypeAdapter<WorkspaceSelf> {

        private final Gson gson;
        /**
         * Both caches start null and are filled by whichever of read or write needs the adapter
         * first; volatile makes a stored adapter visible to other threads that use this adapter.
         */
        private volatile TypeAdapter<Integer> integerAdapter;
        private volatile TypeAdapter<TimeSlot> timeSlotAdapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "WorkspaceSelf" + ")";
        }

        @SuppressWarnings("unchecked")
        @Override
        public WorkspaceSelf read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final WorkspaceSelf.Builder builder = WorkspaceSelf.builder();
            while (jsonReader.hasNext()) {
                final String jsonFieldName = jsonReader.nextName();
                // A null member is consumed and ignored, so {"timeslot":null} leaves the builder's
                // time slot as it was instead of setting it.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonFieldName) {
                    case "timeslot": {
                        TypeAdapter<TimeSlot> timeSlotTypeAdapter = this.timeSlotAdapter;
                        if (timeSlotTypeAdapter == null) {
                            this.timeSlotAdapter = timeSlotTypeAdapter = this.gson.getAdapter(TimeSlot.class);
                        }
                        builder.defaultSelectedTimeSlot(timeSlotTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "favorited": {
                        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                        if (integerTypeAdapter == null) {
                            this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                        }
                        builder.isFavorite(integerTypeAdapter.read(jsonReader));
                        break;
                    }
                    // Unknown keys are skipped along with their whole value, nested objects or
                    // arrays included, so extra fields do not stop parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public void write(final JsonWriter jsonWriter, final WorkspaceSelf workspaceSelf) throws IOException {
            if (workspaceSelf == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("timeslot");
            // A null time slot is written as a JSON null; whether the "timeslot" pair then appears
            // depends on the writer's serializeNulls setting.
            if (workspaceSelf.defaultSelectedTimeSlot() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<TimeSlot> timeSlotTypeAdapter = this.timeSlotAdapter;
                if (timeSlotTypeAdapter == null) {
                    this.timeSlotAdapter = timeSlotTypeAdapter = this.gson.getAdapter(TimeSlot.class);
                }
                timeSlotTypeAdapter.write(jsonWriter, workspaceSelf.defaultSelectedTimeSlot());
            }
            jsonWriter.name("favorited");
            // The flag is an int and cannot be null, so it skips the null check and always goes
            // through the Integer adapter: 1 is written as "favorited":1.
            TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
            if (integerTypeAdapter == null) {
                this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
            }
            integerTypeAdapter.write(jsonWriter, workspaceSelf.isFavorite());
            jsonWriter.endObject();
        }
    }
}
