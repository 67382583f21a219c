/*
 * Holds typed references to the required views of the hybrid work schedule layout, so callers
 * reach them without searching by id. Either inflate overload turns the layout resource into a
 * view tree and passes its root to bind. bind looks up each child by id, wraps the shimmer
 * placeholder in its own binding, and hands all results to the private constructor. The instance
 * is immutable after construction, and every public field points into the one tree returned by
 * getRoot. A missing required view stops bind with a NullPointerException that names the view's
 * resource id, so a half-filled instance is never built.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnolix.jaltero.ui.customviews.WeekdayCircleView;
import com.galnolix.jaltero.ui.customviews.WorkScheduleRowView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so code written against that interface can obtain the root through
 * getRoot without knowing this concrete type.
 */
public final class FragmentHybridWorkScheduleBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and exposed only through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flSwitchContainerHeader;

  @NonNull
  public final ImageView ivTutorialImage;

  @NonNull
  public final LinearLayout llWeekDayCircleContainer;

  @NonNull
  public final LinearLayout llWorkScheduleRowContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This is a nested binding over the placeholder subtree found at shimmer_layout, not a plain
   * view, so its own children are reached through this object's fields.
   */
  @NonNull
  public final PlaceholderHybridWorkScheduleFragmentBinding shimmerLayout;

  @NonNull
  public final TextView tvFromTillTitleHeader;

  @NonNull
  public final TextView tvWeekdayTitleHeader;

  /**
   * There are seven circles, one per weekday, each bound from its own id. They are declared in
   * alphabetical order, which is also the order bind checks them.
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
   * There are seven schedule rows, one per weekday, named to match the circles above. Like the
   * circles, each must be present for bind to succeed.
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
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null. The
   * argument order must match the call in bind, because many parameters share a type and a swap
   * would still compile.
   */
  private FragmentHybridWorkScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView flSwitchContainerHeader, @NonNull ImageView ivTutorialImage,
      @NonNull LinearLayout llWeekDayCircleContainer,
      @NonNull LinearLayout llWorkScheduleRowContainer, @NonNull ScrollView scrollView,
      @NonNull PlaceholderHybridWorkScheduleFragmentBinding shimmerLayout,
      @NonNull TextView tvFromTillTitleHeader, @NonNull TextView tvWeekdayTitleHeader,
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
    this.flSwitchContainerHeader = flSwitchContainerHeader;
    this.ivTutorialImage = ivTutorialImage;
    this.llWeekDayCircleContainer = llWeekDayCircleContainer;
    this.llWorkScheduleRowContainer = llWorkScheduleRowContainer;
    this.scrollView = scrollView;
    this.shimmerLayout = shimmerLayout;
    this.tvFromTillTitleHeader = tvFromTillTitleHeader;
    this.tvWeekdayTitleHeader = tvWeekdayTitleHeader;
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
   * Returns the same ConstraintLayout that bind received, so a fragment can hand it back as its
   * view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentHybridWorkScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach forced to false and the root is added afterwards. Inflating
   * with attach true would return the parent instead of the layout's own root, and bind would then
   * search the wrong view. A given parent still supplies layout params during inflation. When
   * attachToParent is true, parent must be non-null because it is used directly.
   */
  @NonNull
  public static FragmentHybridWorkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hybrid_work_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in field order and stops at the first absence. For example, if both
   * weekday_circle_monday and weekday_circle_sunday are missing, only monday is reported because
   * it is checked first.
   */
  @NonNull
  public static FragmentHybridWorkScheduleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the given root, so an id set on the root
      // itself would not be found.
      id = R.id.fl_switch_container_header;
      TextView flSwitchContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchContainerHeader == null) {
        break missingId;
      }

      id = R.id.iv_tutorial_image;
      ImageView ivTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialImage == null) {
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

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The placeholder is first fetched as a plain View, because only its presence is checked
      // here. Its typed contents come from the nested bind below.
      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Wrapping happens in the middle of the sequence. The placeholder's binding is therefore
      // created even if a later lookup in this block fails and the whole result is discarded.
      PlaceholderHybridWorkScheduleFragmentBinding binding_shimmerLayout = PlaceholderHybridWorkScheduleFragmentBinding.bind(shimmerLayout);

      id = R.id.tv_from_till_title_header;
      TextView tvFromTillTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTillTitleHeader == null) {
        break missingId;
      }

      id = R.id.tv_weekday_title_header;
      TextView tvWeekdayTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekdayTitleHeader == null) {
        break missingId;
      }

      // The circles are checked Friday, Monday, Saturday, Sunday, Thursday, Tuesday, Wednesday.
      // This is alphabetical rather than calendar order, and it decides which missing day gets
      // reported.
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

      // The schedule rows follow the same alphabetical day order as the circles.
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

      // Reached only when every lookup succeeded. The root is cast to the ConstraintLayout type
      // that getRoot promises, and if the root is another type the cast throws ClassCastException
      // at this point. The wrapped placeholder binding is passed in place of the raw view.
      return new FragmentHybridWorkScheduleBinding((ConstraintLayout) rootView,
          flSwitchContainerHeader, ivTutorialImage, llWeekDayCircleContainer,
          llWorkScheduleRowContainer, scrollView, binding_shimmerLayout, tvFromTillTitleHeader,
          tvWeekdayTitleHeader, weekdayCircleFriday, weekdayCircleMonday, weekdayCircleSaturday,
          weekdayCircleSunday, weekdayCircleThursday, weekdayCircleTuesday,
          weekdayCircleWednesday, workScheduleRowFriday, workScheduleRowMonday,
          workScheduleRowSaturday, workScheduleRowSunday, workScheduleRowThursday,
          workScheduleRowTuesday, workScheduleRowWednesday);
    }
    // id still holds the value set just before the failing lookup. getResourceName expands it to
    // the full package:type/entry form, ending in id/scroll_view when the scroll view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked exception at bind time, so no field can be left
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
