/*
 * Binds the QR code login layout, which is rooted at a ScrollView. inflate creates the tree, and
 * bind finds the scan button, an info container, the logo, a progress bar and two labels by id.
 * scrollRoot is the root itself, cast rather than searched, so it and getRoot share one object.
 * The first missing required view aborts bind with a NullPointerException carrying its resource
 * name.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingQrCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnOpenQrCodeScan;

  @NonNull
  public final LinearLayout llQrCodeScanInfo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as the private root, reachable as a field as well as through getRoot.
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final TextView tvQrCodeScanInfo;

  @NonNull
  public final TextView tvYourEmailAddress;

  private FragmentOnboardingQrCodeLoginBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnOpenQrCodeScan, @NonNull LinearLayout llQrCodeScanInfo,
      @NonNull ImageView logo, @NonNull ProgressBar progressBar, @NonNull ScrollView scrollRoot,
      @NonNull TextView tvQrCodeScanInfo, @NonNull TextView tvYourEmailAddress) {
    this.rootView = rootView;
    this.btnOpenQrCodeScan = btnOpenQrCodeScan;
    this.llQrCodeScanInfo = llQrCodeScanInfo;
    this.logo = logo;
    this.progressBar = progressBar;
    this.scrollRoot = scrollRoot;
    this.tvQrCodeScanInfo = tvQrCodeScanInfo;
    this.tvYourEmailAddress = tvYourEmailAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned root is the layout's ScrollView, then attaches it by hand. A
   * null parent is not allowed when attachToParent is true.
   */
  @NonNull
  public static FragmentOnboardingQrCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_qr_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run button, info container, logo, progress bar, then the two labels. With logo and
   * tv_your_email_address both absent, only logo is reported.
   */
  @NonNull
  public static FragmentOnboardingQrCodeLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_open_qr_code_scan;
      AppCompatButton btnOpenQrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenQrCodeScan == null) {
        break missingId;
      }

      id = R.id.ll_qr_code_scan_info;
      LinearLayout llQrCodeScanInfo = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeScanInfo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a ScrollView fails here with
      // ClassCastException before the two label lookups run.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.tv_qr_code_scan_info;
      TextView tvQrCodeScanInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeScanInfo == null) {
        break missingId;
      }

      id = R.id.tv_your_email_address;
      TextView tvYourEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvYourEmailAddress == null) {
        break missingId;
      }

      return new FragmentOnboardingQrCodeLoginBinding((ScrollView) rootView, btnOpenQrCodeScan,
          llQrCodeScanInfo, logo, progressBar, scrollRoot, tvQrCodeScanInfo, tvYourEmailAddress);
    }
    // Resolves the id left by the failed lookup to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
