/*
 * Gives typed references to the location fragment layout. These include header views, a location
 * card with its title and address container, map and address image buttons, and blocks for rooms,
 * workplaces, home zone, colleagues and favourites with their text views. Callers get an instance
 * through inflate, which always delegates to bind, or by calling bind on a root they already hold.
 * bind resolves twenty-five children by id in alphabetical order of id, casts the root for
 * rootLayout and passes everything positionally to the private constructor. The first child not
 * found aborts it with a NullPointerException naming that id.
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

import com.vodafone.officespaces.R;

public final class FragmentLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, narrowing the View type that ViewBinding declares;
   * bind stores the same object in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonAddress;

  @NonNull
  public final ImageView buttonMaps;

  @NonNull
  public final TextView colleaguesMyColleagues;

  /**
   * A CardView: the lookup casts to that class, so putting another view type under this id in the
   * layout makes bind throw ClassCastException rather than NullPointerException.
   */
  @NonNull
  public final CardView cvLocation;

  @NonNull
  public final TextView headerHomezoneTextView;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final LinearLayout layoutHomezone;

  @NonNull
  public final LinearLayout layoutMyColleagues;

  @NonNull
  public final LinearLayout layoutMyFavouriteDesks;

  @NonNull
  public final LinearLayout layoutMyFavouriteRooms;

  @NonNull
  public final LinearLayout llTitleAndAddressContainer;

  @NonNull
  public final TextView roomsAvailable;

  @NonNull
  public final TextView roomsAvailableFavourites;

  @NonNull
  public final LinearLayout roomsLayout;

  @NonNull
  public final TextView roomsPartlyAvailable;

  @NonNull
  public final TextView roomsTitleLayout;

  @NonNull
  public final TextView roomsUnavailable;

  /**
   * Comes from casting the root, not from an id lookup, so it always refers to the same view as
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView workplacesAvailable;

  @NonNull
  public final TextView workplacesAvailableFavourites;

  @NonNull
  public final TextView workplacesAvailableMyHomeZone;

  @NonNull
  public final LinearLayout workplacesLayout;

  @NonNull
  public final TextView workplacesPartlyAvailable;

  @NonNull
  public final TextView workplacesTitleLayout;

  @NonNull
  public final TextView workplacesUnavailable;

  /**
   * Twenty-seven parameters, most of them TextView or LinearLayout, are matched by position only.
   * Swapping two of the same type at the call in bind compiles but silently binds the wrong views,
   * so the argument order there must follow this list.
   */
  private FragmentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonAddress, @NonNull ImageView buttonMaps,
      @NonNull TextView colleaguesMyColleagues, @NonNull CardView cvLocation,
      @NonNull TextView headerHomezoneTextView, @NonNull ImageView headerImageView,
      @NonNull LinearLayout layoutHomezone, @NonNull LinearLayout layoutMyColleagues,
      @NonNull LinearLayout layoutMyFavouriteDesks, @NonNull LinearLayout layoutMyFavouriteRooms,
      @NonNull LinearLayout llTitleAndAddressContainer, @NonNull TextView roomsAvailable,
      @NonNull TextView roomsAvailableFavourites, @NonNull LinearLayout roomsLayout,
      @NonNull TextView roomsPartlyAvailable, @NonNull TextView roomsTitleLayout,
      @NonNull TextView roomsUnavailable, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvLocationName, @NonNull TextView workplacesAvailable,
      @NonNull TextView workplacesAvailableFavourites,
      @NonNull TextView workplacesAvailableMyHomeZone, @NonNull LinearLayout workplacesLayout,
      @NonNull TextView workplacesPartlyAvailable, @NonNull TextView workplacesTitleLayout,
      @NonNull TextView workplacesUnavailable) {
    this.rootView = rootView;
    this.buttonAddress = buttonAddress;
    this.buttonMaps = buttonMaps;
    this.colleaguesMyColleagues = colleaguesMyColleagues;
    this.cvLocation = cvLocation;
    this.headerHomezoneTextView = headerHomezoneTextView;
    this.headerImageView = headerImageView;
    this.layoutHomezone = layoutHomezone;
    this.layoutMyColleagues = layoutMyColleagues;
    this.layoutMyFavouriteDesks = layoutMyFavouriteDesks;
    this.layoutMyFavouriteRooms = layoutMyFavouriteRooms;
    this.llTitleAndAddressContainer = llTitleAndAddressContainer;
    this.roomsAvailable = roomsAvailable;
    this.roomsAvailableFavourites = roomsAvailableFavourites;
    this.roomsLayout = roomsLayout;
    this.roomsPartlyAvailable = roomsPartlyAvailable;
    this.roomsTitleLayout = roomsTitleLayout;
    this.roomsUnavailable = roomsUnavailable;
    this.rootLayout = rootLayout;
    this.tvLocationName = tvLocationName;
    this.workplacesAvailable = workplacesAvailable;
    this.workplacesAvailableFavourites = workplacesAvailableFavourites;
    this.workplacesAvailableMyHomeZone = workplacesAvailableMyHomeZone;
    this.workplacesLayout = workplacesLayout;
    this.workplacesPartlyAvailable = workplacesPartlyAvailable;
    this.workplacesTitleLayout = workplacesTitleLayout;
    this.workplacesUnavailable = workplacesUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The typed return lets callers use the root's ConstraintLayout API without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root, and the
    // conditional addView below does the attaching. A parent passed with attachToParent false only
    // lends its layout params.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Holds the id of the view being searched. It is declared outside the labelled block so the
    // code after the block can still read it.
    int id;
    // Any break skips the rest of the block, including the constructor call, and lands on the
    // throw below, so a partly bound instance is never returned.
    missingId: {
      // Lookups follow alphabetical order of id. With both button_maps and tv_location_name
      // missing, the break happens at button_maps and the error names it.
      id = R.id.button_address;
      ImageView buttonAddress = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddress == null) {
        break missingId;
      }

      id = R.id.button_maps;
      ImageView buttonMaps = ViewBindings.findChildViewById(rootView, id);
      if (buttonMaps == null) {
        break missingId;
      }

      id = R.id.colleagues_my_colleagues;
      TextView colleaguesMyColleagues = ViewBindings.findChildViewById(rootView, id);
      if (colleaguesMyColleagues == null) {
        break missingId;
      }

      id = R.id.cv_location;
      CardView cvLocation = ViewBindings.findChildViewById(rootView, id);
      if (cvLocation == null) {
        break missingId;
      }

      id = R.id.header_homezone_text_view;
      TextView headerHomezoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerHomezoneTextView == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.layout_homezone;
      LinearLayout layoutHomezone = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomezone == null) {
        break missingId;
      }

      id = R.id.layout_my_colleagues;
      LinearLayout layoutMyColleagues = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyColleagues == null) {
        break missingId;
      }

      id = R.id.layout_my_favourite_desks;
      LinearLayout layoutMyFavouriteDesks = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyFavouriteDesks == null) {
        break missingId;
      }

      id = R.id.layout_my_favourite_rooms;
      LinearLayout layoutMyFavouriteRooms = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyFavouriteRooms == null) {
        break missingId;
      }

      id = R.id.ll_title_and_address_container;
      LinearLayout llTitleAndAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleAndAddressContainer == null) {
        break missingId;
      }

      // Rooms and workplaces both have available, partly available and unavailable TextViews plus
      // a title and a container layout. Each of these is required, so removing one from the layout
      // makes bind fail on it.
      id = R.id.rooms_available;
      TextView roomsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (roomsAvailable == null) {
        break missingId;
      }

      id = R.id.rooms_available_favourites;
      TextView roomsAvailableFavourites = ViewBindings.findChildViewById(rootView, id);
      if (roomsAvailableFavourites == null) {
        break missingId;
      }

      id = R.id.rooms_layout;
      LinearLayout roomsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsLayout == null) {
        break missingId;
      }

      id = R.id.rooms_partly_available;
      TextView roomsPartlyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (roomsPartlyAvailable == null) {
        break missingId;
      }

      id = R.id.rooms_title_layout;
      TextView roomsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomsTitleLayout == null) {
        break missingId;
      }

      id = R.id.rooms_unavailable;
      TextView roomsUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (roomsUnavailable == null) {
        break missingId;
      }

      // The cast sits between the rooms and workplaces lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only if every earlier lookup
      // succeeded, and before tv_location_name is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.workplaces_available;
      TextView workplacesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (workplacesAvailable == null) {
        break missingId;
      }

      id = R.id.workplaces_available_favourites;
      TextView workplacesAvailableFavourites = ViewBindings.findChildViewById(rootView, id);
      if (workplacesAvailableFavourites == null) {
        break missingId;
      }

      // Workplaces have a home-zone view that rooms lack; it is required like all the others.
      id = R.id.workplaces_available_my_home_zone;
      TextView workplacesAvailableMyHomeZone = ViewBindings.findChildViewById(rootView, id);
      if (workplacesAvailableMyHomeZone == null) {
        break missingId;
      }

      id = R.id.workplaces_layout;
      LinearLayout workplacesLayout = ViewBindings.findChildViewById(rootView, id);
      if (workplacesLayout == null) {
        break missingId;
      }

      id = R.id.workplaces_partly_available;
      TextView workplacesPartlyAvailable = ViewBindings.findChildViewById(rootView, id);
      if (workplacesPartlyAvailable == null) {
        break missingId;
      }

      id = R.id.workplaces_title_layout;
      TextView workplacesTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (workplacesTitleLayout == null) {
        break missingId;
      }

      id = R.id.workplaces_unavailable;
      TextView workplacesUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (workplacesUnavailable == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root is cast again here, which
      // cannot fail because the same cast already passed above.
      return new FragmentLocationBinding((ConstraintLayout) rootView, buttonAddress, buttonMaps,
          colleaguesMyColleagues, cvLocation, headerHomezoneTextView, headerImageView,
          layoutHomezone, layoutMyColleagues, layoutMyFavouriteDesks, layoutMyFavouriteRooms,
          llTitleAndAddressContainer, roomsAvailable, roomsAvailableFavourites, roomsLayout,
          roomsPartlyAvailable, roomsTitleLayout, roomsUnavailable, rootLayout, tvLocationName,
          workplacesAvailable, workplacesAvailableFavourites, workplacesAvailableMyHomeZone,
          workplacesLayout, workplacesPartlyAvailable, workplacesTitleLayout, workplacesUnavailable);
    }
    // getResourceName turns the id left by the break into its full resource name, with package and
    // type, such as the name for button_maps in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
