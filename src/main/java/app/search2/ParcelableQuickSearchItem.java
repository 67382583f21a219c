/*
 * Makes a quick search item Parcelable. writeToParcel writes the title, the kind name, the filter
 * type name, the workspace type and a nullable selected flag in a fixed order. The CREATOR reads
 * those values back in the same order to rebuild the item.
 */
package app.search2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;

final class ParcelableQuickSearchItem extends QuickSearchItemBase {
    ParcelableQuickSearchItem(String title, WorkspaceKind workspaceKind, WorkspaceFilter.FilterType quickSearchType, WorkspaceType workspaceType, Boolean selected) {
        super(title, workspaceKind, quickSearchType, workspaceType, selected);
    }

    public static final Parcelable.Creator<ParcelableQuickSearchItem> CREATOR = new Parcelable.Creator<ParcelableQuickSearchItem>() {
        @Override
        public ParcelableQuickSearchItem createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly; the kind and filter type names go
            // back through Enum.valueOf, which throws on a name that is not in the enum.
            return new ParcelableQuickSearchItem(
                    in.readString(),
                    Enum.valueOf(WorkspaceKind.class, in.readString()),
                    Enum.valueOf(WorkspaceFilter.FilterType.class, in.readString()),
                    in.readParcelable(WorkspaceFilter.class.getClassLoader()),
                    in.readInt() == 0 ? (Boolean) (in.readInt() == 1) : null
            );
        }

        @Override
        public ParcelableQuickSearchItem[] newArray(int size) {
            return new ParcelableQuickSearchItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getTitle());
        // getWorkspaceKind() and getQuickSearchType() must be non-null here, since name() is
        // called on them.
        out.writeString(getWorkspaceKind().name());
        out.writeString(getQuickSearchType().name());
        out.writeParcelable(getWorkspaceType(), flags);
        // A null selected is written as a single 1; otherwise a 0 flag is followed by 1 or 0, so
        // true becomes 0 then 1.
        if (getSelected() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeInt(getSelected() ? 1 : 0);
        }
    }
}
