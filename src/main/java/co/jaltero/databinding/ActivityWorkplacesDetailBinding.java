/*
 * Binds the activity_workplaces_detail layout, which has a ConstraintLayout root, to a date bar, a
 * progress container, an included toolbar and a detail view pager. inflate inflates and delegates
 * to bind. bind checks four ids in order and fails at the first missing one, so a returned binding
 * has every public field set.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.ChangeDateBar;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWorkplacesDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChangeDateBar changeDateBar;

  /**
   * Although this field is named progressBar, it is typed as a FrameLayout, and bind casts the
   * progress_bar view to that type.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 workplaceDetailViewPager;

  private ActivityWorkplacesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChangeDateBar changeDateBar, @NonNull FrameLayout progressBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ToolbarBinding toolbarBinding,
      @NonNull ViewPager2 workplaceDetailViewPager) {
    this.rootView = rootView;
    this.changeDateBar = changeDateBar;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.workplaceDetailViewPager = workplaceDetailViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkplacesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkplacesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the root view. Attaching is optional and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_workplaces_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkplacesDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.change_date_bar;
      ChangeDateBar changeDateBar = (ChangeDateBar) ViewBindings.findChildViewById(rootView, id);
      if (changeDateBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // contentLayout is the root cast to ConstraintLayout, not a separate child. The cast runs
      // only after change_date_bar and progress_bar have been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.workplace_detail_view_pager;
      ViewPager2 workplaceDetailViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (workplaceDetailViewPager == null) {
        break missingId;
      }

      return new ActivityWorkplacesDetailBinding((ConstraintLayout) rootView, changeDateBar,
          progressBar, contentLayout, toolbarBinding, workplaceDetailViewPager);
    }
    // The failing id is the one last assigned. For example, a tree with everything but
    // workplace_detail_view_pager passes every earlier check and throws with that pager's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
