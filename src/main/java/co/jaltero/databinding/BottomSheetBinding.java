/*
 * Binds the bottom_sheet layout, which has a FrameLayout root, to typed fields: a content
 * LinearLayout, a floating action button, floor and title texts, and a workplace icon. inflate
 * inflates the layout and delegates to bind. bind casts the root, then resolves five ids in order
 * and throws with the name of the first one that is absent.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout bottomSheetContent;

  /**
   * This field is filled from the id bottom_sheet_fab.
   */
  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView workplaceIcon;

  private BottomSheetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout bottomSheetContent,
      @NonNull FloatingActionButton floatingActionButton, @NonNull TextView floorText,
      @NonNull TextView titleText, @NonNull ImageView workplaceIcon) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bottomSheetContent = bottomSheetContent;
    this.floatingActionButton = floatingActionButton;
    this.floorText = floorText;
    this.titleText = titleText;
    this.workplaceIcon = workplaceIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the FrameLayout root. addView runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root cast happens first, so a root that is not a FrameLayout throws ClassCastException
      // before any child lookup.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.bottom_sheet_content;
      LinearLayout bottomSheetContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_fab;
      FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_floor;
      TextView floorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (floorText == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The workplaceIcon field is filled from the id bottom_sheet_workpace_icon.
      id = R.id.bottom_sheet_workpace_icon;
      ImageView workplaceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (workplaceIcon == null) {
        break missingId;
      }

      return new BottomSheetBinding((FrameLayout) rootView, contentLayout, bottomSheetContent,
          floatingActionButton, floorText, titleText, workplaceIcon);
    }
    // id holds the lookup that broke out. For example, with content, fab and floor present but
    // bottom_sheet_title missing, the message names the title id and the icon is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
