/*
 * Binds the work-schedule header row: a ConstraintLayout root with three TextViews and an
 * ImageFilterView. The inflate overloads create the tree and pass it to bind, which checks the
 * four children in a fixed order. It returns a binding only when all four are present, and
 * otherwise throws naming the first missing id. Unlike the row binding, there is no separate
 * rootLayout field; the top view is reached only through getRoot.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WorkScheduleHeaderRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView flSwitchContainerHeader;

  @NonNull
  public final ImageFilterView ivEditFromTillIconButtonHeader;

  @NonNull
  public final TextView tvFromTillTitleHeader;

  @NonNull
  public final TextView tvWeekdayTitleHeader;

  /**
   * Argument order must match what bind passes: container header, icon, then the two title text
   * views.
   */
  private WorkScheduleHeaderRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView flSwitchContainerHeader,
      @NonNull ImageFilterView ivEditFromTillIconButtonHeader,
      @NonNull TextView tvFromTillTitleHeader, @NonNull TextView tvWeekdayTitleHeader) {
    this.rootView = rootView;
    this.flSwitchContainerHeader = flSwitchContainerHeader;
    this.ivEditFromTillIconButtonHeader = ivEditFromTillIconButtonHeader;
    this.tvFromTillTitleHeader = tvFromTillTitleHeader;
    this.tvWeekdayTitleHeader = tvWeekdayTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkScheduleHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkScheduleHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the bound view is the inflated one; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.work_schedule_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkScheduleHeaderRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one
    int id;
    // The first null lookup ends the block; for example, if the icon and both titles are missing,
    // only the icon id appears in the error, because it is checked second and the titles after it.
    missingId: {
      id = R.id.fl_switch_container_header;
      TextView flSwitchContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchContainerHeader == null) {
        break missingId;
      }

      id = R.id.iv_edit_from_till_icon_button_header;
      ImageFilterView ivEditFromTillIconButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFromTillIconButtonHeader == null) {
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

      // The root is cast only after all four lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new WorkScheduleHeaderRowBinding((ConstraintLayout) rootView,
          flSwitchContainerHeader, ivEditFromTillIconButtonHeader, tvFromTillTitleHeader,
          tvWeekdayTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
