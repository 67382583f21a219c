/*
 * Binds the locations screen's layout: app bar, company pager, date picker bar, logo, filter list,
 * toolbar, empty-state container and texts, and a loading image. inflate produces the tree and
 * calls bind. bind resolves every required child in a fixed order and stops at the first miss. It
 * casts the root to ConstraintLayout only after all ten lookups succeed, so a missing child is
 * always reported before a wrong root type.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.galnolix.jaltero.ui.customviews.refreshlayout.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.vodafone.officespaces.R;

public final class ActivityLocationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abl;

  @NonNull
  public final ViewPager2 companyViewPager;

  @NonNull
  public final DatePickerBar datePickerBar;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final RefreshLayout noLocationsLayout;

  @NonNull
  public final TextView noLocationsSubtext;

  @NonNull
  public final TextView noLocationsTitle;

  @NonNull
  public final ImageView pbWaitLadder;

  @NonNull
  public final RecyclerView rvFilters;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLocationsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abl,
      @NonNull ViewPager2 companyViewPager, @NonNull DatePickerBar datePickerBar,
      @NonNull ImageView ivCompanyLogo, @NonNull RefreshLayout noLocationsLayout,
      @NonNull TextView noLocationsSubtext, @NonNull TextView noLocationsTitle,
      @NonNull ImageView pbWaitLadder, @NonNull RecyclerView rvFilters,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.abl = abl;
    this.companyViewPager = companyViewPager;
    this.datePickerBar = datePickerBar;
    this.ivCompanyLogo = ivCompanyLogo;
    this.noLocationsLayout = noLocationsLayout;
    this.noLocationsSubtext = noLocationsSubtext;
    this.noLocationsTitle = noLocationsTitle;
    this.pbWaitLadder = pbWaitLadder;
    this.rvFilters = rvFilters;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching happens in exactly one place, the addView
    // below. bind runs whichever way it goes.
    View root = inflater.inflate(R.layout.activity_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationsBinding bind(@NonNull View rootView) {
    // Tracks the id being searched. Because it is assigned before each lookup, it names the failed
    // one once control leaves the block.
    int id;
    // Each null result breaks out of this labeled block. Only the first missing view in the order
    // below is ever reported.
    missingId: {
      id = R.id.abl;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      AppBarLayout abl = ViewBindings.findChildViewById(rootView, id);
      if (abl == null) {
        break missingId;
      }

      id = R.id.company_view_pager;
      ViewPager2 companyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (companyViewPager == null) {
        break missingId;
      }

      id = R.id.date_picker_bar;
      DatePickerBar datePickerBar = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.no_locations_layout;
      RefreshLayout noLocationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsLayout == null) {
        break missingId;
      }

      id = R.id.no_locations_subtext;
      TextView noLocationsSubtext = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsSubtext == null) {
        break missingId;
      }

      id = R.id.no_locations_title;
      TextView noLocationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noLocationsTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Typed as ImageView although found under the progress_bar id, so callers work with it as an
      // image.
      ImageView pbWaitLadder = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitLadder == null) {
        break missingId;
      }

      id = R.id.rv_filters;
      RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast comes last. Ten successful lookups are needed before a root of the wrong
      // type can raise ClassCastException.
      return new ActivityLocationsBinding((ConstraintLayout) rootView, abl, companyViewPager,
          datePickerBar, ivCompanyLogo, noLocationsLayout, noLocationsSubtext, noLocationsTitle,
          pbWaitLadder, rvFilters, toolbar);
    }
    // For example, if every view through no_locations_title exists but progress_bar does not, id
    // equals R.id.progress_bar and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
