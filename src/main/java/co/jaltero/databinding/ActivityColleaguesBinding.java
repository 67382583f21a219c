/*
 * Holds typed references to the views of the activity_colleagues layout: a date bar, a toolbar
 * reached through a nested ToolbarBinding, and a view pager. An instance comes from inflate, which
 * inflates the layout and passes the new tree to bind, or from bind on a tree inflated elsewhere.
 * bind looks up each required id once, in a fixed order, and throws at the first one it cannot
 * find, so a constructed binding has every public field set.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.ChangeDateBar;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityColleaguesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChangeDateBar changeDateBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityColleaguesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChangeDateBar changeDateBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ToolbarBinding toolbarBinding, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.changeDateBar = changeDateBar;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColleaguesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that bind receives the layout root rather
    // than the parent. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_colleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColleaguesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_date_bar;
      ChangeDateBar changeDateBar = (ChangeDateBar) ViewBindings.findChildViewById(rootView, id);
      if (changeDateBar == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the date bar has already been
      // found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityColleaguesBinding((ConstraintLayout) rootView, changeDateBar,
          contentLayout, toolbarBinding, viewPager);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if change_date_bar is found but tb is not, the message ends with tb's full resource
    // name and view_pager is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
