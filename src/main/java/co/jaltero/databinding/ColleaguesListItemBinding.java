/*
 * Binds one colleagues_list_item row, whose root is a ConstraintLayout, to typed fields. The
 * fields are an arrow image, a relative container, grid and maps image buttons, location and name
 * texts, a text layout and a circular user image. inflate inflates the row and delegates to bind.
 * bind resolves eight ids in a fixed order and throws at the first missing one, so a returned
 * binding has every field set.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColleaguesListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * This refers to the same object as the private root, cast in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final ImageButton gridIconButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageButton mapsIconButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final CircularImageView userImage;

  private ColleaguesListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowView, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout containerView, @NonNull ImageButton gridIconButton,
      @NonNull TextView locationText, @NonNull ImageButton mapsIconButton,
      @NonNull TextView nameText, @NonNull LinearLayout textLayout,
      @NonNull CircularImageView userImage) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.contentLayout = contentLayout;
    this.containerView = containerView;
    this.gridIconButton = gridIconButton;
    this.locationText = locationText;
    this.mapsIconButton = mapsIconButton;
    this.nameText = nameText;
    this.textLayout = textLayout;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColleaguesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColleaguesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach set to false so that bind receives the row root. For list
    // items, the parent usually supplies layout params while attachToParent stays false, and a
    // true value with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.colleagues_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColleaguesListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_view;
      ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // The root is cast after arrow_view is found. A missing arrow is reported before a wrong
      // root type would be.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.container_view;
      RelativeLayout containerView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.grid_icon_button;
      ImageButton gridIconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (gridIconButton == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.maps_icon_button;
      ImageButton mapsIconButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (mapsIconButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImageView userImage = (CircularImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root and contentLayout arguments are the same view. The remaining arguments follow the
      // lookup order above.
      return new ColleaguesListItemBinding((ConstraintLayout) rootView, arrowView, contentLayout,
          containerView, gridIconButton, locationText, mapsIconButton, nameText, textLayout,
          userImage);
    }
    // The message names only the first missing id. For example, if both grid_icon_button and
    // user_image are absent, id is grid_icon_button when the break happens, so user_image is never
    // reached or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
