/*
 * Binds the view_custom_maps_marker_info_window layout, a RelativeLayout root with nine required
 * children. They are an arc view and its ConstraintLayout container, a top FrameLayout, an arrow
 * container, an ImageView with id iv_linkedin, a circular user image, a square image container and
 * two text views. bind finds all nine in order and passes them to the private constructor. The
 * inflate overloads create the view and then call bind, so every field of a built binding refers
 * to a found view.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.common.widget.ListArcView;
import com.galnolix.jaltero.ui.common.widget.SquareRelativeLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

public final class ViewCustomMapsMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListArcView arcView;

  @NonNull
  public final ConstraintLayout clArcviewContainer;

  @NonNull
  public final FrameLayout flShadowTop;

  @NonNull
  public final LinearLayout ivContainerArrow;

  @NonNull
  public final ImageView ivLinkedin;

  @NonNull
  public final CircularImageView ivReservationUser;

  @NonNull
  public final SquareRelativeLayout rlImageContainer;

  @NonNull
  public final TextView tvCapacity;

  @NonNull
  public final TextView tvWorkspace;

  /**
   * The parameter order, arcView first and tvWorkspace last, follows the id order bind uses. The
   * two TextView parameters are adjacent, so swapping them in the call would compile and silently
   * exchange the capacity and workspace text views.
   */
  private ViewCustomMapsMarkerInfoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ListArcView arcView, @NonNull ConstraintLayout clArcviewContainer,
      @NonNull FrameLayout flShadowTop, @NonNull LinearLayout ivContainerArrow,
      @NonNull ImageView ivLinkedin, @NonNull CircularImageView ivReservationUser,
      @NonNull SquareRelativeLayout rlImageContainer, @NonNull TextView tvCapacity,
      @NonNull TextView tvWorkspace) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.clArcviewContainer = clArcviewContainer;
    this.flShadowTop = flShadowTop;
    this.ivContainerArrow = ivContainerArrow;
    this.ivLinkedin = ivLinkedin;
    this.ivReservationUser = ivReservationUser;
    this.rlImageContainer = rlImageContainer;
    this.tvCapacity = tvCapacity;
    this.tvWorkspace = tvWorkspace;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMapsMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomMapsMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root RelativeLayout get layout
    // params that fit parent. It joins parent only through the addView below.
    View root = inflater.inflate(R.layout.view_custom_maps_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomMapsMarkerInfoWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run from arc_view to tv_workspace and stop at the first miss. If both iv_linkedin
    // and tv_capacity are absent, the error names iv_linkedin and tv_capacity is never searched.
    missingId: {
      id = R.id.arc_view;
      ListArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.cl_arcview_container;
      ConstraintLayout clArcviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (clArcviewContainer == null) {
        break missingId;
      }

      id = R.id.fl_shadow_top;
      FrameLayout flShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (flShadowTop == null) {
        break missingId;
      }

      // The view with id iv_container_arrow is taken as a LinearLayout. A view of another type
      // under that id throws ClassCastException here instead of the missing-view error.
      id = R.id.iv_container_arrow;
      LinearLayout ivContainerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivContainerArrow == null) {
        break missingId;
      }

      id = R.id.iv_linkedin;
      ImageView ivLinkedin = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkedin == null) {
        break missingId;
      }

      id = R.id.iv_reservation_user;
      // The layout must declare this exact CircularImageView class under iv_reservation_user for
      // the assignment to succeed.
      CircularImageView ivReservationUser = ViewBindings.findChildViewById(rootView, id);
      if (ivReservationUser == null) {
        break missingId;
      }

      id = R.id.rl_image_container;
      SquareRelativeLayout rlImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlImageContainer == null) {
        break missingId;
      }

      id = R.id.tv_capacity;
      TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
      if (tvCapacity == null) {
        break missingId;
      }

      id = R.id.tv_workspace;
      TextView tvWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkspace == null) {
        break missingId;
      }

      return new ViewCustomMapsMarkerInfoWindowBinding((RelativeLayout) rootView, arcView,
          clArcviewContainer, flShadowTop, ivContainerArrow, ivLinkedin, ivReservationUser,
          rlImageContainer, tvCapacity, tvWorkspace);
    }
    // id is whichever lookup failed last, so getResourceName yields that view's package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
