/*
 * Exposes the activity_reservations layout as typed fields: a ViewPager2, a TabLayout and a
 * Toolbar beneath a ConstraintLayout root. bind resolves the pager, then the tabs, then the
 * toolbar. It builds the object only once all three are found, and otherwise throws a
 * NullPointerException naming the first absent id. The binding itself does not connect the tabs to
 * the pager.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReservationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 reservationsViewPager;

  /**
   * This is the root cast to ConstraintLayout, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReservationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 reservationsViewPager, @NonNull ConstraintLayout container,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.reservationsViewPager = reservationsViewPager;
    this.container = container;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. Otherwise the addView call below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_reservations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reservations_view_pager;
      ViewPager2 reservationsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (reservationsViewPager == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      // If both tab_layout and toolbar were absent, only tab_layout would be reported, because its
      // check runs first.
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityReservationsBinding((ConstraintLayout) rootView, reservationsViewPager,
          container, tabLayout, toolbar);
    }
    // The message is the fixed prefix followed by a name such as package:id/tab_layout, built with
    // concat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
