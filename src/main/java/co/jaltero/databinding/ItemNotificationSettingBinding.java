/*
 * Gives typed access to the notification setting item layout: a spinner plus title and body texts
 * under a LinearLayout root. Both inflate overloads inflate the layout and pass its root to bind.
 * bind takes container from the root, looks up the three children by id and builds the instance,
 * or throws NullPointerException naming the first missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ItemNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root because findChildViewById only
   * searches below the root and never returns the root itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner optionsSpinner;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  private ItemNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull Spinner optionsSpinner,
      @NonNull TextView bodyText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.optionsSpinner = optionsSpinner;
    this.bodyText = bodyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that match that container,
    // while attaching is left to addView; a null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationSettingBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than a missing-id error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.sp_notification_setting_options;
      Spinner optionsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (optionsSpinner == null) {
        break missingId;
      }

      id = R.id.tv_notification_setting_body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.tv_notification_setting_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemNotificationSettingBinding((LinearLayout) rootView, container, optionsSpinner,
          bodyText, titleText);
    }
    // If the spinner is found but the body text is not, id still holds
    // tv_notification_setting_body at the break, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
