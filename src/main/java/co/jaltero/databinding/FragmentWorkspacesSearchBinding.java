/*
 * Wraps the search screen's layout, a RelativeLayout root holding a progress bar and two
 * FrameLayout containers, so callers reach those views through final fields instead of repeated
 * lookups. Callers either inflate the layout resource or pass an existing root to bind, and both
 * paths end in bind. bind finds every child before it builds the object, so a built instance never
 * has a null field.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWorkspacesSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout workplacesFragment;

  @NonNull
  public final FrameLayout workplacesFragmentContainer;

  private FragmentWorkspacesSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout workplacesFragment,
      @NonNull FrameLayout workplacesFragmentContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    // rootLayout is the same object as rootView, cast in bind, so getRoot() and this field refer
    // to one view.
    this.rootLayout = rootLayout;
    this.workplacesFragment = workplacesFragment;
    this.workplacesFragmentContainer = workplacesFragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspacesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspacesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout parameters, but attaching is done by hand below, so bind
    // always receives this layout's root and never the parent.
    View root = inflater.inflate(R.layout.fragment_workspaces_search, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload passes null with
    // false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspacesSearchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself, so it cannot be missing; a root
      // that is not a RelativeLayout throws ClassCastException here instead.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.workplaces_fragment;
      FrameLayout workplacesFragment = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragment == null) {
        break missingId;
      }

      id = R.id.workplaces_fragment_container;
      FrameLayout workplacesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (workplacesFragmentContainer == null) {
        break missingId;
      }

      return new FragmentWorkspacesSearchBinding((RelativeLayout) rootView, progressBar,
          rootLayout, workplacesFragment, workplacesFragmentContainer);
    }
    // Example: with progress_bar found but workplaces_fragment absent, id still holds
    // R.id.workplaces_fragment, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
