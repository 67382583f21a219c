/*
 * Gives typed access to the eleven views of the team member item layout under a ConstraintLayout
 * root: a user image, name, country, work hours and time zone difference texts, grid and map
 * buttons, an arrow, and two nested layouts. inflate creates the tree and passes the root to bind.
 * bind looks up ten children by id and takes the eleventh, container, from the root itself. The
 * first missing child stops bind with a NullPointerException carrying that id's resource name;
 * otherwise the private constructor stores every reference in a final public field.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

public final class ItemTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  /**
   * References the same ConstraintLayout as rootView, exposed under a separate public name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final ImageButton gridIconButton;

  @NonNull
  public final ImageButton mapsIconButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView timeZoneDifferenceText;

  @NonNull
  public final TextView workHoursText;

  @NonNull
  public final CircularImageView userImage;

  private ItemTeamMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull ConstraintLayout container, @NonNull RelativeLayout containerView,
      @NonNull ImageButton gridIconButton, @NonNull ImageButton mapsIconButton,
      @NonNull TextView nameText, @NonNull ConstraintLayout textLayout,
      @NonNull TextView countryText, @NonNull TextView timeZoneDifferenceText,
      @NonNull TextView workHoursText, @NonNull CircularImageView userImage) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.container = container;
    this.containerView = containerView;
    this.gridIconButton = gridIconButton;
    this.mapsIconButton = mapsIconButton;
    this.nameText = nameText;
    this.textLayout = textLayout;
    this.countryText = countryText;
    this.timeZoneDifferenceText = timeZoneDifferenceText;
    this.workHoursText = workHoursText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that match that container,
    // while false defers attaching to the explicit addView; with attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order below and stop at the first null, so the exception names only the
      // earliest missing id; for example, with both name_text and user_image absent, the message
      // names name_text.
      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // Taken by casting, not by lookup, because findChildViewById searches the root's children
      // and never matches the root. The cast runs after arrow_view is found, so a root of another
      // type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.container_view;
      RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.grid_icon_button;
      ImageButton gridIconButton = ViewBindings.findChildViewById(rootView, id);
      if (gridIconButton == null) {
        break missingId;
      }

      id = R.id.maps_icon_button;
      ImageButton mapsIconButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsIconButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.text_layout;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_difference;
      TextView timeZoneDifferenceText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneDifferenceText == null) {
        break missingId;
      }

      id = R.id.tv_work_hours;
      TextView workHoursText = ViewBindings.findChildViewById(rootView, id);
      if (workHoursText == null) {
        break missingId;
      }

      id = R.id.user_image;
      // The assignment checks the looked-up view against the declared image class, so a view of
      // any other class under user_image fails with ClassCastException instead of returning null.
      CircularImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new ItemTeamMemberBinding((ConstraintLayout) rootView, arrowView, container,
          containerView, gridIconButton, mapsIconButton, nameText, textLayout, countryText,
          timeZoneDifferenceText, workHoursText, userImage);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
