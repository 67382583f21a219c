/*
 * Collects the many views of the fragment_workspaces_detail layout into one object of final
 * fields. These include a custom HoursRangeArcView, two ShimmerFrameLayout children, a
 * FloatingActionButton and a CircularImageView. inflate builds the view tree and sends its root to
 * bind, which looks up each child by id in a fixed order and stops at the first required one that
 * is absent. Four lookups are optional and store null instead of failing, and the matching fields
 * are marked @Nullable. The root must be a RelativeLayout and is exposed both by getRoot() and by
 * rootContainer.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolix.jaltero.ui.common.widget.HoursRangeArcView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWorkspacesDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot(); bind stores the same RelativeLayout again in rootContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton anonymizeButton;

  /**
   * Custom view type; this class only holds the reference, and the view's behaviour lives in
   * HoursRangeArcView.
   */
  @NonNull
  public final HoursRangeArcView arcView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView bottomText;

  /**
   * Null when the layout has no btn_outlook child, so callers must check it before use.
   */
  @Nullable
  public final Button outlookButton;

  /**
   * Filled from the btn_outlook_info id, and null when that child is absent.
   */
  @Nullable
  public final ImageButton selvoTecButton;

  @NonNull
  public final TextView deskType;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView gridButton;

  @NonNull
  public final ImageButton infoButton;

  @NonNull
  public final CardView periodsCard;

  /**
   * A child ConstraintLayout found by main_content, distinct from the RelativeLayout root.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ImageView mapsButton;

  @NonNull
  public final ImageButton nameButton;

  @NonNull
  public final ImageView playArrowIcon;

  /**
   * A FloatingActionButton, while the other buttons here are ImageButton, Button or ImageView, so
   * its API differs from theirs.
   */
  @NonNull
  public final FloatingActionButton playButton;

  @NonNull
  public final ConstraintLayout playButtonBackground;

  @NonNull
  public final ProgressBar playButtonProgress;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RecyclerView periodsRecyclerView;

  @NonNull
  public final FrameLayout selectionLayout;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutOne;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutTwo;

  @NonNull
  public final ConstraintLayout squareLayout;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final CardView subtitlePlaceholder;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final LinearLayout roomModeTitleLayout;

  @NonNull
  public final CardView titlePlaceholder;

  @NonNull
  public final TextView availabilityRoomModeText;

  @NonNull
  public final TextView workspaceNameRoomModeText;

  @NonNull
  public final CircularImageView userImage;

  /**
   * Both user image containers are null when absent, so code touching them needs a null check,
   * unlike userImage, which bind requires.
   */
  @Nullable
  public final ConstraintLayout userImageRoomNameContainer;

  @Nullable
  public final ConstraintLayout userImageRoomNameMainContainer;

  @NonNull
  public final TextView zoneName;

  /**
   * Same object as rootView; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Takes 39 views by position. The argument list in bind must follow this exact order, since many
   * neighbours share a type, such as deskType and roomName, and a swap would still compile.
   */
  private FragmentWorkspacesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton anonymizeButton, @NonNull HoursRangeArcView arcView,
      @NonNull LinearLayout bottomBar, @NonNull TextView bottomText,
      @Nullable Button outlookButton, @Nullable ImageButton selvoTecButton,
      @NonNull TextView deskType, @NonNull ImageButton favoriteButton,
      @NonNull ImageView gridButton, @NonNull ImageButton infoButton, @NonNull CardView periodsCard,
      @NonNull ConstraintLayout mainContent, @NonNull ImageView mapsButton,
      @NonNull ImageButton nameButton, @NonNull ImageView playArrowIcon,
      @NonNull FloatingActionButton playButton, @NonNull ConstraintLayout playButtonBackground,
      @NonNull ProgressBar playButtonProgress, @NonNull TextView roomName,
      @NonNull RecyclerView periodsRecyclerView, @NonNull FrameLayout selectionLayout,
      @NonNull ImageButton shareButton, @NonNull ShimmerFrameLayout shimmerLayoutOne,
      @NonNull ShimmerFrameLayout shimmerLayoutTwo, @NonNull ConstraintLayout squareLayout,
      @NonNull ImageView stopIcon, @NonNull CardView subtitlePlaceholder,
      @NonNull TextView timeText, @NonNull LinearLayout titleLayout,
      @NonNull LinearLayout roomModeTitleLayout, @NonNull CardView titlePlaceholder,
      @NonNull TextView availabilityRoomModeText, @NonNull TextView workspaceNameRoomModeText,
      @NonNull CircularImageView userImage,
      @Nullable ConstraintLayout userImageRoomNameContainer,
      @Nullable ConstraintLayout userImageRoomNameMainContainer, @NonNull TextView zoneName,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.anonymizeButton = anonymizeButton;
    this.arcView = arcView;
    this.bottomBar = bottomBar;
    this.bottomText = bottomText;
    this.outlookButton = outlookButton;
    this.selvoTecButton = selvoTecButton;
    this.deskType = deskType;
    this.favoriteButton = favoriteButton;
    this.gridButton = gridButton;
    this.infoButton = infoButton;
    this.periodsCard = periodsCard;
    this.mainContent = mainContent;
    this.mapsButton = mapsButton;
    this.nameButton = nameButton;
    this.playArrowIcon = playArrowIcon;
    this.playButton = playButton;
    this.playButtonBackground = playButtonBackground;
    this.playButtonProgress = playButtonProgress;
    this.roomName = roomName;
    this.periodsRecyclerView = periodsRecyclerView;
    this.selectionLayout = selectionLayout;
    this.shareButton = shareButton;
    this.shimmerLayoutOne = shimmerLayoutOne;
    this.shimmerLayoutTwo = shimmerLayoutTwo;
    this.squareLayout = squareLayout;
    this.stopIcon = stopIcon;
    this.subtitlePlaceholder = subtitlePlaceholder;
    this.timeText = timeText;
    this.titleLayout = titleLayout;
    this.roomModeTitleLayout = roomModeTitleLayout;
    this.titlePlaceholder = titlePlaceholder;
    this.availabilityRoomModeText = availabilityRoomModeText;
    this.workspaceNameRoomModeText = workspaceNameRoomModeText;
    this.userImage = userImage;
    this.userImageRoomNameContainer = userImageRoomNameContainer;
    this.userImageRoomNameMainContainer = userImageRoomNameMainContainer;
    this.zoneName = zoneName;
    this.rootContainer = rootContainer;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkspacesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and no parent supplies layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkspacesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's RelativeLayout root for bind; parent
    // only contributes layout parameters until addView below.
    View root = inflater.inflate(R.layout.fragment_workspaces_detail, parent, false);
    if (attachToParent) {
      // Adding here rather than inflating with attachToRoot true keeps the value passed to bind
      // the layout root in both cases.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkspacesDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported after the block.
    // The Outlook buttons and the user image containers are optional and may be null.
    int id;
    missingId: {
      id = R.id.anonymize_button;
      // findChildViewById infers its result type from the variable, so a view with this id of an
      // unrelated class would throw ClassCastException at this assignment rather than give null.
      ImageButton anonymizeButton = ViewBindings.findChildViewById(rootView, id);
      if (anonymizeButton == null) {
        break missingId;
      }

      id = R.id.arcview;
      HoursRangeArcView arcView = ViewBindings.findChildViewById(rootView, id);
      if (arcView == null) {
        break missingId;
      }

      id = R.id.bottombar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a RelativeLayout throws
      // ClassCastException here: anonymize_button, arcview and bottombar are already found, and
      // bottomtext is not yet checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.bottomtext;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      // Optional lookup: the id is passed directly rather than through id, and no null check
      // follows, so absence leaves outlookButton null instead of ending construction.
      Button outlookButton = ViewBindings.findChildViewById(rootView, R.id.btn_outlook);

      ImageButton selvoTecButton = ViewBindings.findChildViewById(rootView, R.id.btn_outlook_info);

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

      id = R.id.ll_periods;
      CardView periodsCard = ViewBindings.findChildViewById(rootView, id);
      if (periodsCard == null) {
        break missingId;
      }

      // main_content is required; if it and zonename were both absent, the message would name
      // main_content, the earlier lookup.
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

      id = R.id.play_arrow_icon;
      ImageView playArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (playArrowIcon == null) {
        break missingId;
      }

      // The play button, its background, arrow icon and progress bar are four separate required
      // children, each checked on its own.
      id = R.id.play_button;
      FloatingActionButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_button_background;
      ConstraintLayout playButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (playButtonBackground == null) {
        break missingId;
      }

      id = R.id.play_button_progress;
      ProgressBar playButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (playButtonProgress == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.rv_periods;
      RecyclerView periodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectionlayout;
      FrameLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Both ShimmerFrameLayout children are required; a layout lacking shimmer_layout_two fails
      // there even when shimmer_layout_one is found.
      id = R.id.shimmer_layout_one;
      ShimmerFrameLayout shimmerLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutOne == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_two;
      ShimmerFrameLayout shimmerLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutTwo == null) {
        break missingId;
      }

      id = R.id.squarelayout;
      ConstraintLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.stop_icon;
      ImageView stopIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_placeholder;
      CardView subtitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePlaceholder == null) {
        break missingId;
      }

      // Unlike every other lookup, this id comes from a library's R class rather than the app's. A
      // view in this layout must carry that exact id, and on failure getResourceName resolves it
      // like any other.
      id = zendesk.core.R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The room-mode title layout and its two texts are required alongside titleLayout, so the
      // layout must carry both sets of ids.
      id = R.id.title_layout_room_mode;
      LinearLayout roomModeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomModeTitleLayout == null) {
        break missingId;
      }

      id = R.id.title_placeholder;
      CardView titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_availability_room_mode;
      TextView availabilityRoomModeText = ViewBindings.findChildViewById(rootView, id);
      if (availabilityRoomModeText == null) {
        break missingId;
      }

      id = R.id.tv_workspace_name_room_mode;
      TextView workspaceNameRoomModeText = ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameRoomModeText == null) {
        break missingId;
      }

      // userImage is required and typed as CircularImageView, while the two containers checked
      // after it are optional.
      id = R.id.user_image;
      CircularImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // Both container lookups skip the null check, so they can be absent without stopping the
      // required zonename lookup that follows.
      ConstraintLayout userImageRoomNameContainer = ViewBindings.findChildViewById(rootView, R.id.user_image_room_name_container);

      ConstraintLayout userImageRoomNameMainContainer = ViewBindings.findChildViewById(rootView, R.id.user_image_room_name_main_container);

      // zonename is the last required lookup; reaching the return means every required id was
      // found.
      id = R.id.zonename;
      TextView zoneName = ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      // Every required local is non-null here; the four optional ones may still be null, matching
      // the @Nullable constructor parameters.
      return new FragmentWorkspacesDetailBinding((RelativeLayout) rootView, anonymizeButton,
          arcView, bottomBar, bottomText, outlookButton, selvoTecButton, deskType,
          favoriteButton, gridButton, infoButton, periodsCard, mainContent, mapsButton,
          nameButton, playArrowIcon, playButton, playButtonBackground, playButtonProgress,
          roomName, periodsRecyclerView, selectionLayout, shareButton, shimmerLayoutOne,
          shimmerLayoutTwo, squareLayout, stopIcon, subtitlePlaceholder, timeText, titleLayout,
          roomModeTitleLayout, titlePlaceholder, availabilityRoomModeText,
          workspaceNameRoomModeText, userImage, userImageRoomNameContainer,
          userImageRoomNameMainContainer, zoneName, rootContainer);
    }
    // Only required lookups reach this line, so the message, for example one ending in
    // :id/zonename, never names an optional id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
