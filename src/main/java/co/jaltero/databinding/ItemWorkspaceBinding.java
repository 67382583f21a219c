/*
 * Holds references to the workspace item layout under a ConstraintLayout root: an arc view with
 * its container and capacity text, a photo, a text, two icons, an animation view and two further
 * layouts. inflate builds the tree and passes the root to bind. bind finds ten children by id in
 * declaration order and then takes workspaceMainContainer from the root itself. A missing child
 * ends bind with a NullPointerException naming its id; otherwise the private constructor stores
 * all twelve references.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.common.widget.ListArcView;
import com.galnolix.jaltero.ui.common.widget.SquareRelativeLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

public final class ItemWorkspaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View animationView;

  /**
   * ListArcView and SquareRelativeLayout are custom widget classes; the views under arcview and
   * top_right_layout must be of these classes, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ListArcView arcView;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final ConstraintLayout arcContainer;

  @NonNull
  public final ImageView linkedinIcon;

  @NonNull
  public final CircularImageView photo;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView tickIcon;

  @NonNull
  public final SquareRelativeLayout topRightLayout;

  /**
   * The same object as rootView, kept as a separately named public field.
   */
  @NonNull
  public final ConstraintLayout workspaceMainContainer;

  private ItemWorkspaceBinding(@NonNull ConstraintLayout rootView, @NonNull View animationView,
      @NonNull ListArcView arcView, @NonNull TextView capacityText,
      @NonNull ConstraintLayout arcContainer, @NonNull ImageView linkedinIcon,
      @NonNull CircularImageView photo, @NonNull RelativeLayout relativeContainer,
      @NonNull TextView text, @NonNull ImageView tickIcon,
      @NonNull SquareRelativeLayout topRightLayout,
      @NonNull ConstraintLayout workspaceMainContainer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.arcView = arcView;
    this.capacityText = capacityText;
    this.arcContainer = arcContainer;
    this.linkedinIcon = linkedinIcon;
    this.photo = photo;
    this.relativeContainer = relativeContainer;
    this.text = text;
    this.tickIcon = tickIcon;
    this.topRightLayout = topRightLayout;
    this.workspaceMainContainer = workspaceMainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only shapes the root's layout params; with it true, parent
   * must be non-null for the addView call.
   */
  @NonNull
  public static ItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkspaceBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // id tracks each lookup in turn. For example, if animation_view, arcview and capacity
      // resolve but cl_arcview_container does not, the break leaves id at cl_arcview_container and
      // the message names it.
      id = R.id.animation_view;
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.arcview;
      ListArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.cl_arcview_container;
      ConstraintLayout arcContainer = ViewBindings.findChildViewById(rootView, id);
      if (arcContainer == null) {
        break missingId;
      }

      id = R.id.linkedin;
      ImageView linkedinIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkedinIcon == null) {
        break missingId;
      }

      id = R.id.photo;
      CircularImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rela_cont;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      // This text id comes from the app's own R class, unlike the text list item, which takes its
      // text id from another package's R class.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickIcon == null) {
        break missingId;
      }

      id = R.id.top_right_layout;
      SquareRelativeLayout topRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRightLayout == null) {
        break missingId;
      }

      // Cast last, after every lookup succeeds. Because findChildViewById never returns the root,
      // the root is reused here, and a root of another type throws ClassCastException at this
      // point.
      ConstraintLayout workspaceMainContainer = (ConstraintLayout) rootView;

      return new ItemWorkspaceBinding((ConstraintLayout) rootView, animationView, arcView,
          capacityText, arcContainer, linkedinIcon, photo, relativeContainer, text, tickIcon,
          topRightLayout, workspaceMainContainer);
    }
    // getResourceName expands the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
