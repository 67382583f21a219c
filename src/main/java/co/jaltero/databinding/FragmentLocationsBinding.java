/*
 * Binds the locations layout. inflate builds the FrameLayout-rooted tree, and bind looks up the
 * recycler list, the empty-result text, the shimmer placeholder and the refresh container by id,
 * then stores them in final fields. The placeholder is wrapped in its own binding. The first
 * missing view aborts with a NullPointerException that names its id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLocationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView locationsRecyclerView;

  @NonNull
  public final TextView noFilteredLocationsFound;

  /**
   * A nested binding over the placeholder subtree, not the raw view.
   */
  @NonNull
  public final PlaceholderFragmentLocationsBinding shimmerLayout;

  /**
   * Refresh container of the project's RefreshLayout type. Here only its presence is checked.
   */
  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  private FragmentLocationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView locationsRecyclerView, @NonNull TextView noFilteredLocationsFound,
      @NonNull PlaceholderFragmentLocationsBinding shimmerLayout,
      @NonNull RefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.locationsRecyclerView = locationsRecyclerView;
    this.noFilteredLocationsFound = noFilteredLocationsFound;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to the parent afterwards, so bind receives the
   * layout's own root. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order recycler view, empty text, placeholder, refresh layout. If the first
   * two are both missing, only locations_recycler_view is named. The root must be a FrameLayout
   * for the final cast to succeed.
   */
  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.locations_recycler_view;
      RecyclerView locationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_filtered_locations_found;
      TextView noFilteredLocationsFound = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredLocationsFound == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // The placeholder binding is built before swipe_refresh_layout is checked. It may be created
      // and then discarded if that last lookup fails.
      PlaceholderFragmentLocationsBinding binding_shimmerLayout = PlaceholderFragmentLocationsBinding.bind(shimmerLayout);

      id = R.id.swipe_refresh_layout;
      RefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentLocationsBinding((FrameLayout) rootView, locationsRecyclerView,
          noFilteredLocationsFound, binding_shimmerLayout, swipeRefreshLayout);
    }
    // id holds the identifier of the lookup that failed, and it is turned into a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
