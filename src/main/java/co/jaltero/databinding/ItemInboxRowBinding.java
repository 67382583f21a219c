/*
 * Binds the inbox row layout, a LinearLayout root with a pending indicator container and title,
 * message and days-ago texts. bind casts the root first, then finds the four children in the order
 * pending_indicator, tv_days_ago, tv_message, tv_title. It builds the instance only when all four
 * are present.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInboxRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, kept as a separately named field next to getRoot().
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The pending indicator is a LinearLayout container rather than a single view, so a change to
   * it, such as its visibility, applies to everything it holds.
   */
  @NonNull
  public final LinearLayout pendingIndicator;

  @NonNull
  public final TextView tvDaysAgo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private ItemInboxRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout pendingIndicator, @NonNull TextView tvDaysAgo,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.pendingIndicator = pendingIndicator;
    this.tvDaysAgo = tvDaysAgo;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxRowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Casting before the lookups means a root of the wrong type throws ClassCastException before
      // any missing child can be reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.pending_indicator;
      LinearLayout pendingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pendingIndicator == null) {
        break missingId;
      }

      id = R.id.tv_days_ago;
      TextView tvDaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysAgo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The three TextView arguments share a type, so their positions must match the constructor's
      // tvDaysAgo, tvMessage, tvTitle order; a swap would compile and bind the wrong views.
      return new ItemInboxRowBinding((LinearLayout) rootView, rootLayout, pendingIndicator,
          tvDaysAgo, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
