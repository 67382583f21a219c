/*
 * Declares an AutoValue value type for an advanced search, holding workspace type, capacity, key,
 * name and kind. Instances are built through AdvancedSearchBuilder and converted to and from JSON
 * by a Gson adapter taken from AdvancedSearchModel.
 */
package app.search2;

import android.os.Parcelable;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class AdvancedSearch implements Parcelable {

    /**
     * Returns the generated builder; set each property through its matching setter before calling
     * build().
     */
    public static AdvancedSearchBuilder newBuilder() {
        return new AutoValueAdvancedSearch.AutoValueAdvancedSearchBuilder();
    }

    /**
     * Pass this when registering with Gson so AdvancedSearch values are read and written through
     * the model's adapter.
     */
    public static TypeAdapter<AdvancedSearch> typeAdapter(Gson gson) {
        return new AdvancedSearchModel.AdvancedSearchTypeAdapter(gson);
    }

    public abstract WorkspaceType getWorkspaceType();

    public abstract Integer getCapacity();

    public abstract String getKey();
    public abstract String getName();

    public abstract WorkspaceKind getWorkspaceKind();


    @AutoValue.Builder
    public static abstract class AdvancedSearchBuilder {
        public abstract AdvancedSearchBuilder setWorkspaceType(WorkspaceType workspaceType);
        public abstract AdvancedSearchBuilder setCapacity(Integer capacity);
        public abstract AdvancedSearchBuilder setKey(String key);
        public abstract AdvancedSearchBuilder setName(String name);
        public abstract AdvancedSearchBuilder setWorkspaceKind(WorkspaceKind workspaceKind);


        public abstract AdvancedSearch build();
    }

}
