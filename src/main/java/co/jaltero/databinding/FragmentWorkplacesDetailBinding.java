/*
 * Binds the workplace detail layout, whose root is a BottomSheetLayout holding a main content
 * area, an hours arc view, play and progress controls, several image buttons, a user image and
 * text views. Both inflate overloads feed bind. bind checks twenty children by id in a fixed order
 * and reuses the root as bottomSheet, casting it partway through the sequence. It then passes all
 * twenty-one views plus the root to the private constructor, or throws naming the first missing
 * id. Every field is final and set once.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

public final class FragmentWorkplacesDetailBinding implements ViewBinding {
  /**
   * The top view of the layout; getRoot returns it, and bottomSheet below refers to the same
   * object.
   */
  @NonNull
  private final BottomSheetLayout rootView;

  @NonNull
  public final ImageButton anonymizeButton;

  /**
   * A HoursRangeArcView found under the id arcview. Because the field is typed to that class, the
   * view with that id must be of that class or a subclass.
   */
  @NonNull
  public final HoursRangeArcView arcView;

  @NonNull
  public final LinearLayout bottombar;

  /**
   * Filled by casting the root, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final BottomSheetLayout bottomSheet;

  @NonNull
  public final TextView bottomtext;

  @NonNull
  public final TextView deskType;

  @NonNull
  public final ImageButton favoriteButton;

  /**
   * gridButton and mapsButton are ImageViews, while the other buttons here are ImageButtons. A
   * layout change must keep each id's view assignable to the field type.
   */
  @NonNull
  public final ImageView gridButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ImageView mapsButton;

  @NonNull
  public final ImageButton nameButton;

  @NonNull
  public final TextView nameText;

  /**
   * playButton and playButtonProgress are two distinct views, a FloatingActionButton and a
   * FABProgressCircle, each required with its own id.
   */
  @NonNull
  public final FloatingActionButton playButton;

  @NonNull
  public final FABProgressCircle playButtonProgress;

  @NonNull
  public final FrameLayout selectionlayout;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ConstraintLayout squarelayout;

  /**
   * Looked up under an id from another library's R class rather than the app's, unlike the other
   * fields.
   */
  @NonNull
  public final TextView time;

  /**
   * A CircularImageView from a third-party image library, found under user_image.
   */
  @NonNull
  public final CircularImageView userImage;

  @NonNull
  public final TextView zonename;

  /**
   * Private with twenty-two parameters in a fixed order; bind must pass them in exactly this
   * order, since several share a type and a swap would still compile.
   */
  private FragmentWorkplacesDetailBinding(@NonNull BottomSheetLayout rootView,
      @NonNull ImageButton anonymizeButton, @NonNull HoursRangeArcView arcView,
      @NonNull LinearLayout bottombar, @NonNull BottomSheetLayout bottomSheet,
      @NonNull TextView bottomtext, @NonNull TextView deskType,
      @NonNull ImageButton favoriteButton, @NonNull ImageView gridButton,
      @NonNull ImageButton infoButton, @NonNull ConstraintLayout mainContent,
      @NonNull ImageView mapsButton, @NonNull ImageButton nameButton, @NonNull TextView nameText,
      @NonNull FloatingActionButton playButton, @NonNull FABProgressCircle playButtonProgress,
      @NonNull FrameLayout selectionlayout, @NonNull ImageButton shareButton,
      @NonNull ConstraintLayout squarelayout, @NonNull TextView time,
      @NonNull CircularImageView userImage, @NonNull TextView zonename) {
    this.rootView = rootView;
    this.anonymizeButton = anonymizeButton;
    this.arcView = arcView;
    this.bottombar = bottombar;
    this.bottomSheet = bottomSheet;
    this.bottomtext = bottomtext;
    this.deskType = deskType;
    this.favoriteButton = favoriteButton;
    this.gridButton = gridButton;
    this.infoButton = infoButton;
    this.mainContent = mainContent;
    this.mapsButton = mapsButton;
    this.nameButton = nameButton;
    this.nameText = nameText;
    this.playButton = playButton;
    this.playButtonProgress = playButtonProgress;
    this.selectionlayout = selectionlayout;
    this.shareButton = shareButton;
    this.squarelayout = squarelayout;
    this.time = time;
    this.userImage = userImage;
    this.zonename = zonename;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with neither parent nor attachment, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentWorkplacesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkplacesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. The step below attaches only when asked, which needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_workplaces_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkplacesDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from any lookup below jumps straight to the exception, skipping every later lookup
    // and the constructor.
    missingId: {
      id = R.id.anonymize_button;
      ImageButton anonymizeButton = ViewBindings.findChildViewById(rootView, id);
      if (anonymizeButton == null) {
        break missingId;
      }

      // The id is spelled arcview, while the field is arcView. An error message would show the id
      // form.
      id = R.id.arcview;
      HoursRangeArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.bottombar;
      LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      // Cast here, between lookups. A root that is not a BottomSheetLayout throws
      // ClassCastException at this point, once the three lookups above have succeeded.
      BottomSheetLayout bottomSheet = (BottomSheetLayout) rootView;

      id = R.id.bottomtext;
      TextView bottomtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomtext == null) {
        break missingId;
      }

      id = R.id.desk_type;
      TextView deskType = ViewBindings.findChildViewById(rootView, id);
      if (deskType == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.grid_button;
      ImageView gridButton = ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // main_content and squarelayout are both ConstraintLayouts but are separate lookups, so each
      // id must exist on its own.
      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.maps_button;
      ImageView mapsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsButton == null) {
        break missingId;
      }

      id = R.id.name_button;
      ImageButton nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.play_button;
      FloatingActionButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_progress;
      FABProgressCircle playButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (playButtonProgress == null) {
        break missingId;
      }

      id = R.id.selectionlayout;
      FrameLayout selectionlayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionlayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.squarelayout;
      ConstraintLayout squarelayout = ViewBindings.findChildViewById(rootView, id);
      if (squarelayout == null) {
        break missingId;
      }

      // The id constant comes from a different R class than the surrounding lookups, but it is
      // searched for under the root the same way.
      id = com.lokalise.sdk.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircularImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.zonename;
      TextView zonename = ViewBindings.findChildViewById(rootView, id);
      if (zonename == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. bottomSheet and the cast root are the same view
      // passed twice.
      return new FragmentWorkplacesDetailBinding((BottomSheetLayout) rootView, anonymizeButton,
          arcView, bottombar, bottomSheet, bottomtext, deskType, favoriteButton, gridButton,
          infoButton, mainContent, mapsButton, nameButton, nameText, playButton, playButtonProgress,
          selectionlayout, shareButton, squarelayout, time, userImage, zonename);
    }
    // Trace: if desk_type is missing, the anonymize_button, arcview and bottombar lookups pass.
    // The root is cast, bottomtext passes, and then desk_type returns null. The block breaks with
    // id equal to desk_type, so the message names it, and the remaining lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
