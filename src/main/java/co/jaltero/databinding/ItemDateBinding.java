/*
 * Binds the date item layout, a FrameLayout root with day-of-week and day texts, a selection view
 * and two reservation status icon views, to final fields. inflate loads the resource and passes
 * its root to bind. bind looks up all five children in a fixed order and builds the instance only
 * when each is found; otherwise it throws, naming the first missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dayOfWeekText;

  @NonNull
  public final TextView dayText;

  /**
   * Held as a plain View, so bind applies no narrower type to it and only View methods are
   * available on the field.
   */
  @NonNull
  public final View selectedView;

  @NonNull
  public final View viewDeskReservationStatusIcon;

  @NonNull
  public final View viewRoomReservationStatusIcon;

  private ItemDateBinding(@NonNull FrameLayout rootView, @NonNull TextView dayOfWeekText,
      @NonNull TextView dayText, @NonNull View selectedView,
      @NonNull View viewDeskReservationStatusIcon, @NonNull View viewRoomReservationStatusIcon) {
    this.rootView = rootView;
    this.dayOfWeekText = dayOfWeekText;
    this.dayText = dayText;
    this.selectedView = selectedView;
    this.viewDeskReservationStatusIcon = viewDeskReservationStatusIcon;
    this.viewRoomReservationStatusIcon = viewRoomReservationStatusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the inflated root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup overwrites id before its null test, so at a break id names exactly the view that
    // was null, and the views after it are not searched.
    missingId: {
      id = R.id.day_of_week_text;
      TextView dayOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekText == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.selected_view;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.view_desk_reservation_status_icon;
      View viewDeskReservationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewDeskReservationStatusIcon == null) {
        break missingId;
      }

      id = R.id.view_room_reservation_status_icon;
      View viewRoomReservationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomReservationStatusIcon == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on the root's type; any other root type throws
      // ClassCastException here, after all five children were found.
      return new ItemDateBinding((FrameLayout) rootView, dayOfWeekText, dayText, selectedView,
          viewDeskReservationStatusIcon, viewRoomReservationStatusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
