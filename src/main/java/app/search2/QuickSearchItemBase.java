/*
 * Provides the Gson TypeAdapter for WorkspaceFilter, which maps its five properties to a JSON
 * object with the keys title, workspaceKind, quickSearchType, workspaceType and selected. Writing
 * emits every key and uses JSON null for absent values. Reading walks the object's keys in any
 * order, fills a WorkspaceFilter builder, and ignores nulls and unknown keys. Each property's
 * value is converted by an adapter obtained from the shared Gson instance on first use, then
 * cached on this adapter, so one instance can serve many objects.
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
 * Extends the generated value class, passes every constructor argument through unchanged, and is
 * extended by ParcelableQuickSearchItem.
 */
abstract class QuickSearchItemBase extends AutoValueQuickSearchItem {
    QuickSearchItemBase(String title, WorkspaceKind workspaceKind, WorkspaceFilter.FilterType quickSearchType, WorkspaceType workspaceType, Boolean selected) {
        super(title, workspaceKind, quickSearchType, workspaceType, selected);
    }

    /**
     * WorkspaceFilter.typeAdapter(Gson) creates this adapter; it writes through the
     * WorkspaceFilter getters and reads through WorkspaceFilter.newBuilder().
     */
    static final class QuickSearchItemTypeAdapter extends TypeAdapter<WorkspaceFilter> {

        /**
         * Source of the delegate adapters, so adapters registered on this Gson for String, the
         * enums, WorkspaceType or Boolean also shape this JSON.
         */
        private final Gson gson;
        /**
         * Cached delegates start null and are filled lazily; volatile makes a stored adapter
         * visible to other threads, and a race only means getAdapter runs more than once.
         */
        private volatile TypeAdapter<String> titleAdapter;
        private volatile TypeAdapter<WorkspaceKind> workspaceKindAdapter;
        private volatile TypeAdapter<WorkspaceFilter.FilterType> quickSearchTypeAdapter;
        private volatile TypeAdapter<WorkspaceType> workspaceTypeAdapter;
        private volatile TypeAdapter<Boolean> selectedAdapter;

        QuickSearchItemTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, WorkspaceFilter object) throws IOException {
            // A null filter becomes a bare JSON null instead of an object.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // Each key is written even when its value is null, so a non-null filter always
            // produces all five keys in this order.
            jsonWriter.name("title");
            if (object.getTitle() == null) {
                jsonWriter.nullValue();
            } else {
                // The volatile field is copied into a local so that the null check and the write
                // use the same adapter; every property below repeats this pattern.
                TypeAdapter<String> titleAdapter = this.titleAdapter;
                if (titleAdapter == null) {
                    titleAdapter = gson.getAdapter(String.class);
                    this.titleAdapter = titleAdapter;
                }
                titleAdapter.write(jsonWriter, object.getTitle());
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
            jsonWriter.name("quickSearchType");
            if (object.getQuickSearchType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<WorkspaceFilter.FilterType> quickSearchTypeAdapter = this.quickSearchTypeAdapter;
                if (quickSearchTypeAdapter == null) {
                    quickSearchTypeAdapter = gson.getAdapter(WorkspaceFilter.FilterType.class);
                    this.quickSearchTypeAdapter = quickSearchTypeAdapter;
                }
                quickSearchTypeAdapter.write(jsonWriter, object.getQuickSearchType());
            }
            jsonWriter.name("workspaceType");
            if (object.getWorkspaceType() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<WorkspaceType> workspaceTypeAdapter = this.workspaceTypeAdapter;
                if (workspaceTypeAdapter == null) {
                    workspaceTypeAdapter = gson.getAdapter(WorkspaceType.class);
                    this.workspaceTypeAdapter = workspaceTypeAdapter;
                }
                workspaceTypeAdapter.write(jsonWriter, object.getWorkspaceType());
            }
            jsonWriter.name("selected");
            // selected is a Boolean, so null stays distinct from false in the JSON.
            if (object.getSelected() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<Boolean> selectedAdapter = this.selectedAdapter;
                if (selectedAdapter == null) {
                    selectedAdapter = gson.getAdapter(Boolean.class);
                    this.selectedAdapter = selectedAdapter;
                }
                selectedAdapter.write(jsonWriter, object.getSelected());
            }
            jsonWriter.endObject();
        }

        @Override
        public WorkspaceFilter read(JsonReader jsonReader) throws IOException {
            // Mirrors write: a JSON null yields a null filter.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Properties are collected on a builder so keys can arrive in any order; if a key
            // appears twice, the later value is set last.
            WorkspaceFilter.QuickSearchItemBuilder builder = WorkspaceFilter.newBuilder();
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value is consumed and its setter is skipped, so, for example, "selected":
                // null leaves selected unset on the builder.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "title": {
                        TypeAdapter<String> titleAdapter = this.titleAdapter;
                        if (titleAdapter == null) {
                            titleAdapter = gson.getAdapter(String.class);
                            this.titleAdapter = titleAdapter;
                        }
                        builder.setTitle(titleAdapter.read(jsonReader));
                        break;
                    }
                    case "workspaceKind": {
                        TypeAdapter<WorkspaceKind> workspaceKindAdapter = this.workspaceKindAdapter;
                        if (workspaceKindAdapter == null) {
                            workspaceKindAdapter = gson.getAdapter(WorkspaceKind.class);
                            this.workspaceKindAdapter = workspaceKindAdapter;
                        }
                        builder.setWorkspaceKind(workspaceKindAdapter.read(jsonReader));
                        break;
                    }
                    case "quickSearchType": {
                        TypeAdapter<WorkspaceFilter.FilterType> quickSearchTypeAdapter = this.quickSearchTypeAdapter;
                        if (quickSearchTypeAdapter == null) {
                            quickSearchTypeAdapter = gson.getAdapter(WorkspaceFilter.FilterType.class);
                            this.quickSearchTypeAdapter = quickSearchTypeAdapter;
                        }
                        builder.setQuickSearchType(quickSearchTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "workspaceType": {
                        TypeAdapter<WorkspaceType> workspaceTypeAdapter = this.workspaceTypeAdapter;
                        if (workspaceTypeAdapter == null) {
                            workspaceTypeAdapter = gson.getAdapter(WorkspaceType.class);
                            this.workspaceTypeAdapter = workspaceTypeAdapter;
                        }
                        builder.setWorkspaceType(workspaceTypeAdapter.read(jsonReader));
                        break;
                    }
                    case "selected": {
                        TypeAdapter<Boolean> selectedAdapter = this.selectedAdapter;
                        if (selectedAdapter == null) {
                            selectedAdapter = gson.getAdapter(Boolean.class);
                            this.selectedAdapter = selectedAdapter;
                        }
                        builder.setSelected(selectedAdapter.read(jsonReader));
                        break;
                    }
                    // An unknown key has its whole value skipped, nested objects included, so
                    // extra fields do not stop parsing.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            // build() runs only after the closing brace has been consumed, which leaves the reader
            // positioned just past this object.
            return builder.build();
        }

        @Override
        public String toString() {
            // Returns a fixed label for diagnostics.
            return "TypeAdapter(" + "QuickSearchItem" + ")";
        }
    }
}
