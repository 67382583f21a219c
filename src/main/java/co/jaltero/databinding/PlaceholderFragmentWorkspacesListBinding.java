/*
 * Binds the placeholder_fragment_workspaces_list layout: a ShimmerFrameLayout root holding three
 * required CardViews. bind looks them up one at a time, and the private constructor runs only
 * after all three are found, so every public field is non-null. inflate reaches the same path once
 * the view tree exists.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vodafone.officespaces.R;

public final class PlaceholderFragmentWorkspacesListBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final CardView horizontalPlaceholder1;

  @NonNull
  public final CardView nestedHorizontalPlaceholder;

  @NonNull
  public final CardView verticalPlaceholder;

  private PlaceholderFragmentWorkspacesListBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull CardView horizontalPlaceholder1, @NonNull CardView nestedHorizontalPlaceholder,
      @NonNull CardView verticalPlaceholder) {
    this.rootView = rootView;
    this.horizontalPlaceholder1 = horizontalPlaceholder1;
    this.nestedHorizontalPlaceholder = nestedHorizontalPlaceholder;
    this.verticalPlaceholder = verticalPlaceholder;
  }

  @NonNull
  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFragmentWorkspacesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderFragmentWorkspacesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_fragment_workspaces_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderFragmentWorkspacesListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If horizontal_placeholder_1 is
    // absent, the other two are never searched and the error names horizontal_placeholder_1 even
    // when they are missing too. If only vertical_placeholder is absent, both earlier lookups
    // succeed and id ends as vertical_placeholder.
    missingId: {
      id = R.id.horizontal_placeholder_1;
      CardView horizontalPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPlaceholder1 == null) {
        break missingId;
      }

      id = R.id.nested_horizontal_placeholder;
      CardView nestedHorizontalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (nestedHorizontalPlaceholder == null) {
        break missingId;
      }

      id = R.id.vertical_placeholder;
      CardView verticalPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (verticalPlaceholder == null) {
        break missingId;
      }

      // Reaching this line means all three cards were found. The root cast requires the layout's
      // top element to be a ShimmerFrameLayout.
      return new PlaceholderFragmentWorkspacesListBinding((ShimmerFrameLayout) rootView,
          horizontalPlaceholder1, nestedHorizontalPlaceholder, verticalPlaceholder);
    }
    // id still holds the value set just before the failing lookup, so the resource name in the
    // message matches that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
