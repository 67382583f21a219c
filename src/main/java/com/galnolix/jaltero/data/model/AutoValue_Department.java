/*
 * Converts Department values to and from JSON objects with the keys "id" and "department_name",
 * and is the concrete Department class, whose constructor forwards to its superclass. Unlike the
 * builder-based adapters, read gathers values in locals and calls this class's constructor
 * directly. Integer and String adapters are fetched from the shared Gson on first use and cached
 * for both directions.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Department extends $AutoValue_Department {

    /**
     * objectId is a primitive int, so a Department always has a numeric id, which is 0 when the
     * input gave none.
     */
    AutoValue_Department(
            final int objectId,
            final String name
    ) {
        super(objectId, name);
    }

    static final class GsonTypeAdapter extends TypeAdapter<Department> {

        private final Gson gson;
        /**
         * Both caches start null and are filled lazily; volatile makes an adapter stored by one
         * thread visible to others.
         */
        private volatile TypeAdapter<Integer> integerAdapter;
        private volatile TypeAdapter<String> stringAdapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "Department" + ")";
        }

        @SuppressWarnings("unchecked")
        @Override
        public Department read(final JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These defaults stand when a key is missing or null: {"department_name":"Sales"}
            // builds id 0 and name "Sales".
            int objectId = 0;
            String name = null;
            while (jsonReader.hasNext()) {
                final String jsonFieldName = jsonReader.nextName();
                // Skipping nulls here also stops a null id from reaching the unboxing into the int
                // below.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonFieldName) {
                    case "id": {
                        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                        if (integerTypeAdapter == null) {
                            this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                        }
                        // The Integer result is unboxed into the int local, so {"id":7} gives
                        // objectId 7.
                        objectId = integerTypeAdapter.read(jsonReader);
                        break;
                    }
                    case "department_name": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        name = stringTypeAdapter.read(jsonReader);
                        break;
                    }
                    // Unknown keys are skipped with their whole value, nested content included.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_Department(objectId, name);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Department department) throws IOException {
            if (department == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            // The id is an int and is always written, with no null check, so an unset id goes out
            // as "id":0.
            TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
            if (integerTypeAdapter == null) {
                this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
            }
            integerTypeAdapter.write(jsonWriter, department.objectId());
            jsonWriter.name("department_name");
            // A null name becomes a JSON null, and the writer's serializeNulls setting decides
            // whether the pair is kept.
            if (department.name() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, department.name());
            }
            jsonWriter.endObject();
        }
    }
}
