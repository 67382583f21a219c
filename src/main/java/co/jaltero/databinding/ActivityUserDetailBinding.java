/*
 * Binds the user-detail layout to typed fields, so callers reach its views without their own
 * lookups. Either inflate overload inflates the layout, optionally attaches it to a parent, and
 * passes the new root to bind; bind can also be called on a root that was inflated elsewhere. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that id. When every child is found, it builds the
 * holder through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnolix.jaltero.ui.customviews.WeekdayCircleView;
import com.galnolix.jaltero.ui.customviews.WorkScheduleRowView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance is a fixed snapshot of one inflated view tree: every field is final and set once
 * in the constructor, so a new tree needs a new binding.
 */
public final class ActivityUserDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind passes the same object here as it passes
   * for contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddOrRemoveFromTeam;

  @NonNull
  public final AppCompatButton btnLinkedin;

  /**
   * Not found by id: bind casts the root itself to ConstraintLayout and stores it here, so this
   * field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CircularImageView ivUserImage;

  @NonNull
  public final LinearLayout llWeekDayCircleContainer;

  @NonNull
  public final LinearLayout llWorkScheduleRowContainer;

  /**
   * Holds a nested binding for the included toolbar rather than the toolbar view itself, so
   * toolbar children are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding tb;

  @NonNull
  public final TextView tvUserInfoContainer;

  @NonNull
  public final TextView tvUserName;

  /**
   * Each of the seven weekday circles, Monday to Sunday, is a separate required child; a layout
   * missing any one of them makes bind throw.
   */
  @NonNull
  public final WeekdayCircleView weekdayCircleFriday;

  @NonNull
  public final WeekdayCircleView weekdayCircleMonday;

  @NonNull
  public final WeekdayCircleView weekdayCircleSaturday;

  @NonNull
  public final WeekdayCircleView weekdayCircleSunday;

  @NonNull
  public final WeekdayCircleView weekdayCircleThursday;

  @NonNull
  public final WeekdayCircleView weekdayCircleTuesday;

  @NonNull
  public final WeekdayCircleView weekdayCircleWednesday;

  /**
   * The seven schedule rows follow the same rule as the circles: each is required, and all of them
   * are looked up after all the circles.
   */
  @NonNull
  public final WorkScheduleRowView workScheduleRowFriday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowMonday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowSaturday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowSunday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowThursday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowTuesday;

  @NonNull
  public final WorkScheduleRowView workScheduleRowWednesday;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the constructor only stores references and does no checks of its own.
   */
  private ActivityUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddOrRemoveFromTeam, @NonNull AppCompatButton btnLinkedin,
      @NonNull ConstraintLayout contentLayout, @NonNull CircularImageView ivUserImage,
      @NonNull LinearLayout llWeekDayCircleContainer,
      @NonNull LinearLayout llWorkScheduleRowContainer, @NonNull ToolbarBinding tb,
      @NonNull TextView tvUserInfoContainer, @NonNull TextView tvUserName,
      @NonNull WeekdayCircleView weekdayCircleFriday,
      @NonNull WeekdayCircleView weekdayCircleMonday,
      @NonNull WeekdayCircleView weekdayCircleSaturday,
      @NonNull WeekdayCircleView weekdayCircleSunday,
      @NonNull WeekdayCircleView weekdayCircleThursday,
      @NonNull WeekdayCircleView weekdayCircleTuesday,
      @NonNull WeekdayCircleView weekdayCircleWednesday,
      @NonNull WorkScheduleRowView workScheduleRowFriday,
      @NonNull WorkScheduleRowView workScheduleRowMonday,
      @NonNull WorkScheduleRowView workScheduleRowSaturday,
      @NonNull WorkScheduleRowView workScheduleRowSunday,
      @NonNull WorkScheduleRowView workScheduleRowThursday,
      @NonNull WorkScheduleRowView workScheduleRowTuesday,
      @NonNull WorkScheduleRowView workScheduleRowWednesday) {
    this.rootView = rootView;
    this.btnAddOrRemoveFromTeam = btnAddOrRemoveFromTeam;
    this.btnLinkedin = btnLinkedin;
    this.contentLayout = contentLayout;
    this.ivUserImage = ivUserImage;
    this.llWeekDayCircleContainer = llWeekDayCircleContainer;
    this.llWorkScheduleRowContainer = llWorkScheduleRowContainer;
    this.tb = tb;
    this.tvUserInfoContainer = tvUserInfoContainer;
    this.tvUserName = tvUserName;
    this.weekdayCircleFriday = weekdayCircleFriday;
    this.weekdayCircleMonday = weekdayCircleMonday;
    this.weekdayCircleSaturday = weekdayCircleSaturday;
    this.weekdayCircleSunday = weekdayCircleSunday;
    this.weekdayCircleThursday = weekdayCircleThursday;
    this.weekdayCircleTuesday = weekdayCircleTuesday;
    this.weekdayCircleWednesday = weekdayCircleWednesday;
    this.workScheduleRowFriday = workScheduleRowFriday;
    this.workScheduleRowMonday = workScheduleRowMonday;
    this.workScheduleRowSaturday = workScheduleRowSaturday;
    this.workScheduleRowSunday = workScheduleRowSunday;
    this.workScheduleRowThursday = workScheduleRowThursday;
    this.workScheduleRowTuesday = workScheduleRowTuesday;
    this.workScheduleRowWednesday = workScheduleRowWednesday;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than View, which the covariant override
   * permits.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflated root gets no layout params from a
   * parent and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the parent is used only to build layout
    // params, and the root is added by hand next, so the view handed to bind is the inflated
    // layout and not the parent.
    View root = inflater.inflate(R.layout.activity_user_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout: it must be a ConstraintLayout and hold every required id
   * among its descendants. Lookups follow field order, so with both buttons present but
   * iv_user_image absent, id holds R.id.iv_user_image at the break and that is the name reported.
   */
  @NonNull
  public static ActivityUserDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the error code,
    // with id still holding the last id tried.
    missingId: {
      // id is reassigned before every lookup, and this order decides which view is reported when
      // several are absent.
      id = R.id.btn_add_or_remove_from_team;
      AppCompatButton btnAddOrRemoveFromTeam = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOrRemoveFromTeam == null) {
        break missingId;
      }

      id = R.id.btn_linkedin;
      AppCompatButton btnLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkedin == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      CircularImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ll_week_day_circle_container;
      LinearLayout llWeekDayCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeekDayCircleContainer == null) {
        break missingId;
      }

      id = R.id.ll_work_schedule_row_container;
      LinearLayout llWorkScheduleRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWorkScheduleRowContainer == null) {
        break missingId;
      }

      // A cast, not a lookup: it cannot break out, and a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding before the remaining lookups run; anything
      // this call throws is not caught here.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      id = R.id.tv_user_info_container;
      TextView tvUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.weekday_circle_friday;
      WeekdayCircleView weekdayCircleFriday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleFriday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_monday;
      WeekdayCircleView weekdayCircleMonday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleMonday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_saturday;
      WeekdayCircleView weekdayCircleSaturday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleSaturday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_sunday;
      WeekdayCircleView weekdayCircleSunday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleSunday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_thursday;
      WeekdayCircleView weekdayCircleThursday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleThursday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_tuesday;
      WeekdayCircleView weekdayCircleTuesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleTuesday == null) {
        break missingId;
      }

      id = R.id.weekday_circle_wednesday;
      WeekdayCircleView weekdayCircleWednesday = ViewBindings.findChildViewById(rootView, id);
      if (weekdayCircleWednesday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_friday;
      WorkScheduleRowView workScheduleRowFriday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowFriday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_monday;
      WorkScheduleRowView workScheduleRowMonday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowMonday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_saturday;
      WorkScheduleRowView workScheduleRowSaturday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowSaturday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_sunday;
      WorkScheduleRowView workScheduleRowSunday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowSunday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_thursday;
      WorkScheduleRowView workScheduleRowThursday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowThursday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_tuesday;
      WorkScheduleRowView workScheduleRowTuesday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowTuesday == null) {
        break missingId;
      }

      id = R.id.work_schedule_row_wednesday;
      WorkScheduleRowView workScheduleRowWednesday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowWednesday == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ConstraintLayout again for
      // the private root field.
      return new ActivityUserDetailBinding((ConstraintLayout) rootView, btnAddOrRemoveFromTeam,
          btnLinkedin, contentLayout, ivUserImage, llWeekDayCircleContainer,
          llWorkScheduleRowContainer, binding_tb, tvUserInfoContainer, tvUserName,
          weekdayCircleFriday, weekdayCircleMonday, weekdayCircleSaturday, weekdayCircleSunday,
          weekdayCircleThursday, weekdayCircleTuesday, weekdayCircleWednesday,
          workScheduleRowFriday, workScheduleRowMonday, workScheduleRowSaturday,
          workScheduleRowSunday, workScheduleRowThursday, workScheduleRowTuesday,
          workScheduleRowWednesday);
    }
    // Turns the int id left by the break into its full resource name, in package:type/entry form,
    // so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that catches only other exception types will
    // not intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
