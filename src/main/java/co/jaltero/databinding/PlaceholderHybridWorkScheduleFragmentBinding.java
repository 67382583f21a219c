/*
 * Binds the placeholder_hybrid_work_schedule_fragment layout: a ShimmerFrameLayout root whose tree
 * must contain 21 named views. These are three header TextViews, a tutorial ImageView, a
 * ScrollView, two LinearLayout containers, and seven WeekdayCircleView and seven
 * WorkScheduleRowView children, one of each per weekday. bind looks each one up in turn and passes
 * them all to the private constructor, which stores them in public final fields. Both inflate
 * overloads end in bind, so an instance exists only when every view was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.customviews.WeekdayCircleView;
import com.galnolix.jaltero.ui.customviews.WorkScheduleRowView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.vodafone.officespaces.R;

public final class PlaceholderHybridWorkScheduleFragmentBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final TextView flSwitchContainerHeader;

  @NonNull
  public final ImageView ivTutorialImage;

  /**
   * Both containers are required, so bind fails if either container id is absent, whether or not
   * the day views it looks up later exist.
   */
  @NonNull
  public final LinearLayout llWeekdayCircleContainer;

  @NonNull
  public final LinearLayout llWorkScheduleRowContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvFromTillTitleHeader;

  @NonNull
  public final TextView tvWeekdayTitleHeader;

  /**
   * The seven circle fields, like the row fields below, are listed by day name in alphabetical
   * order, Friday first. The constructor parameters and the bind lookups keep that same order.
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
   * Many parameters share a type, so swapping two of them here or in the call from bind would
   * still compile but wire one day's view to another day's field. The parameter order here must
   * match the argument order in that call.
   */
  private PlaceholderHybridWorkScheduleFragmentBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull TextView flSwitchContainerHeader, @NonNull ImageView ivTutorialImage,
      @NonNull LinearLayout llWeekdayCircleContainer,
      @NonNull LinearLayout llWorkScheduleRowContainer, @NonNull ScrollView scrollView,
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
    this.llWeekdayCircleContainer = llWeekdayCircleContainer;
    this.llWorkScheduleRowContainer = llWorkScheduleRowContainer;
    this.scrollView = scrollView;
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
   * Returns the root typed as ShimmerFrameLayout, narrower than the View declared by ViewBinding,
   * so callers can use shimmer methods without a cast.
   */
  @NonNull
  @Override
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderHybridWorkScheduleFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent given and attachToRoot false, the inflater builds layout params suited to parent
   * but leaves the view detached. The one-argument overload passes a null parent and false, so its
   * result is never attached.
   */
  @NonNull
  public static PlaceholderHybridWorkScheduleFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_hybrid_work_schedule_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderHybridWorkScheduleFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup below sets id first and breaks out of this block on a null result. That leaves
    // id at the view that could not be found, for the error after the block.
    missingId: {
      id = R.id.fl_switch_container_header;
      TextView flSwitchContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchContainerHeader == null) {
        break missingId;
      }

      // The tutorial image is looked up second, so a missing image is reported before any
      // container or day view is searched.
      id = R.id.iv_tutorial_image;
      ImageView ivTutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorialImage == null) {
        break missingId;
      }

      // The field llWeekdayCircleContainer is filled from the id ll_week_day_circle_container, so
      // a layout edit must keep that exact id for this lookup to succeed.
      id = R.id.ll_week_day_circle_container;
      LinearLayout llWeekdayCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWeekdayCircleContainer == null) {
        break missingId;
      }

      id = R.id.ll_work_schedule_row_container;
      LinearLayout llWorkScheduleRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWorkScheduleRowContainer == null) {
        break missingId;
      }

      // The ScrollView is found by id under the root like every other view, so it may sit at any
      // depth in the shimmer container's tree.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // Day lookups follow the alphabetical field order. A layout missing both the Monday and
      // Friday circles stops here at Friday and reports only weekday_circle_friday; Monday is
      // never searched.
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

      // The row lookups begin only after all seven circles were found, so a missing row is
      // reported only for layouts whose circles are complete.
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

      // Wednesday's row is the last lookup; only once it is found does control reach the return
      // inside the block.
      id = R.id.work_schedule_row_wednesday;
      WorkScheduleRowView workScheduleRowWednesday = ViewBindings.findChildViewById(rootView, id);
      if (workScheduleRowWednesday == null) {
        break missingId;
      }

      // All 21 lookups succeeded. The cast requires the root itself to be a ShimmerFrameLayout,
      // since only children were checked above, and the argument order must line up with the
      // constructor's parameter list.
      return new PlaceholderHybridWorkScheduleFragmentBinding((ShimmerFrameLayout) rootView,
          flSwitchContainerHeader, ivTutorialImage, llWeekdayCircleContainer,
          llWorkScheduleRowContainer, scrollView, tvFromTillTitleHeader, tvWeekdayTitleHeader,
          weekdayCircleFriday, weekdayCircleMonday, weekdayCircleSaturday, weekdayCircleSunday,
          weekdayCircleThursday, weekdayCircleTuesday, weekdayCircleWednesday,
          workScheduleRowFriday, workScheduleRowMonday, workScheduleRowSaturday,
          workScheduleRowSunday, workScheduleRowThursday, workScheduleRowTuesday,
          workScheduleRowWednesday);
    }
    // getResourceName maps the failing int id back to a name such as
    // package:id/work_schedule_row_sunday, so the exception shows the missing view's id name
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
