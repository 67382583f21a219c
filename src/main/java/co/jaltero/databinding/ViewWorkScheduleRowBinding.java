/*
 * Binds one work-schedule row: a ConstraintLayout root with a switch container, the office-day
 * switch, two text views and a touch-shield view. The inflate overloads build the tree and pass it
 * to bind, which looks up the five children in a fixed order and returns a binding only if every
 * one is found. Otherwise it throws naming the first missing id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewWorkScheduleRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSwitchContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SwitchCompat switchOfficeDay;

  @NonNull
  public final TextView tvFromTill;

  @NonNull
  public final TextView tvWeekday;

  @NonNull
  public final View viewUserTouchShield;

  /**
   * The parameter order differs from the field order, with rootLayout second, so bind must pass
   * arguments in exactly this sequence.
   */
  private ViewWorkScheduleRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flSwitchContainer,
      @NonNull SwitchCompat switchOfficeDay, @NonNull TextView tvFromTill,
      @NonNull TextView tvWeekday, @NonNull View viewUserTouchShield) {
    this.rootView = rootView;
    this.flSwitchContainer = flSwitchContainer;
    this.rootLayout = rootLayout;
    this.switchOfficeDay = switchOfficeDay;
    this.tvFromTill = tvFromTill;
    this.tvWeekday = tvWeekday;
    this.viewUserTouchShield = viewUserTouchShield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkScheduleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the inflated view is attached separately so
    // bind receives it rather than the parent, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_work_schedule_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkScheduleRowBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
    // even if every child exists.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // id holds the view being looked up, so the error can name the missing one
    int id;
    // Lookups run top to bottom and stop at the first null; for example, with both tv_from_till
    // and tv_weekday absent the error names tv_from_till, because that lookup comes first.
    missingId: {
      id = R.id.fl_switch_container;
      FrameLayout flSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchContainer == null) {
        break missingId;
      }

      id = R.id.switch_office_day;
      SwitchCompat switchOfficeDay = ViewBindings.findChildViewById(rootView, id);
      if (switchOfficeDay == null) {
        break missingId;
      }

      id = R.id.tv_from_till;
      TextView tvFromTill = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTill == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      id = R.id.view_user_touch_shield;
      View viewUserTouchShield = ViewBindings.findChildViewById(rootView, id);
      if (viewUserTouchShield == null) {
        break missingId;
      }

      // The cast rootView and root are the same object, so rootView and rootLayout hold one view.
      return new ViewWorkScheduleRowBinding((ConstraintLayout) rootView, root, flSwitchContainer,
          switchOfficeDay, tvFromTill, tvWeekday, viewUserTouchShield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
