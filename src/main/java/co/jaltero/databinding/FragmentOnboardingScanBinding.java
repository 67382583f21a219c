/*
 * Binds the onboarding scan layout, a RelativeLayout root holding a barcode camera view, QR frame
 * images, a bottom card with text, a button and a progress bar. inflate builds the view tree and
 * hands it to bind. bind checks eight children in order, reuses the root as rootContainer and
 * constructs the holder. The first absent id stops the sequence and is reported in a
 * NullPointerException. Nothing is mutable after construction.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.vodafone.officespaces.R;

public final class FragmentOnboardingScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView bottom;

  @NonNull
  public final TextView bottomScanText;

  /**
   * A DecoratedBarcodeView from the barcode scanner library. Like the other children, bind only
   * finds it; starting or stopping the camera is left to whoever holds this binding.
   */
  @NonNull
  public final DecoratedBarcodeView cameraView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Button noMailButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * qrFrame and qrFrameSuccess are two separate ImageViews with their own ids, and both must be
   * present for bind to succeed.
   */
  @NonNull
  public final ImageView qrFrame;

  @NonNull
  public final ImageView qrFrameSuccess;

  /**
   * Same object as rootView; bind assigns it from the cast root, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Private; instances come only from bind, after every argument has passed its null check.
   */
  private FragmentOnboardingScanBinding(@NonNull RelativeLayout rootView, @NonNull CardView bottom,
      @NonNull TextView bottomScanText, @NonNull DecoratedBarcodeView cameraView,
      @NonNull FrameLayout frame, @NonNull Button noMailButton,
      @NonNull ProgressBar progressBar, @NonNull ImageView qrFrame,
      @NonNull ImageView qrFrameSuccess, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomScanText = bottomScanText;
    this.cameraView = cameraView;
    this.frame = frame;
    this.noMailButton = noMailButton;
    this.progressBar = progressBar;
    this.qrFrame = qrFrame;
    this.qrFrameSuccess = qrFrameSuccess;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentOnboardingScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView below rather than by the inflater. When it is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(com.vodafone.officespaces.R.layout.fragment_onboarding_scan, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingScanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any break out of this labeled block falls through to the throw below. Only a complete run
    // reaches the return.
    missingId: {
      id = R.id.bottom;
      CardView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R used for bottom above.
      id = com.vodafone.officespaces.R.id.bottom_scan_text;
      TextView bottomScanText = ViewBindings.findChildViewById(rootView, id);
      if (bottomScanText == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.camera_view;
      DecoratedBarcodeView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.no_mail_button;
      Button noMailButton = ViewBindings.findChildViewById(rootView, id);
      if (noMailButton == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.qr_frame;
      ImageView qrFrame = ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      id = com.vodafone.officespaces.R.id.qr_frame_success;
      ImageView qrFrameSuccess = ViewBindings.findChildViewById(rootView, id);
      if (qrFrameSuccess == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException, even when all
      // eight lookups succeeded.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new FragmentOnboardingScanBinding((RelativeLayout) rootView, bottom, bottomScanText,
          cameraView, frame, noMailButton, progressBar, qrFrame, qrFrameSuccess, rootContainer);
    }
    // id holds whichever lookup failed. If noMailButton is missing, for example, the message names
    // no_mail_button, and progress_bar, qr_frame and qr_frame_success are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
