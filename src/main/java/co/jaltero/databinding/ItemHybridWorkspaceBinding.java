/*
 * Binds the hybrid workspace card layout. Its FrameLayout root holds an add-member circle and
 * text, a collapse button, a content container, five colleague images with their two containers,
 * country and time zone texts, a divider, a title block and a RecyclerView. Callers inflate the
 * resource or pass an existing root to bind, which finds all seventeen children in a fixed order
 * and only then calls the private constructor. Every public field of the result is non-null; a
 * missing child stops binding with a NullPointerException naming that child's resource.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Shares the colleague image, container, country and time zone ids with the expanded item binding,
 * but each binding searches only under its own root, so one layout's views never end up in the
 * other.
 */
public final class ItemHybridWorkspaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a CircularImageView like the colleague images but has its own id, so it is not one of
   * the five numbered image fields.
   */
  @NonNull
  public final CircularImageView addTeamMemberCircle;

  @NonNull
  public final TextView addTeamMemberText;

  @NonNull
  public final ImageView btnCollapseLocationInfo;

  @NonNull
  public final ConstraintLayout cardContentView;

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

  /**
   * divider is held as a plain View, so only View methods are available on it without a further
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout hybridWorkspaceTitle;

  /**
   * The list is only found here, not set up; its adapter and layout manager must be set elsewhere
   * before it shows items.
   */
  @NonNull
  public final RecyclerView rvHybridWorkspaceList;

  @NonNull
  public final TextView tvHybridWorkspaceTitle;

  @NonNull
  public final TextView tvTimeZoneDifference;

  /**
   * The parameter order matches the alphabetical order of the lookups in bind; many parameters
   * share a type, so a swapped argument in the call below would still compile.
   */
  private ItemHybridWorkspaceBinding(@NonNull FrameLayout rootView,
      @NonNull CircularImageView addTeamMemberCircle, @NonNull TextView addTeamMemberText,
      @NonNull ImageView btnCollapseLocationInfo, @NonNull ConstraintLayout cardContentView,
      @NonNull CircularImageView colleagueImage1, @NonNull CircularImageView colleagueImage2,
      @NonNull CircularImageView colleagueImage3, @NonNull CircularImageView colleagueImage4,
      @NonNull CircularImageView colleagueImage5,
      @NonNull ConstraintLayout colleagueImagesContainer,
      @NonNull ConstraintLayout colleagueImagesSizeContainer, @NonNull TextView countryText,
      @NonNull View divider, @NonNull ConstraintLayout hybridWorkspaceTitle,
      @NonNull RecyclerView rvHybridWorkspaceList, @NonNull TextView tvHybridWorkspaceTitle,
      @NonNull TextView tvTimeZoneDifference) {
    this.rootView = rootView;
    this.addTeamMemberCircle = addTeamMemberCircle;
    this.addTeamMemberText = addTeamMemberText;
    this.btnCollapseLocationInfo = btnCollapseLocationInfo;
    this.cardContentView = cardContentView;
    this.colleagueImage1 = colleagueImage1;
    this.colleagueImage2 = colleagueImage2;
    this.colleagueImage3 = colleagueImage3;
    this.colleagueImage4 = colleagueImage4;
    this.colleagueImage5 = colleagueImage5;
    this.colleagueImagesContainer = colleagueImagesContainer;
    this.colleagueImagesSizeContainer = colleagueImagesSizeContainer;
    this.countryText = countryText;
    this.divider = divider;
    this.hybridWorkspaceTitle = hybridWorkspaceTitle;
    this.rvHybridWorkspaceList = rvHybridWorkspaceList;
    this.tvHybridWorkspaceTitle = tvHybridWorkspaceTitle;
    this.tvTimeZoneDifference = tvTimeZoneDifference;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHybridWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHybridWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters; attaching, when asked for, happens
    // in the next step, so bind still receives this layout's root.
    View root = inflater.inflate(R.layout.item_hybrid_workspace, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, which is why the
    // one-argument overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHybridWorkspaceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The block runs the seventeen lookups in order; each break skips the return and lands on the
    // error code below, with id set to the failed lookup.
    missingId: {
      id = R.id.add_team_member_circle;
      CircularImageView addTeamMemberCircle = ViewBindings.findChildViewById(rootView, id);
      if (addTeamMemberCircle == null) {
        break missingId;
      }

      id = R.id.add_team_member_text;
      TextView addTeamMemberText = ViewBindings.findChildViewById(rootView, id);
      if (addTeamMemberText == null) {
        break missingId;
      }

      id = R.id.btn_collapse_location_info;
      ImageView btnCollapseLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseLocationInfo == null) {
        break missingId;
      }

      id = R.id.card_content_view;
      ConstraintLayout cardContentView = ViewBindings.findChildViewById(rootView, id);
      if (cardContentView == null) {
        break missingId;
      }

      id = R.id.colleague_image_1;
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hybrid_workspace_title;
      ConstraintLayout hybridWorkspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (hybridWorkspaceTitle == null) {
        break missingId;
      }

      id = R.id.rv_hybrid_workspace_list;
      RecyclerView rvHybridWorkspaceList = ViewBindings.findChildViewById(rootView, id);
      if (rvHybridWorkspaceList == null) {
        break missingId;
      }

      id = R.id.tv_hybrid_workspace_title;
      TextView tvHybridWorkspaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHybridWorkspaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_zone_difference;
      TextView tvTimeZoneDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneDifference == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child is found, so a root of the wrong type
      // that also lacks a child reports the missing child, not a ClassCastException.
      return new ItemHybridWorkspaceBinding((FrameLayout) rootView, addTeamMemberCircle,
          addTeamMemberText, btnCollapseLocationInfo, cardContentView, colleagueImage1,
          colleagueImage2, colleagueImage3, colleagueImage4, colleagueImage5,
          colleagueImagesContainer, colleagueImagesSizeContainer, countryText, divider,
          hybridWorkspaceTitle, rvHybridWorkspaceList, tvHybridWorkspaceTitle,
          tvTimeZoneDifference);
    }
    // Example: if every view up to divider is present but hybrid_workspace_title is missing, id
    // holds R.id.hybrid_workspace_title and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
