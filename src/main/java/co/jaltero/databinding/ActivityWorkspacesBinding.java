/*
 * Binds the workspaces layout to typed fields: a date picker bar, a filters list, a refresh
 * layout, a view pager, a divider and an included toolbar. The inflate overloads create the layout
 * and hand its root to bind. bind looks each child up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. When every child is found it returns
 * the holder, whose contentLayout and root are the same object.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds only references, with no state beyond what bind passes to the constructor.
 */
public final class ActivityWorkspacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePickerBar datePickerBar;

  /**
   * Set from the root itself, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  /**
   * A nested binding built from the included toolbar view, so toolbar children are reached as
   * fields of tb.
   */
  @NonNull
  public final ToolbarBinding tb;

  /**
   * Typed as plain View, so any view class carrying the view_divider id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager2 workspaceListViewPager;

  private ActivityWorkspacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePickerBar datePickerBar, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView rvFilters, @NonNull RefreshLayout swipeRefreshLayout,
      @NonNull ToolbarBinding tb, @NonNull View viewDivider,
      @NonNull ViewPager2 workspaceListViewPager) {
    this.rootView = rootView;
    this.datePickerBar = datePickerBar;
    this.contentLayout = contentLayout;
    this.rvFilters = rvFilters;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tb = tb;
    this.viewDivider = viewDivider;
    this.workspaceListViewPager = workspaceListViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root returned is the layout itself; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workspaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: date_picker_bar, rv_filters, swipe_refresh_layout, tb, view_divider,
   * workspace_list_view_pager. If both rv_filters and view_divider are absent, only rv_filters is
   * reported.
   */
  @NonNull
  public static ActivityWorkspacesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.date_picker_bar;
      DatePickerBar datePickerBar = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      // An unchecked cast of the root that never breaks out of the block; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the later lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rv_filters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      RefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, before the divider and pager lookups run.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.workspace_list_view_pager;
      ViewPager2 workspaceListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (workspaceListViewPager == null) {
        break missingId;
      }

      return new ActivityWorkspacesBinding((ConstraintLayout) rootView, datePickerBar,
          contentLayout, rvFilters, swipeRefreshLayout, binding_tb, viewDivider,
          workspaceListViewPager);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
