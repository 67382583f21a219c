/*
 * Wraps an inflated item layout so callers reach its child views through typed fields instead of
 * repeated id lookups. Both inflate overloads end in bind, which looks up every required child
 * under the root and hands them to the private constructor. If any lookup fails, bind throws
 * before anything is built, so a caller never holds a binding with a null field. The instance only
 * keeps references to views in one hierarchy, so every change made through a field shows up on
 * screen.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galnolix.jaltero.ui.common.widget.ArcView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLocationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and exposed through getRoot; every public field
   * below was found by id under this view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and is assigned once in the constructor, so it keeps pointing at
   * the same view for the binding's lifetime; it is a reference, not a copy.
   */
  @NonNull
  public final ImageView btnCollapseLocationInfo;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnKey;

  @NonNull
  public final ImageView btnLocationInfo;

  @NonNull
  public final ImageView btnLocker;

  @NonNull
  public final ImageView btnMaps;

  @NonNull
  public final ImageView btnNavigateToDesks;

  @NonNull
  public final ImageView btnNavigateToFavoriteDesks;

  @NonNull
  public final ImageView btnNavigateToFavoriteParking;

  @NonNull
  public final ImageView btnNavigateToFavoriteRooms;

  @NonNull
  public final ImageView btnNavigateToParking;

  @NonNull
  public final ImageView btnNavigateToRooms;

  @NonNull
  public final ImageView btnNavigateToTeamZone;

  @NonNull
  public final ImageView btnSearch;

  /**
   * The five colleague images are separate fields matching ids colleague_image_1 to
   * colleague_image_5; there is no array, so code that walks them must name each one.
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

  /**
   * Two distinct ConstraintLayout fields with near-identical names; bind resolves them from
   * different ids, colleague_images_container and colleague_images_size_container.
   */
  @NonNull
  public final ConstraintLayout colleagueImagesContainer;

  @NonNull
  public final ConstraintLayout colleagueImagesSizeContainer;

  @NonNull
  public final TextView countryText;

  /**
   * Declared as plain View, so only View members are reachable through this field; the same holds
   * for the overlays, dividers and the room status bar.
   */
  @NonNull
  public final View deskReservationStatusBar;

  @NonNull
  public final TextView desksAmountText;

  @NonNull
  public final TextView desksText;

  /**
   * Four overlay views are bound separately: a general one plus one each for desks, parking and
   * rooms.
   */
  @NonNull
  public final View disabledDeskOverlay;

  @NonNull
  public final View disabledOverlay;

  @NonNull
  public final View disabledParkingOverlay;

  @NonNull
  public final View disabledRoomOverlay;

  /**
   * This field maps to id divider with no suffix, while divider2 to divider4 map to ids divider_2
   * to divider_4.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView favoriteDesksAmountText;

  @NonNull
  public final TextView favoriteDesksText;

  @NonNull
  public final TextView favoriteParkingAmountText;

  @NonNull
  public final TextView favoriteParkingText;

  @NonNull
  public final TextView favoriteRoomsAmountText;

  @NonNull
  public final TextView favoriteRoomsText;

  /**
   * Declared as TextView despite the name, so only TextView members are available through it.
   */
  @NonNull
  public final TextView inviteTeamButton;

  @NonNull
  public final ConstraintLayout locationInfoContainer;

  @NonNull
  public final CardView locationItemContainer;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final LinearLayout navigateToDesksContainer;

  @NonNull
  public final LinearLayout navigateToFavoriteDesksContainer;

  @NonNull
  public final LinearLayout navigateToFavoriteParkingContainer;

  @NonNull
  public final LinearLayout navigateToFavoriteRoomsContainer;

  @NonNull
  public final LinearLayout navigateToParkingContainer;

  @NonNull
  public final LinearLayout navigateToRoomsContainer;

  @NonNull
  public final LinearLayout navigateToTeamZoneContainer;

  @NonNull
  public final TextView parkingAmountText;

  @NonNull
  public final TextView parkingText;

  /**
   * Typed as ArcView, a class from the app's own widget package.
   */
  @NonNull
  public final ArcView reservedDeskArcView;

  @NonNull
  public final View roomReservationStatusBar;

  @NonNull
  public final TextView roomsAmountText;

  @NonNull
  public final TextView roomsText;

  @NonNull
  public final TextView teamZoneAmountText;

  @NonNull
  public final TextView teamZoneText;

  /**
   * Last field, and also the last view bind checks.
   */
  @NonNull
  public final TextView tvTimeZoneDifference;

  /**
   * Private, so instances only come from bind, and only after every argument passed its null
   * check. Arguments are positional and many share a type: swapping two ImageView arguments here
   * or in the call at the end of bind still compiles but binds the wrong views.
   */
  private ItemLocationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnCollapseLocationInfo, @NonNull ImageView btnFavorite,
      @NonNull ImageView btnKey, @NonNull ImageView btnLocationInfo, @NonNull ImageView btnLocker,
      @NonNull ImageView btnMaps, @NonNull ImageView btnNavigateToDesks,
      @NonNull ImageView btnNavigateToFavoriteDesks,
      @NonNull ImageView btnNavigateToFavoriteParking,
      @NonNull ImageView btnNavigateToFavoriteRooms, @NonNull ImageView btnNavigateToParking,
      @NonNull ImageView btnNavigateToRooms, @NonNull ImageView btnNavigateToTeamZone,
      @NonNull ImageView btnSearch, @NonNull CircularImageView colleagueImage1,
      @NonNull CircularImageView colleagueImage2, @NonNull CircularImageView colleagueImage3,
      @NonNull CircularImageView colleagueImage4, @NonNull CircularImageView colleagueImage5,
      @NonNull ConstraintLayout colleagueImagesContainer,
      @NonNull ConstraintLayout colleagueImagesSizeContainer, @NonNull TextView countryText,
      @NonNull View deskReservationStatusBar, @NonNull TextView desksAmountText,
      @NonNull TextView desksText, @NonNull View disabledDeskOverlay, @NonNull View disabledOverlay,
      @NonNull View disabledParkingOverlay, @NonNull View disabledRoomOverlay,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView favoriteDesksAmountText, @NonNull TextView favoriteDesksText,
      @NonNull TextView favoriteParkingAmountText, @NonNull TextView favoriteParkingText,
      @NonNull TextView favoriteRoomsAmountText, @NonNull TextView favoriteRoomsText,
      @NonNull TextView inviteTeamButton, @NonNull ConstraintLayout locationInfoContainer,
      @NonNull CardView locationItemContainer, @NonNull TextView locationName,
      @NonNull LinearLayout navigateToDesksContainer,
      @NonNull LinearLayout navigateToFavoriteDesksContainer,
      @NonNull LinearLayout navigateToFavoriteParkingContainer,
      @NonNull LinearLayout navigateToFavoriteRoomsContainer,
      @NonNull LinearLayout navigateToParkingContainer,
      @NonNull LinearLayout navigateToRoomsContainer,
      @NonNull LinearLayout navigateToTeamZoneContainer, @NonNull TextView parkingAmountText,
      @NonNull TextView parkingText, @NonNull ArcView reservedDeskArcView,
      @NonNull View roomReservationStatusBar, @NonNull TextView roomsAmountText,
      @NonNull TextView roomsText, @NonNull TextView teamZoneAmountText,
      @NonNull TextView teamZoneText, @NonNull TextView tvTimeZoneDifference) {
    // Plain assignment of each argument to the field of the same name.
    this.rootView = rootView;
    this.btnCollapseLocationInfo = btnCollapseLocationInfo;
    this.btnFavorite = btnFavorite;
    this.btnKey = btnKey;
    this.btnLocationInfo = btnLocationInfo;
    this.btnLocker = btnLocker;
    this.btnMaps = btnMaps;
    this.btnNavigateToDesks = btnNavigateToDesks;
    this.btnNavigateToFavoriteDesks = btnNavigateToFavoriteDesks;
    this.btnNavigateToFavoriteParking = btnNavigateToFavoriteParking;
    this.btnNavigateToFavoriteRooms = btnNavigateToFavoriteRooms;
    this.btnNavigateToParking = btnNavigateToParking;
    this.btnNavigateToRooms = btnNavigateToRooms;
    this.btnNavigateToTeamZone = btnNavigateToTeamZone;
    this.btnSearch = btnSearch;
    this.colleagueImage1 = colleagueImage1;
    this.colleagueImage2 = colleagueImage2;
    this.colleagueImage3 = colleagueImage3;
    this.colleagueImage4 = colleagueImage4;
    this.colleagueImage5 = colleagueImage5;
    this.colleagueImagesContainer = colleagueImagesContainer;
    this.colleagueImagesSizeContainer = colleagueImagesSizeContainer;
    this.countryText = countryText;
    this.deskReservationStatusBar = deskReservationStatusBar;
    this.desksAmountText = desksAmountText;
    this.desksText = desksText;
    this.disabledDeskOverlay = disabledDeskOverlay;
    this.disabledOverlay = disabledOverlay;
    this.disabledParkingOverlay = disabledParkingOverlay;
    this.disabledRoomOverlay = disabledRoomOverlay;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.favoriteDesksAmountText = favoriteDesksAmountText;
    this.favoriteDesksText = favoriteDesksText;
    this.favoriteParkingAmountText = favoriteParkingAmountText;
    this.favoriteParkingText = favoriteParkingText;
    this.favoriteRoomsAmountText = favoriteRoomsAmountText;
    this.favoriteRoomsText = favoriteRoomsText;
    this.inviteTeamButton = inviteTeamButton;
    this.locationInfoContainer = locationInfoContainer;
    this.locationItemContainer = locationItemContainer;
    this.locationName = locationName;
    this.navigateToDesksContainer = navigateToDesksContainer;
    this.navigateToFavoriteDesksContainer = navigateToFavoriteDesksContainer;
    this.navigateToFavoriteParkingContainer = navigateToFavoriteParkingContainer;
    this.navigateToFavoriteRoomsContainer = navigateToFavoriteRoomsContainer;
    this.navigateToParkingContainer = navigateToParkingContainer;
    this.navigateToRoomsContainer = navigateToRoomsContainer;
    this.navigateToTeamZoneContainer = navigateToTeamZoneContainer;
    this.parkingAmountText = parkingAmountText;
    this.parkingText = parkingText;
    this.reservedDeskArcView = reservedDeskArcView;
    this.roomReservationStatusBar = roomReservationStatusBar;
    this.roomsAmountText = roomsAmountText;
    this.roomsText = roomsText;
    this.teamZoneAmountText = teamZoneAmountText;
    this.teamZoneText = teamZoneText;
    this.tvTimeZoneDifference = tvTimeZoneDifference;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a parent and is not attached; the
   * caller is expected to add it somewhere.
   */
  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching LayoutParams; attaching is always
    // false here because, with true, LayoutInflater returns the parent rather than the new view,
    // and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    // Attaching is done by hand after inflation, so root still refers to the inflated item when it
    // reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Works the same for attached and detached roots, since the lookups only search under root.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id, in the fixed order below, and fails on the
   * first one that is absent. When several are missing, only the first in this order is reported.
   */
  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup just
    // failed; the error message below uses it.
    int id;
    // The only way to leave this block without returning is a break, so reaching the code after it
    // always means a required view was not found.
    missingId: {
      // Each step sets id before searching, which keeps id in step with the view being looked up.
      id = R.id.btn_collapse_location_info;
      ImageView btnCollapseLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapseLocationInfo == null) {
        break missingId;
      }

      // Trace: if the layout lacks btn_favorite, the first lookup succeeds, id becomes
      // R.id.btn_favorite, this lookup returns null, the break fires, and the error names
      // btn_favorite.
      id = R.id.btn_favorite;
      ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_key;
      ImageView btnKey = ViewBindings.findChildViewById(rootView, id);
      if (btnKey == null) {
        break missingId;
      }

      id = R.id.btn_location_info;
      ImageView btnLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationInfo == null) {
        break missingId;
      }

      id = R.id.btn_locker;
      ImageView btnLocker = ViewBindings.findChildViewById(rootView, id);
      if (btnLocker == null) {
        break missingId;
      }

      id = R.id.btn_maps;
      ImageView btnMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnMaps == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_desks;
      ImageView btnNavigateToDesks = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToDesks == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_favorite_desks;
      ImageView btnNavigateToFavoriteDesks = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToFavoriteDesks == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_favorite_parking;
      ImageView btnNavigateToFavoriteParking = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToFavoriteParking == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_favorite_rooms;
      ImageView btnNavigateToFavoriteRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToFavoriteRooms == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_parking;
      ImageView btnNavigateToParking = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToParking == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_rooms;
      ImageView btnNavigateToRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToRooms == null) {
        break missingId;
      }

      id = R.id.btn_navigate_to_team_zone;
      ImageView btnNavigateToTeamZone = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateToTeamZone == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The result is cast to CircularImageView on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of the NullPointerException below.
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

      // A lookup typed as plain View accepts a view of any class, so it can only fail by being
      // absent.
      id = R.id.desk_reservation_status_bar;
      View deskReservationStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (deskReservationStatusBar == null) {
        break missingId;
      }

      id = R.id.desks_amount_text;
      TextView desksAmountText = ViewBindings.findChildViewById(rootView, id);
      if (desksAmountText == null) {
        break missingId;
      }

      id = R.id.desks_text;
      TextView desksText = ViewBindings.findChildViewById(rootView, id);
      if (desksText == null) {
        break missingId;
      }

      id = R.id.disabled_desk_overlay;
      View disabledDeskOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledDeskOverlay == null) {
        break missingId;
      }

      id = R.id.disabled_overlay;
      View disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.disabled_parking_overlay;
      View disabledParkingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledParkingOverlay == null) {
        break missingId;
      }

      id = R.id.disabled_room_overlay;
      View disabledRoomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledRoomOverlay == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider_3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.favorite_desks_amount_text;
      TextView favoriteDesksAmountText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDesksAmountText == null) {
        break missingId;
      }

      id = R.id.favorite_desks_text;
      TextView favoriteDesksText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteDesksText == null) {
        break missingId;
      }

      id = R.id.favorite_parking_amount_text;
      TextView favoriteParkingAmountText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteParkingAmountText == null) {
        break missingId;
      }

      id = R.id.favorite_parking_text;
      TextView favoriteParkingText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteParkingText == null) {
        break missingId;
      }

      id = R.id.favorite_rooms_amount_text;
      TextView favoriteRoomsAmountText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRoomsAmountText == null) {
        break missingId;
      }

      id = R.id.favorite_rooms_text;
      TextView favoriteRoomsText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRoomsText == null) {
        break missingId;
      }

      id = R.id.invite_team_button;
      TextView inviteTeamButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteTeamButton == null) {
        break missingId;
      }

      id = R.id.location_info_container;
      ConstraintLayout locationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationInfoContainer == null) {
        break missingId;
      }

      // The card is found by id like any other child; it is a separate view from the FrameLayout
      // root returned by getRoot.
      id = R.id.location_item_container;
      CardView locationItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationItemContainer == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.navigate_to_desks_container;
      LinearLayout navigateToDesksContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToDesksContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_favorite_desks_container;
      LinearLayout navigateToFavoriteDesksContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToFavoriteDesksContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_favorite_parking_container;
      LinearLayout navigateToFavoriteParkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToFavoriteParkingContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_favorite_rooms_container;
      LinearLayout navigateToFavoriteRoomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToFavoriteRoomsContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_parking_container;
      LinearLayout navigateToParkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToParkingContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_rooms_container;
      LinearLayout navigateToRoomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToRoomsContainer == null) {
        break missingId;
      }

      id = R.id.navigate_to_team_zone_container;
      LinearLayout navigateToTeamZoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigateToTeamZoneContainer == null) {
        break missingId;
      }

      id = R.id.parking_amount_text;
      TextView parkingAmountText = ViewBindings.findChildViewById(rootView, id);
      if (parkingAmountText == null) {
        break missingId;
      }

      id = R.id.parking_text;
      TextView parkingText = ViewBindings.findChildViewById(rootView, id);
      if (parkingText == null) {
        break missingId;
      }

      // Requires the view with this id to be an ArcView; any other class fails on the cast when it
      // is assigned.
      id = R.id.reserved_desk_arc_view;
      ArcView reservedDeskArcView = ViewBindings.findChildViewById(rootView, id);
      if (reservedDeskArcView == null) {
        break missingId;
      }

      id = R.id.room_reservation_status_bar;
      View roomReservationStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (roomReservationStatusBar == null) {
        break missingId;
      }

      id = R.id.rooms_amount_text;
      TextView roomsAmountText = ViewBindings.findChildViewById(rootView, id);
      if (roomsAmountText == null) {
        break missingId;
      }

      id = R.id.rooms_text;
      TextView roomsText = ViewBindings.findChildViewById(rootView, id);
      if (roomsText == null) {
        break missingId;
      }

      id = R.id.team_zone_amount_text;
      TextView teamZoneAmountText = ViewBindings.findChildViewById(rootView, id);
      if (teamZoneAmountText == null) {
        break missingId;
      }

      id = R.id.team_zone_text;
      TextView teamZoneText = ViewBindings.findChildViewById(rootView, id);
      if (teamZoneText == null) {
        break missingId;
      }

      // Last check; only once it passes does control reach the constructor call.
      id = R.id.tv_time_zone_difference;
      TextView tvTimeZoneDifference = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeZoneDifference == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if bind is handed a root of
      // another class. The argument list must follow the constructor's parameter order exactly.
      return new ItemLocationBinding((FrameLayout) rootView, btnCollapseLocationInfo, btnFavorite,
          btnKey, btnLocationInfo, btnLocker, btnMaps, btnNavigateToDesks,
          btnNavigateToFavoriteDesks, btnNavigateToFavoriteParking, btnNavigateToFavoriteRooms,
          btnNavigateToParking, btnNavigateToRooms, btnNavigateToTeamZone, btnSearch,
          colleagueImage1, colleagueImage2, colleagueImage3, colleagueImage4, colleagueImage5,
          colleagueImagesContainer, colleagueImagesSizeContainer, countryText,
          deskReservationStatusBar, desksAmountText, desksText, disabledDeskOverlay, disabledOverlay,
          disabledParkingOverlay, disabledRoomOverlay, divider, divider2, divider3, divider4,
          favoriteDesksAmountText, favoriteDesksText, favoriteParkingAmountText, favoriteParkingText,
          favoriteRoomsAmountText, favoriteRoomsText, inviteTeamButton, locationInfoContainer,
          locationItemContainer, locationName, navigateToDesksContainer,
          navigateToFavoriteDesksContainer, navigateToFavoriteParkingContainer,
          navigateToFavoriteRoomsContainer, navigateToParkingContainer, navigateToRoomsContainer,
          navigateToTeamZoneContainer, parkingAmountText, parkingText, reservedDeskArcView,
          roomReservationStatusBar, roomsAmountText, roomsText, teamZoneAmountText,
          teamZoneText, tvTimeZoneDifference);
    }
    // Reached only through a break. getResourceName returns the full "package:type/entry" form,
    // and it throws Resources.NotFoundException if id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing location_name gives a message ending in ":id/location_name", which
    // points straight to the layout entry to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
