/*
 * Makes an advanced search model Parcelable. writeToParcel writes the workspace type, a nullable
 * capacity, the key, the name and the kind name in that order. The CREATOR reads the values back
 * in the same order to rebuild it.
 */
package app.search2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;

final class ParcelableWorkspaceSummary extends AdvancedSearchModel {
    ParcelableWorkspaceSummary(WorkspaceType workspaceType, Integer capacity, String key, String name, WorkspaceKind workspaceKind) {
        super(workspaceType, capacity, key, name, workspaceKind);
    }

    public static final Parcelable.Creator<ParcelableWorkspaceSummary> CREATOR = new Parcelable.Creator<ParcelableWorkspaceSummary>() {
        @Override
        public ParcelableWorkspaceSummary createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order; a leading 0 means a capacity int follows,
            // and any other flag gives null.
            return new ParcelableWorkspaceSummary(
                    in.readParcelable(AdvancedSearch.class.getClassLoader()),
                    in.readInt() == 0 ? in.readInt() : null,
                    in.readString(),
                    in.readString(),
                    Enum.valueOf(WorkspaceKind.class, in.readString())
            );
        }

        @Override
        public ParcelableWorkspaceSummary[] newArray(int size) {
            return new ParcelableWorkspaceSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(getWorkspaceType(), flags);
        // A null capacity is written as a single 1; otherwise 0 then the value, e.g. capacity 8
        // becomes 0, 8.
        if (getCapacity() == null) {
            out.writeInt(1);
        } else {
            out.writeInt(0);
            out.writeInt(getCapacity());
        }
        out.writeString(getKey());
        out.writeString(getName());
        // The kind must be non-null, since name() is called on it.
        out.writeString(getWorkspaceKind().name());
    }
}
