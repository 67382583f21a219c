/*
 * Binds activity_team_members: a DatePickerBar, a RecyclerView, a RefreshLayout, an included
 * toolbar and a ViewPager2 under a ConstraintLayout root. bind walks the children in order,
 * wrapping the tb child with ToolbarBinding.bind along the way. It constructs the binding only
 * after the last lookup succeeds. Any absent child ends the walk with a NullPointerException
 * naming its resource id.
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

public final class ActivityTeamMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePickerBar datePickerBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  /**
   * Holds the binding that ToolbarBinding.bind returns for the tb child, not the child view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityTeamMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePickerBar datePickerBar, @NonNull ConstraintLayout container,
      @NonNull RecyclerView filtersRecyclerView, @NonNull RefreshLayout swipeRefreshLayout,
      @NonNull ToolbarBinding toolbarBinding, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.datePickerBar = datePickerBar;
    this.container = container;
    this.filtersRecyclerView = filtersRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_team_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMembersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_picker_bar;
      DatePickerBar datePickerBar = (DatePickerBar) ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      // No lookup is needed: the root is the container and the same object that getRoot returns.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_filters;
      RecyclerView filtersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      RefreshLayout swipeRefreshLayout = (RefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb;
      // Kept as a plain View because only ToolbarBinding.bind consumes it.
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Called partway through the sequence. If view_pager then turns out to be absent, the
      // ToolbarBinding made here is dropped when the exception is thrown.
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTeamMembersBinding((ConstraintLayout) rootView, datePickerBar, container,
          filtersRecyclerView, swipeRefreshLayout, binding_toolbarBinding, viewPager);
    }
    // The message carries the resource name of the id held at the moment of the break, for example
    // one ending in id/rv_filters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
