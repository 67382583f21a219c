/*
 * Binds the activity_notification_settings layout: a toolbar, a RecyclerView inside a
 * RefreshLayout, a shimmer placeholder, a no-permission panel, an empty-state text and a progress
 * image. inflate builds the view tree, optionally attaches it, and then passes it to bind. bind
 * resolves the children in a fixed order and stops at the first absent id. The shimmer child is
 * not stored as a raw view. It is wrapped by PlaceholderActivityInboxBinding.bind, so this binding
 * holds another binding inside it.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noPermissionLayout;

  /**
   * This field is typed as ImageView. The cast in bind requires the view with id progress_bar to
   * be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView inboxRecyclerView;

  /**
   * Holds the result of PlaceholderActivityInboxBinding.bind on the shimmer_layout child, not that
   * child view itself.
   */
  @NonNull
  public final PlaceholderActivityInboxBinding shimmerLayout;

  @NonNull
  public final RefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView noNotificationsText;

  private ActivityNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout noPermissionLayout, @NonNull ImageView progressBar,
      @NonNull ConstraintLayout container, @NonNull RecyclerView inboxRecyclerView,
      @NonNull PlaceholderActivityInboxBinding shimmerLayout,
      @NonNull RefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull TextView noNotificationsText) {
    this.rootView = rootView;
    this.noPermissionLayout = noPermissionLayout;
    this.progressBar = progressBar;
    this.container = container;
    this.inboxRecyclerView = inboxRecyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.noNotificationsText = noNotificationsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent supplies only layout params. When attachToParent is also
    // false, the returned root has no parent.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. On a failure, the throw below then reports the resource
    // name of exactly the child that was not found.
    int id;
    missingId: {
      id = R.id.ll_no_notification_permission;
      LinearLayout noPermissionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noPermissionLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as the container, so this step cannot take
      // the break. The cast still throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rv_inbox;
      RecyclerView inboxRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (inboxRecyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // Fetched as a plain View because it goes to the nested binding's bind rather than being
      // stored directly.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind never receives a null view.
      // Any exception it throws leaves this method uncaught.
      PlaceholderActivityInboxBinding binding_shimmerLayout = PlaceholderActivityInboxBinding.bind(shimmerLayout);

      id = R.id.swipe_refresh_layout;
      RefreshLayout swipeRefreshLayout = (RefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_notifications_found;
      TextView noNotificationsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsText == null) {
        break missingId;
      }

      return new ActivityNotificationSettingsBinding((ConstraintLayout) rootView, noPermissionLayout,
          progressBar, container, inboxRecyclerView, binding_shimmerLayout, swipeRefreshLayout,
          toolbar, noNotificationsText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, a missing rv_inbox gives a message ending in id/rv_inbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
