/*
 * Binds the view_custom_maps_marker_label_window layout: a RelativeLayout root with a FrameLayout,
 * a LinearLayout and a TextView looked up by id. bind checks them in order and builds the binding
 * only when all three exist. The inflate overloads create the view and delegate to bind.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ViewCustomMapsMarkerLabelWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flShadowTop;

  @NonNull
  public final LinearLayout ivContainerArrow;

  @NonNull
  public final TextView tvLabel;

  private ViewCustomMapsMarkerLabelWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flShadowTop, @NonNull LinearLayout ivContainerArrow,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.flShadowTop = flShadowTop;
    this.ivContainerArrow = ivContainerArrow;
    this.tvLabel = tvLabel;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMapsMarkerLabelWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomMapsMarkerLabelWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false, so the returned root is
    // unattached and gets no parent-derived layout params.
    View root = inflater.inflate(R.layout.view_custom_maps_marker_label_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomMapsMarkerLabelWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A layout that has tv_label but lacks fl_shadow_top fails on the first lookup, and the
    // message names fl_shadow_top.
    missingId: {
      id = R.id.fl_shadow_top;
      FrameLayout flShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (flShadowTop == null) {
        break missingId;
      }

      // iv_container_arrow is read as a LinearLayout, so a view of another type with that id
      // throws ClassCastException at this assignment.
      id = R.id.iv_container_arrow;
      LinearLayout ivContainerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivContainerArrow == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new ViewCustomMapsMarkerLabelWindowBinding((RelativeLayout) rootView, flShadowTop,
          ivContainerArrow, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
