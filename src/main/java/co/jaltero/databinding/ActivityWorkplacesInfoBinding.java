/*
 * Binds the activity_workplaces_info layout, whose root is a CoordinatorLayout, to ten typed
 * fields. These are an arc view, three texts plus a zone name, an image, a scroll view, a top
 * linear layout, an included toolbar and the root as contentLayout. inflate builds the tree and
 * delegates to bind. bind resolves nine ids in a fixed order and throws on the first missing one,
 * so callers get either a fully populated binding or an exception.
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

public final class ActivityWorkplacesInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is filled from the id arcview.
   */
  @NonNull
  public final ArcView arcView;

  @NonNull
  public final TextView availabilityText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * This field is filled from the id top. It is a LinearLayout separate from the scroll view.
   */
  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView zoneNameText;

  private ActivityWorkplacesInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ArcView arcView, @NonNull TextView availabilityText, @NonNull ImageView imageView,
      @NonNull TextView infoText, @NonNull CoordinatorLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull TextView subtitleText,
      @NonNull ToolbarBinding toolbarBinding, @NonNull LinearLayout topLayout,
      @NonNull TextView zoneNameText) {
    this.rootView = rootView;
    this.arcView = arcView;
    this.availabilityText = availabilityText;
    this.imageView = imageView;
    this.infoText = infoText;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.toolbarBinding = toolbarBinding;
    this.topLayout = topLayout;
    this.zoneNameText = zoneNameText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkplacesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkplacesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root for bind. A true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_workplaces_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkplacesInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arcview;
      ArcView arcView = (ArcView) ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.availability_text;
      TextView availabilityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityText == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infotext;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after the arc view, availability text, image
      // and info text are found. A wrong root type is therefore reported only when those four
      // exist.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // tb is looked up as a plain View and wrapped by ToolbarBinding.bind. Only its presence is
      // checked here, before the nested bind.
      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.top;
      LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.zonename;
      TextView zoneNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zoneNameText == null) {
        break missingId;
      }

      return new ActivityWorkplacesInfoBinding((CoordinatorLayout) rootView, arcView,
          availabilityText, imageView, infoText, contentLayout, scrollView, subtitleText,
          toolbarBinding, topLayout, zoneNameText);
    }
    // This line is reached via break with id set to the failed lookup. For example, if everything
    // before zonename is present but zonename is missing, all nine earlier steps succeed and the
    // message names zonename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
