/*
 * Binds the advanced search layout to typed fields: inflate builds
 * R.layout.activity_advanced_search, and bind finds each required child by id, casts it and passes
 * them to the private constructor. The root LinearLayout fills both the private root and
 * rootLayout, and the first missing id ends binding with a NullPointerException naming it.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAdvancedSearchBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final DatePickerBar datePickerBar;
    private final LinearLayout rootView;
    public final LinearLayout rootLayout;
    public final EditText searchText;
    /**
     * Unlike the other bindings here, the toolbar is a plain androidx Toolbar found by id toolbar,
     * not a nested ToolbarBinding.
     */
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final TabLayout workspaceTypeTabLayout;

    private ActivityAdvancedSearchBinding(LinearLayout rootView, AppBarLayout appBarLayout, DatePickerBar datePickerBar, LinearLayout rootLayout, EditText searchText, Toolbar toolbar, ViewPager2 viewPager, TabLayout workspaceTypeTabLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.datePickerBar = datePickerBar;
        this.rootLayout = rootLayout;
        this.searchText = searchText;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.workspaceTypeTabLayout = workspaceTypeTabLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAdvancedSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAdvancedSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout root itself; attaching, if asked, happens by
        // hand next and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_advanced_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdvancedSearchBinding bind(View rootView) {
        // The app bar's id is abl while its field is appBarLayout, so renaming one does not rename
        // the other.
        int missingId = R.id.abl;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, missingId);
        if (appBarLayout != null) {
            missingId = R.id.date_picker_bar;
            // The cast needs date_picker_bar to be a DatePickerBar or a subclass, or
            // ClassCastException follows.
            DatePickerBar datePickerBar = (DatePickerBar) ViewBindings.findChildViewById(rootView, missingId);
            if (datePickerBar != null) {
                // The root is cast rather than looked up and missingId is left alone, so a root
                // that is not a LinearLayout fails with ClassCastException.
                LinearLayout rootLayout = (LinearLayout) rootView;
                missingId = R.id.search_text;
                EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, missingId);
                if (searchText != null) {
                    missingId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, missingId);
                    if (toolbar != null) {
                        missingId = R.id.view_pager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, missingId);
                        if (viewPager != null) {
                            missingId = R.id.workspace_type_tab_layout;
                            TabLayout workspaceTypeTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, missingId);
                            if (workspaceTypeTabLayout != null) {
                                // rootLayout is passed twice, as the private root for getRoot and
                                // as the public rootLayout field.
                                return new ActivityAdvancedSearchBinding(rootLayout, appBarLayout, datePickerBar, rootLayout, searchText, toolbar, viewPager, workspaceTypeTabLayout);
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through to here; missingId still holds the id that returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
