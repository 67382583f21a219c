/*
 * Binds the workspace info layout, whose root is a CoordinatorLayout, to typed fields: an arc
 * view, an image, several texts, a scroll view, a top container and an included toolbar. inflate
 * creates the layout and passes the root to bind. bind checks each required id in order and throws
 * a NullPointerException naming the first one missing. Otherwise it builds the holder, in which
 * the root also serves as contentLayout.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galnolix.jaltero.ui.common.widget.ArcView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWorkspacesInfoBinding implements ViewBinding {
  /**
   * Both bind and getRoot use CoordinatorLayout, so this layout's root must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ArcView arcview;

  @NonNull
  public final TextView availabilityText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView infotext;

  /**
   * The same object as rootView: bind stores the cast root here without a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ToolbarBinding tb;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView zonename;

  private ActivityWorkspacesInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ArcView arcview, @NonNull TextView availabilityText, @NonNull ImageView image,
      @NonNull TextView infotext, @NonNull CoordinatorLayout contentLayout,
      @NonNull ScrollView scroll, @NonNull TextView subtitle, @NonNull ToolbarBinding tb,
      @NonNull LinearLayout top, @NonNull TextView zonename) {
    this.rootView = rootView;
    this.arcview = arcview;
    this.availabilityText = availabilityText;
    this.image = image;
    this.infotext = infotext;
    this.contentLayout = contentLayout;
    this.scroll = scroll;
    this.subtitle = subtitle;
    this.tb = tb;
    this.top = top;
    this.zonename = zonename;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkspacesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkspacesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout itself is returned; passing true for attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_workspaces_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arcview, availability_text, image, infotext, scroll, subtitle, tb, top and zonename in
   * that order. For example, a layout lacking both image and zonename reports image.
   */
  @NonNull
  public static ActivityWorkspacesInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.arcview;
      ArcView arcview = ViewBindings.findChildViewById(rootView, id);
      if (arcview == null) {
        break missingId;
      }

      id = R.id.availability_text;
      TextView availabilityText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.infotext;
      TextView infotext = ViewBindings.findChildViewById(rootView, id);
      if (infotext == null) {
        break missingId;
      }

      // A cast with no break: a root of another type throws ClassCastException here, after the
      // first four lookups have already passed.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // Wraps the toolbar view found by the tb id; the two later lookups run only after this call
      // returns.
      ToolbarBinding binding_tb = ToolbarBinding.bind(tb);

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.zonename;
      TextView zonename = ViewBindings.findChildViewById(rootView, id);
      if (zonename == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast a second time for the
      // rootView field.
      return new ActivityWorkspacesInfoBinding((CoordinatorLayout) rootView, arcview,
          availabilityText, image, infotext, contentLayout, scroll, subtitle, binding_tb, top,
          zonename);
    }
    // Reachable only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
