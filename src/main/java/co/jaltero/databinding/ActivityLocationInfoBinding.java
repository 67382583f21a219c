/*
 * Binds the location-info layout, whose LinearLayout root holds a map in a card, an overlay view,
 * two images, name and address text, an address container and an included toolbar. Callers
 * inflate, or pass an existing tree to bind. bind checks each required child in order, wraps the
 * toolbar in its own binding, and returns the result or throws on the first missing id. The root
 * is exposed both by getRoot and as mainLayout.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.vodafone.officespaces.R;

public final class ActivityLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAddressContainerView;

  /**
   * Kept as a plain View, since bind looks it up without narrowing it to a subclass.
   */
  @NonNull
  public final View clickableViewMap;

  @NonNull
  public final CardView cvMapView;

  @NonNull
  public final ImageView ivLocationImage;

  @NonNull
  public final ImageView ivMapsButton;

  @NonNull
  public final MapView mapView;

  /**
   * The same object as rootView; bind casts the root once and passes it to both parameters.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ToolbarBinding tb;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  private ActivityLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAddressContainerView, @NonNull View clickableViewMap,
      @NonNull CardView cvMapView, @NonNull ImageView ivLocationImage,
      @NonNull ImageView ivMapsButton, @NonNull MapView mapView, @NonNull LinearLayout mainLayout,
      @NonNull ToolbarBinding tb, @NonNull TextView tvAddress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clAddressContainerView = clAddressContainerView;
    this.clickableViewMap = clickableViewMap;
    this.cvMapView = cvMapView;
    this.ivLocationImage = ivLocationImage;
    this.ivMapsButton = ivMapsButton;
    this.mapView = mapView;
    this.mainLayout = mainLayout;
    this.tb = tb;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id before its search. The first null result breaks here to the throw, with
    // id naming that view.
    missingId: {
      id = R.id.cl_address_container_view;
      ConstraintLayout clAddressContainerView = ViewBindings.findChildViewById(rootView, id);
      if (clAddressContainerView == null) {
        break missingId;
      }

      id = R.id.clickable_view_map;
      View clickableViewMap = ViewBindings.findChildViewById(rootView, id);
      if (clickableViewMap == null) {
        break missingId;
      }

      id = R.id.cv_map_view;
      CardView cvMapView = ViewBindings.findChildViewById(rootView, id);
      if (cvMapView == null) {
        break missingId;
      }

      id = R.id.iv_location_image;
      ImageView ivLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationImage == null) {
        break missingId;
      }

      id = R.id.iv_maps_button;
      ImageView ivMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMapsButton == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The field's type is the MapView class imported at the top. A view under map_view of
      // another class would not match the declared type.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Cast rather than searched, because the descendant search skips the root. A
      // non-LinearLayout root throws ClassCastException here, once the six lookups above succeed.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // ToolbarBinding.bind reads the included toolbar's own children, so tb is that binding, not
      // the raw view.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // mainLayout fills both the root argument and the mainLayout argument.
      return new ActivityLocationInfoBinding(mainLayout, clAddressContainerView,
          clickableViewMap, cvMapView, ivLocationImage, ivMapsButton, mapView, mainLayout,
          binding_tb, tvAddress, tvName);
    }
    // For example, if tv_address is found but tv_name is not, id equals R.id.tv_name and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
