/*
 * Provides typed references into activity_search_workspace: an AppBarLayout, a DatePickerBar, an
 * EditText, a TabLayout, a Toolbar and a ViewPager2, all under a LinearLayout root. Callers either
 * inflate the layout or bind an existing view. Both paths run bind, which looks up six children in
 * a fixed order and never builds a partial binding. The root is exposed both through getRoot and
 * as the container field.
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
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A DatePickerBar view. This class only locates and casts it, so its behaviour is entirely up to
   * that view.
   */
  @NonNull
  public final DatePickerBar datePickerBar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivitySearchWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull DatePickerBar datePickerBar,
      @NonNull LinearLayout container, @NonNull EditText searchText, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.datePickerBar = datePickerBar;
    this.container = container;
    this.searchText = searchText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySearchWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchWorkspaceBinding bind(@NonNull View rootView) {
    int id;
    // Any break below skips the constructor and jumps to the throw, carrying the id of the failed
    // lookup.
    missingId: {
      id = R.id.abl;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.date_picker_bar;
      // The cast requires the view at date_picker_bar to be a DatePickerBar or a subclass of it.
      // Any other type throws ClassCastException here rather than the NullPointerException below.
      DatePickerBar datePickerBar = (DatePickerBar) ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and used as the container, so this step cannot take the
      // break.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_text;
      EditText searchText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last. No lookup depends on another, so reordering these blocks would only change
      // which id is reported when several are absent.
      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivitySearchWorkspaceBinding((LinearLayout) rootView, appBarLayout, datePickerBar,
          container, searchText, tabLayout, toolbar, viewPager);
    }
    // Example: with every other child present and view_pager missing, the message names
    // view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
