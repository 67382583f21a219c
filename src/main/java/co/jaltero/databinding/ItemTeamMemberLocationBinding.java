/*
 * Binds the team member location item layout under a ConstraintLayout root: a header with title,
 * country, time zone and member count texts, plus a collapse icon, a divider, an animation view
 * and a RecyclerView of members. inflate builds the tree and hands its root to bind. bind finds
 * nine children by id in a fixed order and takes container from the root. It then either returns a
 * filled instance or throws NullPointerException with the first missing id's resource name.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class ItemTeamMemberLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class placed under animation_view passes the lookup.
   */
  @NonNull
  public final View animationView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound to the tv_time_zone_difference id, the same id the team member item binds to its
   * timeZoneDifferenceText field.
   */
  @NonNull
  public final TextView timeZoneText;

  private ItemTeamMemberLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View animationView, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView collapseIcon,
      @NonNull RecyclerView membersList, @NonNull TextView amountText,
      @NonNull TextView countryText, @NonNull TextView titleText, @NonNull TextView timeZoneText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.headerLayout = headerLayout;
    this.container = container;
    this.divider = divider;
    this.collapseIcon = collapseIcon;
    this.membersList = membersList;
    this.amountText = amountText;
    this.countryText = countryText;
    this.titleText = titleText;
    this.timeZoneText = timeZoneText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params for the root; a null parent with attachToParent true makes
    // the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_team_member_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberLocationBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // For example, if animation_view and divider exist but cl_team_member_location_header does
      // not, bind stops at the second lookup and reports the header id, never reaching divider.
      id = R.id.animation_view;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.cl_team_member_location_header;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root doubles as container because findChildViewById looks only below the root and
      // cannot return it. The cast sits between lookups, so a root that is not a ConstraintLayout
      // passes the first two lookups before throwing ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_collapse_team_members;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.rv_team_members;
      RecyclerView membersList = ViewBindings.findChildViewById(rootView, id);
      if (membersList == null) {
        break missingId;
      }

      id = R.id.tv_amount_team_member;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_country_text;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.tv_team_member_location_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_difference;
      TextView timeZoneText = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneText == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as container.
      return new ItemTeamMemberLocationBinding((ConstraintLayout) rootView, animationView,
          headerLayout, container, divider, collapseIcon, membersList, amountText, countryText,
          titleText, timeZoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
