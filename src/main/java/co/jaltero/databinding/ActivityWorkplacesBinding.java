/*
 * Binds the activity_workplaces layout, whose root is a BottomSheetLayout, to typed fields. The
 * fields include a date bar, a frame layout, a coordinator layout, a nested
 * DecoratorViewColleaguesBinding, a nested ToolbarBinding and a list view pager. inflate inflates
 * the tree and delegates to bind. bind casts the root first, then resolves six ids in order,
 * building each nested binding from its found view. The first missing id aborts with an exception
 * naming it.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.ChangeDateBar;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWorkplacesBinding implements ViewBinding {
  @NonNull
  private final BottomSheetLayout rootView;

  /**
   * This is the same object as the private root, exposed under its own name.
   */
  @NonNull
  public final BottomSheetLayout bottomSheetLayout;

  @NonNull
  public final ChangeDateBar changeDateBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DecoratorViewColleaguesBinding switchColleaguesBinding;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 workplaceListViewPager;

  private ActivityWorkplacesBinding(@NonNull BottomSheetLayout rootView,
      @NonNull BottomSheetLayout bottomSheetLayout, @NonNull ChangeDateBar changeDateBar,
      @NonNull FrameLayout frameLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DecoratorViewColleaguesBinding switchColleaguesBinding,
      @NonNull ToolbarBinding toolbarBinding, @NonNull ViewPager2 workplaceListViewPager) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.changeDateBar = changeDateBar;
    this.frameLayout = frameLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.switchColleaguesBinding = switchColleaguesBinding;
    this.toolbarBinding = toolbarBinding;
    this.workplaceListViewPager = workplaceListViewPager;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkplacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkplacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so bind gets the BottomSheetLayout root.
    // attachToParent true then adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_workplaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkplacesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // even when children are also missing.
      BottomSheetLayout bottomSheetLayout = (BottomSheetLayout) rootView;

      id = R.id.change_date_bar;
      ChangeDateBar changeDateBar = (ChangeDateBar) ViewBindings.findChildViewById(rootView, id);
      if (changeDateBar == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The coordinatorLayout field comes from the id rootview, a child of the root, not the root
      // itself.
      id = R.id.rootview;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.switch_colleagues;
      View switchColleagues = ViewBindings.findChildViewById(rootView, id);
      if (switchColleagues == null) {
        break missingId;
      }
      // The nested bind runs before tb and workplace_list_view_pager are checked. Any exception it
      // throws for its own content propagates from here, and the later ids are never examined.
      DecoratorViewColleaguesBinding switchColleaguesBinding = DecoratorViewColleaguesBinding.bind(switchColleagues);

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.workplace_list_view_pager;
      ViewPager2 workplaceListViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (workplaceListViewPager == null) {
        break missingId;
      }

      return new ActivityWorkplacesBinding((BottomSheetLayout) rootView, bottomSheetLayout,
          changeDateBar, frameLayout, coordinatorLayout, switchColleaguesBinding, toolbarBinding,
          workplaceListViewPager);
    }
    // id is the last value set before the break. If tb is missing, the message names tb even
    // though the date bar, frame layout, coordinator and switch view were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
