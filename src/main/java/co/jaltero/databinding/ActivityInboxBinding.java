/*
 * Binds the inbox screen's layout, exposing its lists, refresh container, toolbar, empty-state
 * text, loading indicator and a nested placeholder binding. inflate produces the tree and calls
 * bind. bind looks up each required child in turn, stopping at the first one missing, and builds
 * the placeholder binding from its own subtree. The root ConstraintLayout is both the value of
 * getRoot and the public clContentLayout field.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout;
import com.vodafone.officespaces.R;

public final class ActivityInboxBinding implements ViewBinding {
  /**
   * Holds the same object as clContentLayout; bind passes the cast root to both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView even though bind finds it under the progress_bar id. Callers get an
   * ImageView, not a ProgressBar.
   */
  @NonNull
  public final ImageView pbWaitLadder;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final RecyclerView inboxRecyclerView;

  @NonNull
  public final PlaceholderActivityInboxBinding shimmerLayout;

  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar tb;

  @NonNull
  public final TextView tvNoNotificationsFound;

  private ActivityInboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pbWaitLadder, @NonNull ConstraintLayout clContentLayout,
      @NonNull RecyclerView filtersRecyclerView, @NonNull RecyclerView inboxRecyclerView,
      @NonNull PlaceholderActivityInboxBinding shimmerLayout,
      @NonNull RefreshLayout swipeRefreshLayout, @NonNull Toolbar tb,
      @NonNull TextView tvNoNotificationsFound) {
    this.rootView = rootView;
    this.pbWaitLadder = pbWaitLadder;
    this.clContentLayout = clContentLayout;
    this.filtersRecyclerView = filtersRecyclerView;
    this.inboxRecyclerView = inboxRecyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tb = tb;
    this.tvNoNotificationsFound = tvNoNotificationsFound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done only by the addView call below.
    View root = inflater.inflate(R.layout.activity_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and falls through to the throw. id then holds the
    // resource that was not found.
    missingId: {
      id = R.id.progress_bar;
      ImageView pbWaitLadder = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitLadder == null) {
        break missingId;
      }

      // The root is cast instead of searched, since findChildViewById does not match the root
      // itself. A non-ConstraintLayout root fails here, after the progress_bar lookup succeeds but
      // before the others run.
      ConstraintLayout clContentLayout = (ConstraintLayout) rootView;

      id = R.id.rv_filters;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.rv_inbox;
      RecyclerView inboxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inboxRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // Kept as a plain View because only its nested binding is stored.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // The placeholder's own children are looked up by PlaceholderActivityInboxBinding.bind, so
      // shimmerLayout exposes that binding rather than the view.
      PlaceholderActivityInboxBinding binding_shimmerLayout = PlaceholderActivityInboxBinding.bind(shimmerLayout);

      id = R.id.swipe_refresh_layout;
      RefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tv_no_notifications_found;
      TextView tvNoNotificationsFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNotificationsFound == null) {
        break missingId;
      }

      // clContentLayout fills both the root slot and the field of the same name.
      return new ActivityInboxBinding(clContentLayout, pbWaitLadder, clContentLayout,
          filtersRecyclerView, inboxRecyclerView, binding_shimmerLayout,
          swipeRefreshLayout, tb, tvNoNotificationsFound);
    }
    // For example, if rv_filters exists but rv_inbox does not, id equals R.id.rv_inbox and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
