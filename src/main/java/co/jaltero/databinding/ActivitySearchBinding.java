/*
 * Binds the activity_search layout, whose CoordinatorLayout root holds an AppBarLayout, an
 * EditText, a Toolbar, a TabLayout, a ViewPager and a LinearLayout. inflate creates the tree from
 * the layout resource and passes its root to bind. bind fetches six children by id in turn and
 * stops with a NullPointerException at the first one that is null. The root is held twice: as the
 * private rootView that getRoot returns and as the public container.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout workplaceTypeTabLayout;

  /**
   * This is the androidx ViewPager, not the ViewPager2 used in the reservations binding. Its
   * adapters follow the ViewPager API.
   */
  @NonNull
  public final ViewPager workplaceTypeViewPager;

  @NonNull
  public final LinearLayout workplacesLayout;

  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout container,
      @NonNull EditText searchText, @NonNull Toolbar toolbar,
      @NonNull TabLayout workplaceTypeTabLayout, @NonNull ViewPager workplaceTypeViewPager,
      @NonNull LinearLayout workplacesLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.searchText = searchText;
    this.toolbar = toolbar;
    this.workplaceTypeTabLayout = workplaceTypeTabLayout;
    this.workplaceTypeViewPager = workplaceTypeViewPager;
    this.workplacesLayout = workplacesLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first id tried. If abl is absent, no later lookup runs and the message names
      // abl.
      id = R.id.abl;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. It fails with ClassCastException only if the root is not
      // a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.search_text;
      EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workplace_type_tab_layout;
      TabLayout workplaceTypeTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (workplaceTypeTabLayout == null) {
        break missingId;
      }

      id = R.id.workplace_type_view_pager;
      ViewPager workplaceTypeViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (workplaceTypeViewPager == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor means all six lookups returned non-null
      // views.
      id = R.id.workplaces_layout;
      LinearLayout workplacesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (workplacesLayout == null) {
        break missingId;
      }

      return new ActivitySearchBinding((CoordinatorLayout) rootView, appBarLayout, container,
          searchText, toolbar, workplaceTypeTabLayout, workplaceTypeViewPager, workplacesLayout);
    }
    // This runs only after a break, so id is the one child lookup that returned null. Views found
    // before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
