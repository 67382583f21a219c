package app.search2;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;

/**
 * Immutable value type for a quick search entry: title, workspaceKind and quickSearchType are
 * required, and workspaceType and selected may be null.
 */
abstract class AutoValueQuickSearchItem extends QuickSearchItem {

    private final String title;
    private final WorkspaceKind workspaceKind;
    private final FilterType quickSearchType;
    private final WorkspaceType workspaceType;
    private final Boolean selected;

    AutoValueQuickSearchItem(
            String title,
            WorkspaceKind workspaceKind,
            FilterType quickSearchType,
            WorkspaceType workspaceType,
            Boolean selected) {
        // A null required argument fails here, so an instance never holds null in these fields.
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (workspaceKind == null) {
            throw new NullPointerException("Null workspaceKind");
        }
        this.workspaceKind = workspaceKind;
        if (quickSearchType == null) {
            throw new NullPointerException("Null quickSearchType");
        }
        this.quickSearchType = quickSearchType;
        this.workspaceType = workspaceType;
        this.selected = selected;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public WorkspaceKind workspaceKind() {
        return workspaceKind;
    }

    @Override
    public FilterType quickSearchType() {
        return quickSearchType;
    }

    @Override
    public WorkspaceType workspaceType() {
        return workspaceType;
    }

    @Override
    public Boolean selected() {
        return selected;
    }

    @Override
    public String toString() {
        return "QuickSearchItem{"
                + "title=" + title + ", "
                + "workspaceKind=" + workspaceKind + ", "
                + "quickSearchType=" + quickSearchType + ", "
                + "workspaceType=" + workspaceType + ", "
                + "selected=" + selected
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality holds for any QuickSearchItem with equal fields, whatever its concrete class.
        if (o instanceof QuickSearchItem) {
            QuickSearchItem that = (QuickSearchItem) o;
            // Required fields are never null, so only workspaceType and selected need null-safe
            // comparison.
            return (this.title.equals(that.title()))
                    && (this.workspaceKind.equals(that.workspaceKind()))
                    && (this.quickSearchType.equals(that.quickSearchType()))
                    && ((this.workspaceType == null) ? (that.workspaceType() == null) : this.workspaceType.equals(that.workspaceType()))
                    && ((this.selected == null) ? (that.selected() == null) : this.selected.equals(that.selected()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The field order here must match equals so equal items always hash the same; a null field
        // adds 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.title.hashCode();
        h$ *= 1000003;
        h$ ^= this.workspaceKind.hashCode();
        h$ *= 1000003;
        h$ ^= this.quickSearchType.hashCode();
        h$ *= 1000003;
        h$ ^= (workspaceType == null) ? 0 : this.workspaceType.hashCode();
        h$ *= 1000003;
        h$ ^= (selected == null) ? 0 : this.selected.hashCode();
        return h$;
    }

    /**
     * Mutable builder; setters for required fields throw on null, and nullable ones store it as
     * given.
     */
    static class AutoValueQuickSearchItemBuilder extends QuickSearchItemBuilder {
        private String title;
        private WorkspaceKind workspaceKind;
        private FilterType quickSearchType;
        private WorkspaceType workspaceType;
        private Boolean selected;

        AutoValueQuickSearchItemBuilder() {
        }

        @Override
        public QuickSearchItemBuilder title(String title) {
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public QuickSearchItemBuilder workspaceKind(WorkspaceKind workspaceKind) {
            if (workspaceKind == null) {
                throw new NullPointerException("Null workspaceKind");
            }
            this.workspaceKind = workspaceKind;
            return this;
        }

        @Override
        public QuickSearchItemBuilder quickSearchType(FilterType quickSearchType) {
            if (quickSearchType == null) {
                throw new NullPointerException("Null quickSearchType");
            }
            this.quickSearchType = quickSearchType;
            return this;
        }

        @Override
        public QuickSearchItemBuilder workspaceType(WorkspaceType workspaceType) {
            this.workspaceType = workspaceType;
            return this;
        }

        @Override
        public QuickSearchItemBuilder selected(Boolean selected) {
            this.selected = selected;
            return this;
        }

        @Override
        public QuickSearchItem build() {
            // Every missing required field is appended, giving a message like "Missing required
            // properties: title quickSearchType".
            String missing = "";
            if (this.title == null) {
                missing += " title";
            }
            if (this.workspaceKind == null) {
                missing += " workspaceKind";
            }
            if (this.quickSearchType == null) {
                missing += " quickSearchType";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new QuickSearchItemValue(
                    this.title,
                    this.workspaceKind,
                    this.quickSearchType,
                    this.workspaceType,
                    this.selected);
        }
    }

}
