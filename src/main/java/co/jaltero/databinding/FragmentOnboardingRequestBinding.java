/*
 * Inflates or wraps the onboarding request layout and exposes its email field, logo, proceed
 * button, progress bar and two text views as typed final fields. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and casts the root to a ScrollView. It
 * then either builds the holder through the private constructor or throws, naming the first id it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vodafone.officespaces.R;

public final class FragmentOnboardingRequestBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText emailTextInput;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton proceedButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a separate child: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvUseCorporateEmail;

  @NonNull
  public final TextView tvYourEmailAddress;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private FragmentOnboardingRequestBinding(@NonNull ScrollView rootView,
      @NonNull EditText emailTextInput, @NonNull ImageView logo,
      @NonNull AppCompatButton proceedButton, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull TextView tvUseCorporateEmail,
      @NonNull TextView tvYourEmailAddress) {
    this.rootView = rootView;
    this.emailTextInput = emailTextInput;
    this.logo = logo;
    this.proceedButton = proceedButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.tvUseCorporateEmail = tvUseCorporateEmail;
    this.tvYourEmailAddress = tvYourEmailAddress;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container.
   */
  @NonNull
  public static FragmentOnboardingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, is passed only so the inflater can build layout params for the root.
    // Attaching is done in the next step. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingRequestBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A successful run leaves through the return inside this block. A break skips to the throw,
    // with id still holding the failed lookup.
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

      // The root is cast, not searched for. A root that is not a ScrollView throws
      // ClassCastException here, after the four lookups above have passed.
      ScrollView scrollView = (ScrollView) rootView;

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

      return new FragmentOnboardingRequestBinding((ScrollView) rootView, emailTextInput, logo,
          proceedButton, progressBar, scrollView, tvUseCorporateEmail, tvYourEmailAddress);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if logo is
    // absent, the message names the logo id, and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
