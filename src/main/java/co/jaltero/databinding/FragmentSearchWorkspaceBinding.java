/*
 * Binds the fragment_search_workspace layout, which needs only two FragmentContainerView children
 * under a ConstraintLayout root. bind finds both by id and then builds the instance; the root is
 * kept privately and reached through getRoot.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchWorkspaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like smartSearchFragmentContainer, only the view is found here; this class puts no fragment
   * into it.
   */
  @NonNull
  public final FragmentContainerView queryFragmentContainer;

  @NonNull
  public final FragmentContainerView smartSearchFragmentContainer;

  /**
   * Unlike the other bindings in this package, no public field aliases the root.
   */
  private FragmentSearchWorkspaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView queryFragmentContainer,
      @NonNull FragmentContainerView smartSearchFragmentContainer) {
    this.rootView = rootView;
    this.queryFragmentContainer = queryFragmentContainer;
    this.smartSearchFragmentContainer = smartSearchFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets its LayoutParams apply to the new root.
    View root = inflater.inflate(R.layout.fragment_search_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchWorkspaceBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // With two lookups, a break can only come from fragment_container_query or
    // fragment_container_smart_search.
    missingId: {
      id = R.id.fragment_container_query;
      FragmentContainerView queryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (queryFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container_smart_search;
      FragmentContainerView smartSearchFragmentContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (smartSearchFragmentContainer == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups pass; a root of another type throws
      // ClassCastException at this point.
      return new FragmentSearchWorkspaceBinding((ConstraintLayout) rootView,
          queryFragmentContainer, smartSearchFragmentContainer);
    }
    // Reports the first absent container; if both are absent, only fragment_container_query is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
