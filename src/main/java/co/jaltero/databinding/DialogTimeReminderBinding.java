/*
 * Binds the time reminder dialog layout: keep and leave AppCompatButtons and a message TextView
 * under a LinearLayout root. Callers reach bind either directly or through inflate. bind looks up
 * the three children in a fixed order and only then calls the private constructor, so a returned
 * binding always has all three fields set.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTimeReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton keepButton;

  @NonNull
  public final AppCompatButton leaveButton;

  @NonNull
  public final TextView messageText;

  private DialogTimeReminderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton keepButton, @NonNull AppCompatButton leaveButton,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.keepButton = keepButton;
    this.leaveButton = leaveButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimeReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false and handled below, so parent only contributes layout params here.
    // attachToParent true with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.dialog_time_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimeReminderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is keep, leave, message. If a layout is missing both buttons, the
      // exception reports button_keep and button_leave is never searched.
      id = R.id.button_keep;
      AppCompatButton keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.button_leave;
      AppCompatButton leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.time_reminder_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new DialogTimeReminderBinding((LinearLayout) rootView, keepButton, leaveButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
