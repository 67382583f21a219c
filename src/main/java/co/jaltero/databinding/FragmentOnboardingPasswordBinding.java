/*
 * Binds the onboarding password layout, whose root is a ScrollView. inflate produces the tree, and
 * bind collects three buttons, two text inputs, an InvisibleField, the logo, a progress bar and
 * three labels by id. The scrollRoot field is not looked up: it is the root itself, so scrollRoot
 * and getRoot return the same object. Lookups stop at the first missing required view, which is
 * reported by resource name in a NullPointerException, and no instance is built in that case.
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

import com.galnolix.jaltero.ui.customviews.InvisibleField;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentOnboardingPasswordBinding implements ViewBinding {
  /**
   * The same object as scrollRoot. It is private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatButton btnOpenEmailClient;

  @NonNull
  public final AppCompatButton btnResendEmail;

  @NonNull
  public final EditText codeTextInput;

  /**
   * A field of the project's InvisibleField type. bind requires it like every other child.
   */
  @NonNull
  public final InvisibleField invisibleUsername;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText passwordTextInput;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * An alias of the root view, assigned by cast in bind rather than found by id, so it can never
   * cause a missing-view failure.
   */
  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodePasswordInstructions;

  @NonNull
  public final TextView tvPassword;

  private FragmentOnboardingPasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatButton btnOpenEmailClient,
      @NonNull AppCompatButton btnResendEmail, @NonNull EditText codeTextInput,
      @NonNull InvisibleField invisibleUsername, @NonNull ImageView logo,
      @NonNull EditText passwordTextInput, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollRoot, @NonNull TextView tvCode,
      @NonNull TextView tvCodePasswordInstructions, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnOpenEmailClient = btnOpenEmailClient;
    this.btnResendEmail = btnResendEmail;
    this.codeTextInput = codeTextInput;
    this.invisibleUsername = invisibleUsername;
    this.logo = logo;
    this.passwordTextInput = passwordTextInput;
    this.progressBar = progressBar;
    this.scrollRoot = scrollRoot;
    this.tvCode = tvCode;
    this.tvCodePasswordInstructions = tvCodePasswordInstructions;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated without attaching so that bind sees the ScrollView root. The view is added to parent
   * afterwards, so parent must then be non-null.
   */
  @NonNull
  public static FragmentOnboardingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks follow field order. For instance, a layout lacking both code_text_input and tv_password
   * is reported as missing code_text_input.
   */
  @NonNull
  public static FragmentOnboardingPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_open_email_client;
      AppCompatButton btnOpenEmailClient = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEmailClient == null) {
        break missingId;
      }

      id = R.id.btn_resend_email;
      AppCompatButton btnResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.code_text_input;
      EditText codeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (codeTextInput == null) {
        break missingId;
      }

      id = R.id.invisible_username;
      InvisibleField invisibleUsername = ViewBindings.findChildViewById(rootView, id);
      if (invisibleUsername == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_text_input;
      EditText passwordTextInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, placed between progress_bar and tv_code. If the
      // root is not a ScrollView, it throws ClassCastException here and the remaining three
      // lookups are never attempted.
      ScrollView scrollRoot = (ScrollView) rootView;

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_password_instructions;
      TextView tvCodePasswordInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvCodePasswordInstructions == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // rootView is cast again here. Both casts yield the same object, so the rootView and
      // scrollRoot fields refer to one view.
      return new FragmentOnboardingPasswordBinding((ScrollView) rootView, btnContinue,
          btnOpenEmailClient, btnResendEmail, codeTextInput, invisibleUsername, logo,
          passwordTextInput, progressBar, scrollRoot, tvCode, tvCodePasswordInstructions,
          tvPassword);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
