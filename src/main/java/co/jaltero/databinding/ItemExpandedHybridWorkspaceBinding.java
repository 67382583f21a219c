/*
 * Binds the expanded hybrid workspace item, a ConstraintLayout root with five circular colleague
 * images, two constraint containers, a country text and a time zone difference text. inflate and
 * bind share one path: the layout is inflated unattached, optionally added to the parent, then
 * bind finds the nine children in declaration order. Construction happens only after every lookup
 * succeeds, so all public fields stay non-null for the life of the object. A missing child ends in
 * a NullPointerException that carries its resource name.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemExpandedHybridWorkspaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five colleague images are separate fields with distinct ids rather than a list, so code
   * that fills them must address each numbered field by name.
   */
  @NonNull
  public final CircularImageView colleagueImage1;

  @NonNull
  public final CircularImageView colleagueImage2;

  @NonNull
  public final CircularImageView colleagueImage3;

  @NonNull
  public final CircularImageView colleagueImage4;

  @NonNull
  public final CircularImageView colleagueImage5;

  @NonNull
  public final ConstraintLayout colleagueImagesContainer;

  @NonNull
  public final ConstraintLayout colleagueImagesSizeContainer;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView tvTimeZoneDifference;

  /**
   * The constructor is private, so bind is the only way in, and that keeps the non-null guarantee
   * on every field.
   */
  private ItemExpandedHybridWorkspaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImageView colleagueImage1, @NonNull CircularImageView colleagueImage2,
      @NonNull CircularImageView colleagueImage3, @NonNull CircularImageView colleagueImage4,
      @NonNull CircularImageView colleagueImage5,
      @NonNull ConstraintLayout colleagueImagesContainer,
      @NonNull ConstraintLayout colleagueImagesSizeContainer, @NonNull TextView countryText,
      @NonNull TextView tvTimeZoneDifference) {
    this.rootView = rootView;
    this.colleagueImage1 = colleagueImage1;
    this.colleagueImage2 = colleagueImage2;
    this.colleagueImage3 = colleagueImage3;
    this.colleagueImage4 = colleagueImage4;
    this.colleagueImage5 = colleagueImage5;
    this.colleagueImagesContainer = colleagueImagesContainer;
    this.colleagueImagesSizeContainer = colleagueImagesSizeContainer;
    this.countryText = countryText;
    this.tvTimeZoneDifference = tvTimeZoneDifference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandedHybridWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandedHybridWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root; passing
    // false stops the inflater from returning the parent in place of the root.
    View root = inflater.inflate(R.layout.item_expanded_hybrid_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandedHybridWorkspaceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.colleague_image_1;
      // findChildViewById is generic, so the result type comes from this variable; a view with
      // this id but another class throws ClassCastException here rather than giving null.
      CircularImageView colleagueImage1 = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImage1 == null) {
        break missingId;
      }

      id = R.id.colleague_image_2;
      CircularImageView colleagueImage2 = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImage2 == null) {
        break missingId;
      }

      id = R.id.colleague_image_3;
      CircularImageView colleagueImage3 = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImage3 == null) {
        break missingId;
      }

      id = R.id.colleague_image_4;
      CircularImageView colleagueImage4 = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImage4 == null) {
        break missingId;
      }

      id = R.id.colleague_image_5;
      CircularImageView colleagueImage5 = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImage5 == null) {
        break missingId;
      }

      // The containers are searched after the images, so if both an image and a container are
      // missing, the image's id is the one reported.
      id = R.id.colleague_images_container;
      ConstraintLayout colleagueImagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImagesContainer == null) {
        break missingId;
      }

      id = R.id.colleague_images_size_container;
      ConstraintLayout colleagueImagesSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (colleagueImagesSizeContainer == null) {
        break missingId;
      }

      id = R.id.country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_difference;
      TextView tvTimeZoneDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneDifference == null) {
        break missingId;
      }

      return new ItemExpandedHybridWorkspaceBinding((ConstraintLayout) rootView, colleagueImage1,
          colleagueImage2, colleagueImage3, colleagueImage4, colleagueImage5,
          colleagueImagesContainer, colleagueImagesSizeContainer, countryText,
          tvTimeZoneDifference);
    }
    // getResourceName throws Resources.NotFoundException if id is not a resource known to
    // rootView's resources, so the message below depends on a resolvable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
