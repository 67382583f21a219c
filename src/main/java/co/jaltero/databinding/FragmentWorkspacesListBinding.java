/*
 * Binds the fragment_workspaces_list layout, including two included sub-layouts that are held as
 * their own binding objects. inflate creates the tree and passes the root to bind, which checks
 * children by id in a fixed order. bind converts the header_location and shimmer_layout includes
 * with their bindings' bind methods and constructs the object once every required view is found.
 * No view here is optional: any missing id ends in a NullPointerException naming it. The root must
 * be a ConstraintLayout and also serves as containerLayout.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWorkspacesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeInviteInfoButton;

  @NonNull
  public final LinearLayout inviteInfoContainer;

  @NonNull
  public final TextView inviteInfoInstructionText;

  /**
   * Same ConstraintLayout as the root, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Binding of the included header layout; its inner views are reached through it.
   */
  @NonNull
  public final ItemLayerHeaderBinding headerLocation;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final AppCompatButton showSurroundingButton;

  /**
   * The share_button id is read here as a FloatingActionButton but as an ImageButton in the detail
   * binding. That works because each lookup searches only under its own root.
   */
  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final PlaceholderFragmentWorkspacesListBinding shimmerLayout;

  @NonNull
  public final RecyclerView workspacesRecyclerView;

  /**
   * Twelve arguments in positional order; bind passes them in field order, not lookup order, so
   * both lists must change together.
   */
  private FragmentWorkspacesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeInviteInfoButton, @NonNull LinearLayout inviteInfoContainer,
      @NonNull TextView inviteInfoInstructionText, @NonNull ConstraintLayout containerLayout,
      @NonNull ItemLayerHeaderBinding headerLocation, @NonNull LinearLayout noDataLayout,
      @NonNull TextView noDataText, @NonNull AppCompatButton showSurroundingButton,
      @NonNull FloatingActionButton shareButton,
      @NonNull PlaceholderFragmentWorkspacesListBinding shimmerLayout,
      @NonNull RecyclerView workspacesRecyclerView) {
    this.rootView = rootView;
    this.closeInviteInfoButton = closeInviteInfoButton;
    this.inviteInfoContainer = inviteInfoContainer;
    this.inviteInfoInstructionText = inviteInfoInstructionText;
    this.containerLayout = containerLayout;
    this.headerLocation = headerLocation;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.showSurroundingButton = showSurroundingButton;
    this.shareButton = shareButton;
    this.shimmerLayout = shimmerLayout;
    this.workspacesRecyclerView = workspacesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspacesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspacesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind expects; a
    // non-null parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.fragment_workspaces_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspacesListBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      // This is the first check, so if the button is missing the message names
      // bt_show_surrounding_workspaces even when later ids are also gone.
      id = R.id.bt_show_surrounding_workspaces;
      AppCompatButton showSurroundingButton = ViewBindings.findChildViewById(rootView, id);
      if (showSurroundingButton == null) {
        break missingId;
      }

      id = R.id.header_location;
      View headerLocation = ViewBindings.findChildViewById(rootView, id);
      if (headerLocation == null) {
        break missingId;
      }
      // Runs as soon as the include is found, before the remaining lookups; the binding, not the
      // raw View, becomes the headerLocation field.
      ItemLayerHeaderBinding binding_headerLocation = ItemLayerHeaderBinding.bind(headerLocation);

      id = R.id.iv_close_invite_info_window;
      ImageView closeInviteInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (closeInviteInfoButton == null) {
        break missingId;
      }

      id = R.id.ll_invite_info_container;
      LinearLayout inviteInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoContainer == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_text_view;
      TextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.recycler_view_workspaces;
      RecyclerView workspacesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workspacesRecyclerView == null) {
        break missingId;
      }

      id = R.id.share_button;
      FloatingActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Same pattern for the shimmer include: the raw View is kept only long enough to create its
      // binding.
      PlaceholderFragmentWorkspacesListBinding binding_shimmerLayout = PlaceholderFragmentWorkspacesListBinding.bind(shimmerLayout);

      // Cast after the shimmer include and before the last lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException here even if tv_invite_info_instruction is also
      // missing.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tv_invite_info_instruction;
      TextView inviteInfoInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (inviteInfoInstructionText == null) {
        break missingId;
      }

      // The first argument and containerLayout are the same root object, passed twice.
      return new FragmentWorkspacesListBinding((ConstraintLayout) rootView, closeInviteInfoButton,
          inviteInfoContainer, inviteInfoInstructionText, containerLayout, binding_headerLocation,
          noDataLayout, noDataText, showSurroundingButton, shareButton, binding_shimmerLayout,
          workspacesRecyclerView);
    }
    // id still holds the failed lookup, for example tv_invite_info_instruction when only that text
    // is absent, and getResourceName turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
