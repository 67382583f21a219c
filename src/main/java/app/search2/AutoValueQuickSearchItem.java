/*
 * Implements WorkspaceFilter as an immutable value of five fields. title, workspaceKind and
 * quickSearchType are required, while workspaceType and the Boolean selected may be null. equals,
 * hashCode and toString all use the same five fields, and toString labels its output
 * QuickSearchItem. The nested builder gathers values through setters, and its build() returns a
 * ParcelableQuickSearchItem only when all required values are set.
 */
package app.search2;

import com.galnolix.jaltero.data.model.WorkspaceKind;
import com.galnolix.jaltero.data.model.WorkspaceType;

abstract class AutoValueQuickSearchItem extends WorkspaceFilter {

    private final String title;
    private final WorkspaceKind workspaceKind;
    private final FilterType quickSearchType;
    private final WorkspaceType workspaceType;
    private final Boolean selected;

    /**
     * Required values are checked in the order title, workspaceKind, quickSearchType, and the
     * exception names the first one that is null. Because the throw leaves the constructor, no
     * partly filled object escapes.
     */
    AutoValueQuickSearchItem(
            String title,
            WorkspaceKind workspaceKind,
            FilterType quickSearchType,
            WorkspaceType workspaceType,
            Boolean selected) {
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
    public String getTitle() {
        return title;
    }

    @Override
    public WorkspaceKind getWorkspaceKind() {
        return workspaceKind;
    }

    @Override
    public FilterType getQuickSearchType() {
        return quickSearchType;
    }

    @Override
    public WorkspaceType getWorkspaceType() {
        return workspaceType;
    }

    /**
     * selected is a Boolean, so callers get null rather than false when no selection state was
     * given.
     */
    @Override
    public Boolean getSelected() {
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

    /**
     * Compares with any WorkspaceFilter through its getters. The optional fields count as equal
     * when both are null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WorkspaceFilter) {
            WorkspaceFilter that = (WorkspaceFilter) o;
            return (this.title.equals(that.getTitle()))
                    && (this.workspaceKind.equals(that.getWorkspaceKind()))
                    && (this.quickSearchType.equals(that.getQuickSearchType()))
                    && ((this.workspaceType == null) ? (that.getWorkspaceType() == null) : this.workspaceType.equals(that.getWorkspaceType()))
                    && ((this.selected == null) ? (that.getSelected() == null) : this.selected.equals(that.getSelected()));
        }
        return false;
    }

    /**
     * Uses the same field order as equals. It starts at 1, then for each field multiplies by
     * 1000003 and XORs in the field's hash, using 0 for a null optional field. For example, a null
     * selected leaves the last step as a bare multiply.
     */
    @Override
    public int hashCode() {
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
     * Setters return the builder for chaining. The three required setters throw
     * NullPointerException immediately on null, while the optional ones accept null and so can
     * clear an earlier value.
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
        public QuickSearchItemBuilder setTitle(String title) {
            if (title == null) {
                throw new NullPointerException("Null title");
            }
            this.title = title;
            return this;
        }

        @Override
        public QuickSearchItemBuilder setWorkspaceKind(WorkspaceKind workspaceKind) {
            if (workspaceKind == null) {
                throw new NullPointerException("Null workspaceKind");
            }
            this.workspaceKind = workspaceKind;
            return this;
        }

        @Override
        public QuickSearchItemBuilder setQuickSearchType(FilterType quickSearchType) {
            if (quickSearchType == null) {
                throw new NullPointerException("Null quickSearchType");
            }
            this.quickSearchType = quickSearchType;
            return this;
        }

        @Override
        public QuickSearchItemBuilder setWorkspaceType(WorkspaceType workspaceType) {
            this.workspaceType = workspaceType;
            return this;
        }

        @Override
        public QuickSearchItemBuilder setSelected(Boolean selected) {
            this.selected = selected;
            return this;
        }

        @Override
        public WorkspaceFilter build() {
            // Lists every unset required field before failing. For example, with only title set,
            // the message is "Missing required properties: workspaceKind quickSearchType".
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
            // The arguments follow the AutoValueQuickSearchItem constructor's order.
            return new ParcelableQuickSearchItem(
                    this.title,
                    this.workspaceKind,
                    this.quickSearchType,
                    this.workspaceType,
                    this.selected);
        }
    }

}
