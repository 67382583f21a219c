/*
 * Wraps the item_layer_header layout so callers get each of its views as a typed field instead of
 * looking it up again. The inflate overloads inflate the layout and pass its root to bind. Callers
 * holding an already inflated view can call bind directly. bind finds six child views by id and
 * casts the root to ConstraintLayout. If any child is missing, it throws with that view's resource
 * name.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLayerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableWorkplacesAmount;

  @NonNull
  public final ImageButton collapseViewButton;

  @NonNull
  public final View colorIndicatorView;

  /**
   * Holds the same object as rootView, because bind takes both from the root cast.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageButton mapsIconButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final View zoneHeaderLayout;

  private ItemLayerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableWorkplacesAmount, @NonNull ImageButton collapseViewButton,
      @NonNull View colorIndicatorView, @NonNull ConstraintLayout layout,
      @NonNull ImageButton mapsIconButton, @NonNull TextView text,
      @NonNull View zoneHeaderLayout) {
    this.rootView = rootView;
    this.availableWorkplacesAmount = availableWorkplacesAmount;
    this.collapseViewButton = collapseViewButton;
    this.colorIndicatorView = colorIndicatorView;
    this.layout = layout;
    this.mapsIconButton = mapsIconButton;
    this.text = text;
    this.zoneHeaderLayout = zoneHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself, so root is the layout's
    // own root view and not the parent. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_layer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.availableWorkplacesAmount;
      // The cast assumes a TextView here. Another widget type with this id throws
      // ClassCastException instead of the missing-view error.
      TextView availableWorkplacesAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableWorkplacesAmount == null) {
        break missingId;
      }

      id = R.id.collapseViewButton;
      ImageButton collapseViewButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (collapseViewButton == null) {
        break missingId;
      }

      id = R.id.color_indicator_view;
      View colorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicatorView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // with ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.mapsIconButton;
      ImageButton mapsIconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapsIconButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.zone_header_layout;
      View zoneHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneHeaderLayout == null) {
        break missingId;
      }

      return new ItemLayerHeaderBinding((ConstraintLayout) rootView, availableWorkplacesAmount,
          collapseViewButton, colorIndicatorView, layout, mapsIconButton, text, zoneHeaderLayout);
    }
    // Only reached through a break, so id holds the first id whose lookup returned null. For
    // example, if collapseViewButton is absent, id is R.id.collapseViewButton and the later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
