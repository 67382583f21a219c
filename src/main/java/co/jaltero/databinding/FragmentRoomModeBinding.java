/*
 * Binds the fragment_room_mode layout, a ConstraintLayout root with a button, a code EditText, a
 * Spinner, a FrameLayout, two TextViews and a LinearLayout. bind looks each up by id, casts each
 * result to the field's type, and builds the instance only when all seven are found; otherwise it
 * throws with the first missing id. inflate and bind share no state beyond the view handed between
 * them.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRoomModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Spinner maxDaysSpinner;

  /**
   * Holds the view with id progress_bar, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout progressBarFrame;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView screenOnTimeText;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView titleText;

  private FragmentRoomModeBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull EditText codeInput, @NonNull Spinner maxDaysSpinner,
      @NonNull FrameLayout progressBarFrame, @NonNull ConstraintLayout container,
      @NonNull TextView screenOnTimeText, @NonNull LinearLayout settingsLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.codeInput = codeInput;
    this.maxDaysSpinner = maxDaysSpinner;
    this.progressBarFrame = progressBarFrame;
    this.container = container;
    this.screenOnTimeText = screenOnTimeText;
    this.settingsLayout = settingsLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed; passing parent only supplies LayoutParams because attachToRoot
    // is false.
    View root = inflater.inflate(R.layout.fragment_room_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomModeBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // Seven lookups run before construction; the first null result breaks straight to the throw,
    // so later views are not searched.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.max_days_spinner;
      Spinner maxDaysSpinner = ViewBindings.findChildViewById(rootView, id);
      if (maxDaysSpinner == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The name progress_bar resolves to a FrameLayout here, unlike the layouts where the same id
      // fills a ProgressBar field; a view of another type throws ClassCastException on assignment.
      FrameLayout progressBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFrame == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.screen_on_time;
      TextView screenOnTimeText = ViewBindings.findChildViewById(rootView, id);
      if (screenOnTimeText == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      // Read from another package's R class; the lookup matches whichever view under rootView has
      // that numeric id.
      id = zendesk.core.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentRoomModeBinding((ConstraintLayout) rootView, button, codeInput,
          maxDaysSpinner, progressBarFrame, container, screenOnTimeText, settingsLayout, titleText);
    }
    // Reached only via a break, and every break follows an assignment to id, so the reported name
    // is that of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
