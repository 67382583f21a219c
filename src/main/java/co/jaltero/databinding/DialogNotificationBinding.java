/*
 * Binds the notification dialog layout under a LinearLayout root: title and message texts, three
 * TextView buttons, and two LinearLayout button containers, one horizontal and one vertical.
 * inflate produces the view and routes it through bind, which checks all seven children in a fixed
 * order before building the instance. Both containers are required, so a layout without either of
 * them cannot be bound.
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

public final class DialogNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView middleButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final LinearLayout horizontalButtons;

  @NonNull
  public final LinearLayout verticalButtons;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private DialogNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView leftButton,
      @NonNull TextView middleButton, @NonNull TextView rightButton,
      @NonNull LinearLayout horizontalButtons, @NonNull LinearLayout verticalButtons,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.middleButton = middleButton;
    this.rightButton = rightButton;
    this.horizontalButtons = horizontalButtons;
    this.verticalButtons = verticalButtons;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attach stays false. Attachment happens only through the
    // addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The seven lookups run in the order of the fields. If btn_middle and tv_message are both
    // absent, the block breaks at btn_middle, so only that name is reported and the later children
    // are never looked up.
    missingId: {
      id = R.id.btn_left;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.btn_middle;
      TextView middleButton = ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The button containers are typed as LinearLayout, so a view with this ID of another type
      // fails the generic assignment with ClassCastException.
      id = R.id.container_buttons_horizontal;
      LinearLayout horizontalButtons = ViewBindings.findChildViewById(rootView, id);
      if (horizontalButtons == null) {
        break missingId;
      }

      id = R.id.container_buttons_vertical;
      LinearLayout verticalButtons = ViewBindings.findChildViewById(rootView, id);
      if (verticalButtons == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned a view, so all seven non-null fields are
      // filled. The root cast to LinearLayout throws ClassCastException for any other root type.
      return new DialogNotificationBinding((LinearLayout) rootView, leftButton, middleButton,
          rightButton, horizontalButtons, verticalButtons, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
