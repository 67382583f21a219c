/*
 * Converts Image values to and from JSON objects with the keys "id" and "descr", and is the
 * concrete Image class, whose constructor forwards to its superclass. Read collects both strings
 * in locals and calls this class's constructor once the object ends. Write emits id, then descr.
 * One String adapter is fetched from the shared Gson on first use and cached for both keys and
 * both directions.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Image extends $AutoValue_Image {

    /**
     * Both properties are strings and either may be null; the adapter below builds instances with
     * nulls for keys that were missing.
     */
    AutoValue_Image(
            final String id,
            final String description
    ) {
        super(id, description);
    }

    static final class GsonTypeAdapter extends TypeAdapter<Image> {

        private final Gson gson;
        /**
         * A single cache serves both keys, because both properties are strings.
         */
        private volatile TypeAdapter<String> stringAdapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "Image" + ")";
        }

        @SuppressWarnings("unchecked")
        @Override
        public Image read(final JsonReader jsonReader) throws IOException {
            // A JSON null in place of the object returns a null Image instead of one with two null
            // fields.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Both start null and stay null for a missing or null key, so {"id":"a1"} gives id
            // "a1" and description null.
            String id = null;
            String description = null;
            while (jsonReader.hasNext()) {
                final String jsonFieldName = jsonReader.nextName();
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonFieldName) {
                    case "id": {
                        // The volatile field is read once into a local so this step keeps one
                        // adapter, even if another thread stores one in the meantime.
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        id = stringTypeAdapter.read(jsonReader);
                        break;
                    }
                    case "descr": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        description = stringTypeAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognized keys are skipped along with their entire value, so the loop
                    // resumes at the next name.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_Image(id, description);
        }

        @Override
        public void write(final JsonWriter jsonWriter, final Image image) throws IOException {
            if (image == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            // A null id is written as a JSON null, and the writer's serializeNulls setting decides
            // whether "id" appears at all.
            if (image.id() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, image.id());
            }
            jsonWriter.name("descr");
            // The description follows the same rule, so an Image with both fields null may produce
            // {} when nulls are not serialized.
            if (image.description() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, image.description());
            }
            jsonWriter.endObject();
        }
    }
}
