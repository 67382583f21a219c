/*
 * Binds the send-email onboarding layout, which is rooted at a ScrollView. bind finds the email
 * input, logo, proceed button, progress bar and two labels, and takes scrollRoot straight from the
 * root. inflate builds the tree and defers to bind. The first missing view stops bind with a
 * NullPointerException naming that view, so a partially bound instance never exists.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingSendEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The email entry field. bind looks it up first, so it is the one reported when it is among
   * several missing views.
   */
  @NonNull
  public final EditText emailTextInput;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton proceedButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The root itself under a second name, set by cast in bind.
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final TextView tvUseCorporateEmail;

  @NonNull
  public final TextView tvYourEmailAddress;

  private FragmentOnboardingSendEmailBinding(@NonNull ScrollView rootView,
      @NonNull EditText emailTextInput, @NonNull ImageView logo,
      @NonNull AppCompatButton proceedButton, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollRoot, @NonNull TextView tvUseCorporateEmail,
      @NonNull TextView tvYourEmailAddress) {
    this.rootView = rootView;
    this.emailTextInput = emailTextInput;
    this.logo = logo;
    this.proceedButton = proceedButton;
    this.progressBar = progressBar;
    this.scrollRoot = scrollRoot;
    this.tvUseCorporateEmail = tvUseCorporateEmail;
    this.tvYourEmailAddress = tvYourEmailAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSendEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent afterwards, so bind always receives this
   * layout's ScrollView. parent must be non-null when attaching.
   */
  @NonNull
  public static FragmentOnboardingSendEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_send_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks is email input, logo, proceed button, progress bar, then the labels. The
   * root cast sits between them, so a root that is not a ScrollView throws ClassCastException
   * before the labels are searched.
   */
  @NonNull
  public static FragmentOnboardingSendEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.email_text_input;
      EditText emailTextInput = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInput == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.proceed_button;
      AppCompatButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast shares its object with getRoot. No id is involved, so it never reaches the
      // missing-id path.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.tv_use_corporate_email;
      TextView tvUseCorporateEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCorporateEmail == null) {
        break missingId;
      }

      id = R.id.tv_your_email_address;
      TextView tvYourEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvYourEmailAddress == null) {
        break missingId;
      }

      return new FragmentOnboardingSendEmailBinding((ScrollView) rootView, emailTextInput, logo,
          proceedButton, progressBar, scrollRoot, tvUseCorporateEmail, tvYourEmailAddress);
    }
    // id still names the lookup that returned null, and getResourceName expands it into the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
