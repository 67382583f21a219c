/*
 * Implements AdvancedSearch as an immutable value. The constructor stores five fields, the getters
 * return them, and equals, hashCode and toString are all derived from those same five.
 * workspaceType and sectorSize may be null, while startTime, endTime and workspaceKind may not.
 * The nested builder collects values one setter at a time, and its build() creates a
 * ParcelableWorkspaceSummary once every required value is present.
 */
package app.search2;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;

abstract class AutoValueAdvancedSearch extends AdvancedSearch {

    private final Integer sectorSize;
    private final String startTime;
    private final String endTime;
    private final WorkspaceKind workspaceKind;
    private final WorkspaceType workspaceType;

    /**
     * Required values are checked in the order startTime, endTime, workspaceKind, so the
     * NullPointerException names the first one that is null. The two optional fields are stored
     * without a check.
     */
    AutoValueAdvancedSearch(
            WorkspaceType workspaceType,
            Integer sectorSize,
            String startTime,
            String endTime,
            WorkspaceKind workspaceKind) {
        this.workspaceType = workspaceType;
        this.sectorSize = sectorSize;
        if (startTime == null) {
            throw new NullPointerException("Null startTime");
        }
        this.startTime = startTime;
        if (endTime == null) {
            throw new NullPointerException("Null endTime");
        }
        this.endTime = endTime;
        if (workspaceKind == null) {
            throw new NullPointerException("Null workspaceKind");
        }
        this.workspaceKind = workspaceKind;
    }

    /**
     * Accessor names differ from the field names: getCapacity returns sectorSize, getKey returns
     * startTime and getName returns endTime.
     */
    @Override
    public Integer getCapacity() {
        return sectorSize;
    }

    @Override
    public String getKey() {
        return startTime;
    }

    @Override
    public String getName() {
        return endTime;
    }

    @Override
    public WorkspaceKind getWorkspaceKind() {
        return workspaceKind;
    }

    @Override
    public WorkspaceType getWorkspaceType() {
        return workspaceType;
    }

    @Override
    public String toString() {
        return "AdvancedSearch{"
                + "workspaceType=" + workspaceType + ", "
                + "sectorSize=" + sectorSize + ", "
                + "startTime=" + startTime + ", "
                + "endTime=" + endTime + ", "
                + "workspaceKind=" + workspaceKind
                + "}";
    }

    /**
     * Accepts any AdvancedSearch, not only this class, and compares through the other object's
     * getters. The required fields use plain equals because they can never be null here.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AdvancedSearch) {
            AdvancedSearch that = (AdvancedSearch) o;
            return ((this.workspaceType == null) ? (that.getWorkspaceType() == null) : this.workspaceType.equals(that.getWorkspaceType()))
                    && ((this.sectorSize == null) ? (that.getCapacity() == null) : this.sectorSize.equals(that.getCapacity()))
                    && (this.startTime.equals(that.getKey()))
                    && (this.endTime.equals(that.getName()))
                    && (this.workspaceKind.equals(that.getWorkspaceKind()));
        }
        return false;
    }

    /**
     * Folds the fields in the same order as equals. It starts at 1, then for each field multiplies
     * by 1000003 and XORs in that field's hash, using 0 for a null optional field. For example,
     * with workspaceType null the first step gives 1000003 ^ 0 = 1000003. Int overflow simply
     * wraps.
     */
    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (workspaceType == null) ? 0 : this.workspaceType.hashCode();
        h$ *= 1000003;
        h$ ^= (sectorSize == null) ? 0 : this.sectorSize.hashCode();
        h$ *= 1000003;
        h$ ^= this.startTime.hashCode();
        h$ *= 1000003;
        h$ ^= this.endTime.hashCode();
        h$ *= 1000003;
        h$ ^= this.workspaceKind.hashCode();
        return h$;
    }

    /**
     * The required setters reject null at once, so build() only finds a required value missing
     * when its setter was never called.
     */
    static class AutoValueAdvancedSearchBuilder extends AdvancedSearchBuilder {
        private WorkspaceType workspaceType;
        private Integer sectorSize;
        private String startTime;
        private String endTime;
        private WorkspaceKind workspaceKind;

        AutoValueAdvancedSearchBuilder() {
        }

        @Override
        public AdvancedSearchBuilder setWorkspaceType(WorkspaceType workspaceType) {
            this.workspaceType = workspaceType;
            return this;
        }

        @Override
        public AdvancedSearchBuilder setCapacity(Integer sectorSize) {
            this.sectorSize = sectorSize;
            return this;
        }

        @Override
        public AdvancedSearchBuilder setKey(String startTime) {
            if (startTime == null) {
                throw new NullPointerException("Null startTime");
            }
            this.startTime = startTime;
            return this;
        }

        @Override
        public AdvancedSearchBuilder setName(String endTime) {
            if (endTime == null) {
                throw new NullPointerException("Null endTime");
            }
            this.endTime = endTime;
            return this;
        }

        @Override
        public AdvancedSearchBuilder setWorkspaceKind(WorkspaceKind workspaceKind) {
            if (workspaceKind == null) {
                throw new NullPointerException("Null workspaceKind");
            }
            this.workspaceKind = workspaceKind;
            return this;
        }

        @Override
        public AdvancedSearch build() {
            // Collects every missing name before failing. For example, with startTime and
            // workspaceKind unset, the message is "Missing required properties: startTime
            // workspaceKind".
            String missing = "";
            if (this.startTime == null) {
                missing += " startTime";
            }
            if (this.endTime == null) {
                missing += " endTime";
            }
            if (this.workspaceKind == null) {
                missing += " workspaceKind";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The values are passed in the same order the AutoValueAdvancedSearch constructor
            // takes them.
            return new ParcelableWorkspaceSummary(
                    this.workspaceType,
                    this.sectorSize,
                    this.startTime,
                    this.endTime,
                    this.workspaceKind);
        }
    }

}
