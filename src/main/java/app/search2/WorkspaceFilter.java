/*
 * Declares the AutoValue type for one quick search filter option, holding a title, workspace kind,
 * filter type, workspace type and a nullable selected flag. Instances are made through
 * QuickSearchItemBuilder, converted to JSON by the adapter in QuickSearchItemBase, and are
 * Parcelable. createAll builds the preset option that covers everything.
 */
package app.search2;

import android.content.Context;
import android.os.Parcelable;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.vodafone.officespaces.R;

@AutoValue
public abstract class WorkspaceFilter implements Parcelable {

    /**
     * The title comes from the localised search_option_all string and workspaceType is never set;
     * the option is selected only when the caller's current filter is ALL, so passing FAVOURITES
     * gives false.
     */
    public static WorkspaceFilter createAll(Context context, WorkspaceKind workspaceKind, FilterType selected) {
        return newBuilder()
                .setTitle(context.getString(R.string.search_option_all))
                .setQuickSearchType(FilterType.ALL)
                .setWorkspaceKind(workspaceKind)
                .setSelected(selected == FilterType.ALL)
                .build();
    }

    public static QuickSearchItemBuilder newBuilder() {
        return new AutoValueQuickSearchItem.AutoValueQuickSearchItemBuilder();
    }

    public static TypeAdapter<WorkspaceFilter> typeAdapter(Gson gson) {
        return new QuickSearchItemBase.QuickSearchItemTypeAdapter(gson);
    }

    public abstract String getTitle();
    public abstract WorkspaceKind getWorkspaceKind();
    public abstract FilterType getQuickSearchType();
    public abstract WorkspaceType getWorkspaceType();
    public abstract Boolean getSelected();

    /**
     * Null-tolerant view of getSelected(): a null value counts as not selected.
     */
    public boolean isSelected() {
        return getSelected() != null && getSelected();
    }

    /**
     * Identifies which quick search an item runs; each constant's name() is what gets written to
     * parcels.
     */
    public enum FilterType {
        ALL,
        SMART_SEARCH,
        ERO,
        FAVOURITES,
        COLLEAGUES,
        COLLEAGUES_EXPANDED,
        TWO_FREE,
        THREE_FREE,
        FOUR_FREE,
        FREE_TYPE,
        TEAM_ZONE
    }

    @AutoValue.Builder
    public static abstract class QuickSearchItemBuilder {
        public abstract QuickSearchItemBuilder setTitle(String title);
        public abstract QuickSearchItemBuilder setWorkspaceKind(WorkspaceKind workspaceKind);
        public abstract QuickSearchItemBuilder setQuickSearchType(FilterType quickSearchType);
        public abstract QuickSearchItemBuilder setWorkspaceType(WorkspaceType workspaceType);
        public abstract QuickSearchItemBuilder setSelected(Boolean selected);

        public abstract WorkspaceFilter build();
    }

}
