/*
 * Binds the placeholder_fragment_team_members layout: a ShimmerFrameLayout root plus one required
 * CardView with id title_placeholder. Both inflate overloads reach bind, which must find the card
 * before the private constructor runs, so a binding never holds a null card.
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

public final class PlaceholderFragmentTeamMembersBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Filled from the view with id title_placeholder found below the root.
   */
  @NonNull
  public final CardView titlePlaceholder;

  private PlaceholderFragmentTeamMembersBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull CardView titlePlaceholder) {
    this.rootView = rootView;
    this.titlePlaceholder = titlePlaceholder;
  }

  @NonNull
  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderFragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderFragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_fragment_team_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderFragmentTeamMembersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.title_placeholder;
      CardView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      return new PlaceholderFragmentTeamMembersBinding((ShimmerFrameLayout) rootView, titlePlaceholder);
    }
    // getResourceName turns the int id into its package:id/title_placeholder name, so the message
    // shows which view the layout lacks rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
