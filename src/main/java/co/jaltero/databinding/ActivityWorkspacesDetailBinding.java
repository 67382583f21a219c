/*
 * Binds the workspace detail layout to typed fields: a date picker bar, a loading image, a date
 * text, a view pager and an included toolbar. inflate creates the layout and calls bind. bind
 * finds each child by id in order and throws a NullPointerException naming the first id it cannot
 * find. Otherwise it returns the holder, with the root also serving as contentLayout.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWorkspacesDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePickerBar datePickerBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Looked up by the progress_bar id, so the layout's view with that id must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ToolbarBinding tb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ViewPager2 workspaceDetailViewPager;

  /**
   * Takes loadingImage before contentLayout, which differs from the order of the field
   * declarations; bind passes its arguments in this constructor order.
   */
  private ActivityWorkspacesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePickerBar datePickerBar, @NonNull ImageView loadingImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ToolbarBinding tb,
      @NonNull TextView tvDate, @NonNull ViewPager2 workspaceDetailViewPager) {
    this.rootView = rootView;
    this.datePickerBar = datePickerBar;
    this.loadingImage = loadingImage;
    this.contentLayout = contentLayout;
    this.tb = tb;
    this.tvDate = tvDate;
    this.workspaceDetailViewPager = workspaceDetailViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspacesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspacesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is attached separately below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_workspaces_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkspacesDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.date_picker_bar;
      DatePickerBar datePickerBar = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      // progress_bar is the second id checked, so it is the one reported when it and any later
      // view are both missing.
      id = R.id.progress_bar;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // No lookup and no break: a root that is not a ConstraintLayout throws ClassCastException
      // here instead.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Built before tv_date and the pager are checked.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.workspace_detail_view_pager;
      ViewPager2 workspaceDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (workspaceDetailViewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ActivityWorkspacesDetailBinding((ConstraintLayout) rootView, datePickerBar,
          loadingImage, contentLayout, binding_tb, tvDate, workspaceDetailViewPager);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
