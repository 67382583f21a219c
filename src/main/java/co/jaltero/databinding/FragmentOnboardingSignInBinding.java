/*
 * Gives typed, non-null references to the views of the fragment_onboarding_sign_in layout. Both
 * inflate overloads inflate that layout and pass its root to bind, which finds each required child
 * by id and then calls the private constructor; bind also works on a view inflated elsewhere. The
 * result is either a fully filled binding or a thrown exception, so no field is ever left null.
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

public final class FragmentOnboardingSignInBinding implements ViewBinding {
  /**
   * Same object as scrollView; bind casts the root to ScrollView, so a root of any other type
   * fails there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton forgotPasswordButton;

  @NonNull
  public final AppCompatButton signInButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextView signInInstruction;

  @NonNull
  public final TextView emailAddressLabel;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private FragmentOnboardingSignInBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton forgotPasswordButton, @NonNull AppCompatButton signInButton,
      @NonNull EditText emailInput, @NonNull ImageView logo, @NonNull EditText passwordInput,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView passwordLabel, @NonNull TextView signInInstruction,
      @NonNull TextView emailAddressLabel) {
    this.rootView = rootView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.signInButton = signInButton;
    this.emailInput = emailInput;
    this.logo = logo;
    this.passwordInput = passwordInput;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.passwordLabel = passwordLabel;
    this.signInInstruction = signInInstruction;
    this.emailAddressLabel = emailAddressLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams for the root from its layout attributes.
   */
  @NonNull
  public static FragmentOnboardingSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutParams come from it while the inflated
    // root, not the parent, is returned for bind; attaching happens just below.
    View root = inflater.inflate(R.layout.fragment_onboarding_sign_in, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSignInBinding bind(@NonNull View rootView) {
    // Views are looked up in layout order; the first missing one is reported below.
    int id;
    // Each failed lookup breaks out past the return, leaving id set to the id that was not found,
    // for the message built after the block.
    missingId: {
      id = R.id.btn_forgot_password;
      // Returns null when no view under rootView has this id; the result is cast to
      // AppCompatButton on assignment, so a view of another type throws ClassCastException.
      AppCompatButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.email_text_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, so this step can never break out of the block.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_password;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_instruction;
      TextView signInInstruction = ViewBindings.findChildViewById(rootView, id);
      if (signInInstruction == null) {
        break missingId;
      }

      id = R.id.tv_your_email_address;
      TextView emailAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressLabel == null) {
        break missingId;
      }

      return new FragmentOnboardingSignInBinding((ScrollView) rootView, forgotPasswordButton,
          signInButton, emailInput, logo, passwordInput, progressBar, scrollView, passwordLabel,
          signInInstruction, emailAddressLabel);
    }
    // Example: if tv_password is absent, id equals R.id.tv_password at the break, so the message
    // names a resource of the form package:id/tv_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
