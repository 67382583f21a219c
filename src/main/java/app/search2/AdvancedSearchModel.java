/*
 * Serializes and deserializes AdvancedSearch values with Gson as a flat JSON object with the keys
 * workspaceType, sectorSize, startTime, endTime and workspaceKind. These keys map onto accessors
 * with other names: sectorSize to getCapacity/setCapacity, startTime to getKey/setKey, and endTime
 * to getName/setName. write emits a key for each field, pairing it with JSON null when the value
 * is absent. read feeds the non-null values into the builder from AdvancedSearch.newBuilder() and
 * leaves the completeness check to build(). Delegate adapters are obtained lazily from the Gson
 * instance and shared by both directions.
 */
package app.search2;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The constructor only forwards the five values, unchanged and in the same order, to
 * AutoValueAdvancedSearch.
 */
abstract class AdvancedSearchModel extends AutoValueAdvancedSearch {

    AdvancedSearchModel(WorkspaceType workspaceType, Integer sectorSize, String startTime, String endTime, WorkspaceKind workspaceKind) {
        super(workspaceType, sectorSize, startTime, endTime, workspaceKind);
    }

    /**
     * One instance holds one Gson and a delegate cache that write and read share, so whichever of
     * the two runs first fills it.
     */
    static final class AdvancedSearchTypeAdapter extends TypeAdapter<AdvancedSearch> {
        /**
         * Source of every delegate adapter, consulted only while the matching cached field is
         * still null.
         */
        private final Gson gson;
        // Delegate adapters are fetched from Gson on first use and cached.
        private volatile TypeAdapter<WorkspaceType> workspaceTypeAdapter;
        private volatile TypeAdapter<Integer> sectorSizeAdapter;
        /**
         * Shared by startTime and endTime, so whichever of the two is handled first fills it for
         * the other.
         */
        private volatile TypeAdapter<String> stringAdapter;
        private volatile TypeAdapter<WorkspaceKind> workspaceKindAdapter;

        AdvancedSearchTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * Writes the keys in a fixed order, each followed by JSON null when the value is absent.
         * Whether such a null pair actually appears in the output depends on the writer's
         * serializeNulls setting.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter jsonWriter, AdvancedSearch object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("workspaceType");
            if (object.getWorkspaceType() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is read once into a local. Two threads racing here may both
                // fetch an adapter, and either result is kept.
                TypeAdapter<WorkspaceType> workspaceTypeAdapter = this.workspaceTypeAdapter;
                if (workspaceTypeAdapter == null) {
                    workspaceTypeAdapter = gson.getAdapter(WorkspaceType.class);
                    this.workspaceTypeAdapter = workspaceTypeAdapter;
                }
                workspaceTypeAdapter.write(jsonWriter, object.getWorkspaceType());
            }
            // The JSON key is sectorSize, but the value comes from getCapacity.
            jsonWriter.name("sectorSize");
            if (object.getCapacity() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Integer> sectorSizeAdapter = this.sectorSizeAdapter;
                if (sectorSizeAdapter == null) {
                    sectorSizeAdapter = gson.getAdapter(Integer.class);
                    this.sectorSizeAdapter = sectorSizeAdapter;
                }
                sectorSizeAdapter.write(jsonWriter, object.getCapacity());
            }
            // startTime is taken from getKey.
            jsonWriter.name("startTime");
            if (object.getKey() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getKey());
            }
            // endTime is taken from getName and reuses the string adapter cached for startTime.
            jsonWriter.name("endTime");
            if (object.getName() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> stringAdapter = this.stringAdapter;
                if (stringAdapter == null) {
                    stringAdapter = gson.getAdapter(String.class);
                    this.stringAdapter = stringAdapter;
                }
                stringAdapter.write(jsonWriter, object.getName());
            }
            jsonWriter.name("workspaceKind");
            if (object.getWorkspaceKind() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<WorkspaceKind> workspaceKindAdapter = this.workspaceKindAdapter;
                if (workspaceKindAdapter == null) {
                    workspaceKindAdapter = gson.getAdapter(WorkspaceKind.class);
                    this.workspaceKindAdapter = workspaceKindAdapter;
                }
                workspaceKindAdapter.write(jsonWriter, object.getWorkspaceKind());
            }
            jsonWriter.endObject();
        }

        /**
         * Accepts the keys in any order and returns null for a top-level JSON null. For example,
         * {"startTime":"a","endTime":"b","workspaceKind":null,"x":1} skips workspaceKind and x, so
         * build() is reached with workspaceKind never set.
         */
        @Override
        @SuppressWarnings("unchecked")
        public AdvancedSearch read(JsonReader jsonReader) throws IOException {
            // This check must come before beginObject, which would fail on a null token.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            AdvancedSearch.AdvancedSearchBuilder modelBuilder = AdvancedSearch.newBuilder();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed and no setter is called. Otherwise the
                // AutoValueAdvancedSearchBuilder setters for startTime, endTime and workspaceKind
                // would throw on the null argument.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Duplicate keys are not rejected; with the shown builder setters, the later value
                // overwrites the earlier one.
                switch (_name) {
                    case "workspaceType": {
                        TypeAdapter<WorkspaceType> typeAdapter = workspaceTypeAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = gson.getAdapter(WorkspaceType.class);
                            workspaceTypeAdapter = typeAdapter;
                        }
                        modelBuilder.setWorkspaceType(typeAdapter.read(jsonReader));
                        break;
                    }
                    case "sectorSize": {
                        TypeAdapter<Integer> typeAdapter = sectorSizeAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = gson.getAdapter(Integer.class);
                            sectorSizeAdapter = typeAdapter;
                        }
                        // sectorSize goes through setCapacity, matching write, which reads it back
                        // from getCapacity.
                        modelBuilder.setCapacity(typeAdapter.read(jsonReader));
                        break;
                    }
                    case "startTime": {
                        TypeAdapter<String> typeAdapter = stringAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = gson.getAdapter(String.class);
                            stringAdapter = typeAdapter;
                        }
                        modelBuilder.setKey(typeAdapter.read(jsonReader));
                        break;
                    }
                    case "endTime": {
                        TypeAdapter<String> typeAdapter = stringAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = gson.getAdapter(String.class);
                            stringAdapter = typeAdapter;
                        }
                        modelBuilder.setName(typeAdapter.read(jsonReader));
                        break;
                    }
                    case "workspaceKind": {
                        TypeAdapter<WorkspaceKind> typeAdapter = workspaceKindAdapter;
                        if (typeAdapter == null) {
                            typeAdapter = gson.getAdapter(WorkspaceKind.class);
                            workspaceKindAdapter = typeAdapter;
                        }
                        modelBuilder.setWorkspaceKind(typeAdapter.read(jsonReader));
                        break;
                    }
                    // Unknown keys are skipped along with their whole value, including nested
                    // objects or arrays, so extra fields do not break reading.
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // build() makes the final completeness check, and any exception it throws propagates
            // out of read.
            return modelBuilder.build();
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "AdvancedSearch" + ")";
        }
    }
}
