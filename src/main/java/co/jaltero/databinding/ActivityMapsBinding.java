/*
 * Binds the maps screen's layout: the map view, a date picker bar, three routing action buttons, a
 * workspace-kind tab bar, a toolbar and a loading image. inflate builds the tree and hands it to
 * bind. bind finds each required child in order, casts the root partway through, and returns the
 * binding or throws naming the first missing id. The root ConstraintLayout is both getRoot's value
 * and the clContentLayout field.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.customviews.DatePickerBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mapbox.maps.MapView;
import com.vodafone.officespaces.R;

public final class ActivityMapsBinding implements ViewBinding {
  /**
   * Holds the same object as clContentLayout, since bind passes the one cast root to both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePickerBar datePickerBar;

  @NonNull
  public final FloatingActionButton fabRouting;

  @NonNull
  public final FloatingActionButton fabRoutingNext;

  @NonNull
  public final FloatingActionButton fabRoutingPrevious;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView pbWaitLadder;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final TabLayout switchWorkspaceKind;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePickerBar datePickerBar, @NonNull FloatingActionButton fabRouting,
      @NonNull FloatingActionButton fabRoutingNext,
      @NonNull FloatingActionButton fabRoutingPrevious, @NonNull MapView mapView,
      @NonNull ImageView pbWaitLadder, @NonNull ConstraintLayout clContentLayout,
      @NonNull TabLayout switchWorkspaceKind, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.datePickerBar = datePickerBar;
    this.fabRouting = fabRouting;
    this.fabRoutingNext = fabRoutingNext;
    this.fabRoutingPrevious = fabRoutingPrevious;
    this.mapView = mapView;
    this.pbWaitLadder = pbWaitLadder;
    this.clContentLayout = clContentLayout;
    this.switchWorkspaceKind = switchWorkspaceKind;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. A requested attach is done only by the addView below,
    // and bind always runs on the returned root.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw. id still holds the resource
    // that returned null.
    missingId: {
      id = R.id.date_picker_bar;
      DatePickerBar datePickerBar = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBar == null) {
        break missingId;
      }

      id = R.id.fab_routing;
      FloatingActionButton fabRouting = ViewBindings.findChildViewById(rootView, id);
      if (fabRouting == null) {
        break missingId;
      }

      id = R.id.fab_routing_next;
      FloatingActionButton fabRoutingNext = ViewBindings.findChildViewById(rootView, id);
      if (fabRoutingNext == null) {
        break missingId;
      }

      id = R.id.fab_routing_previous;
      FloatingActionButton fabRoutingPrevious = ViewBindings.findChildViewById(rootView, id);
      if (fabRoutingPrevious == null) {
        break missingId;
      }

      id = R.id.map_view;
      // The field's type is the MapView class imported at the top. The lookup returns a view of
      // that type, so a view under map_view of another class would not match.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Found under the progress_bar id but exposed as an ImageView.
      ImageView pbWaitLadder = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitLadder == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById does not match the root. A wrong root
      // type throws ClassCastException here, after the first six lookups pass and before the last
      // two run.
      ConstraintLayout clContentLayout = (ConstraintLayout) rootView;

      id = R.id.switch_workspace_kind;
      TabLayout switchWorkspaceKind = ViewBindings.findChildViewById(rootView, id);
      if (switchWorkspaceKind == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // clContentLayout goes into both the root slot and the field of the same name.
      return new ActivityMapsBinding(clContentLayout, datePickerBar, fabRouting, fabRoutingNext,
          fabRoutingPrevious, mapView, pbWaitLadder, clContentLayout, switchWorkspaceKind,
          toolbar);
    }
    // For example, if fab_routing_next is found but fab_routing_previous is not, id equals
    // R.id.fab_routing_previous and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
