/*
 * Converts WorkspaceType values to and from JSON objects with the keys "id", "cat" and "descr",
 * through the nested GsonTypeAdapter. The enclosing abstract class only passes its constructor
 * arguments to its superclass. The adapter fetches an Integer adapter and a String adapter from
 * its Gson on first use and caches them. The String adapter serves both category and description.
 * Reading accepts the keys in any order and fills a WorkspaceType.Builder. Writing always emits
 * id, then descr, then cat.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions", "ImmutableEnumChecker"})
abstract class $AutoValue_WorkspaceType extends $$AutoValue_WorkspaceType {

    // All three properties are reference types here, so each may be null, and write checks each
    // one before delegating.
    $AutoValue_WorkspaceType(
            final Integer objectId,
            final String category,
            final String description
    ) {
        super(objectId, category, description);
    }

    static final class GsonTypeAdapter extends TypeAdapter<WorkspaceType> {

        private final Gson gson;
        private volatile TypeAdapter<Integer> integerAdapter;
        /**
         * One String adapter is cached for both "cat" and "descr", so whichever key is read or
         * written first fetches it for the other.
         */
        private volatile TypeAdapter<String> stringAdapter;

        GsonTypeAdapter(final Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "WorkspaceType" + ")";
        }

        @SuppressWarnings("unchecked")
        @Override
        public WorkspaceType read(final JsonReader jsonReader) throws IOException {
            // A JSON null in place of the whole object gives a null WorkspaceType, not an instance
            // with empty fields.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            final WorkspaceType.Builder builder = WorkspaceType.builder();
            while (jsonReader.hasNext()) {
                final String jsonFieldName = jsonReader.nextName();
                // Null members are dropped before the switch, so {"id":null,"cat":"x"} sets only
                // the category; the builder's id stays at whatever it held.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (jsonFieldName) {
                    case "id": {
                        // Copying the volatile field into a local means this step uses one
                        // adapter, even if another thread stores one in the meantime.
                        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                        if (integerTypeAdapter == null) {
                            this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                        }
                        builder.objectId(integerTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "cat": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        builder.category(stringTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "descr": {
                        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                        if (stringTypeAdapter == null) {
                            this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                        }
                        builder.description(stringTypeAdapter.read(jsonReader));
                        break;
                    }
                    // Any other key is skipped together with its full value, so a payload such as
                    // {"id":3,"extra":{"a":1}} still parses to id 3.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return builder.build();
        }

        @Override
        public void write(final JsonWriter jsonWriter, final WorkspaceType workspaceType) throws IOException {
            if (workspaceType == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            if (workspaceType.objectId() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
                if (integerTypeAdapter == null) {
                    this.integerAdapter = integerTypeAdapter = this.gson.getAdapter(Integer.class);
                }
                integerTypeAdapter.write(jsonWriter, workspaceType.objectId());
            }
            // The write order is id, descr, cat, unlike the order of the cases in read. Read
            // matches keys by name, so output from write parses back to the same values.
            jsonWriter.name("descr");
            if (workspaceType.description() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, workspaceType.description());
            }
            jsonWriter.name("cat");
            // A null category is written as a JSON null. Whether the "cat" pair appears at all
            // then depends on the writer's serializeNulls setting.
            if (workspaceType.category() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
                if (stringTypeAdapter == null) {
                    this.stringAdapter = stringTypeAdapter = this.gson.getAdapter(String.class);
                }
                stringTypeAdapter.write(jsonWriter, workspaceType.category());
            }
            jsonWriter.endObject();
        }
    }
}
