/*
 * Gives typed references to the onboarding inbox fragment layout, whose root is a ScrollView
 * holding a logo, welcome and email texts, a progress bar, a divider and three buttons. inflate
 * always delegates to bind, which looks up nine children in alphabetical order of id. It then
 * builds the instance or throws, naming the first id not found.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentOnboardingInboxBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ScrollView; bind stores the same object in rootLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton noMailButton;

  @NonNull
  public final AppCompatButton scanCodeButton;

  @NonNull
  public final AppCompatButton toEmailAppButton;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView rootLayout;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView tvEmailSentTo;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View horizontalRuler;

  /**
   * Three AppCompatButton and three TextView parameters are matched by position only; swapping two
   * of the same type at the call in bind compiles but binds the wrong views.
   */
  private FragmentOnboardingInboxBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton noMailButton, @NonNull AppCompatButton scanCodeButton,
      @NonNull AppCompatButton toEmailAppButton, @NonNull ImageView logoImageView,
      @NonNull ProgressBar progressBar, @NonNull ScrollView rootLayout,
      @NonNull TextView textEmail, @NonNull TextView tvEmailSentTo, @NonNull TextView tvWelcome,
      @NonNull View horizontalRuler) {
    this.rootView = rootView;
    this.noMailButton = noMailButton;
    this.scanCodeButton = scanCodeButton;
    this.toEmailAppButton = toEmailAppButton;
    this.logoImageView = logoImageView;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.textEmail = textEmail;
    this.tvEmailSentTo = tvEmailSentTo;
    this.tvWelcome = tvWelcome;
    this.horizontalRuler = horizontalRuler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the method returns the inflated root rather than the
    // parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingInboxBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves the first absent id. With btn_scan_code and
    // tv_welcome both missing, the message names btn_scan_code.
    missingId: {
      id = R.id.btn_no_mail;
      AppCompatButton noMailButton = ViewBindings.findChildViewById(rootView, id);
      if (noMailButton == null) {
        break missingId;
      }

      id = R.id.btn_scan_code;
      AppCompatButton scanCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeButton == null) {
        break missingId;
      }

      id = R.id.btn_to_email_app;
      AppCompatButton toEmailAppButton = ViewBindings.findChildViewById(rootView, id);
      if (toEmailAppButton == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Placed after the first five lookups, so a root that is not a ScrollView throws
      // ClassCastException only once those have succeeded.
      ScrollView rootLayout = (ScrollView) rootView;

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_sent_to;
      TextView tvEmailSentTo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSentTo == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.vw_horizontal_ruler;
      View horizontalRuler = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRuler == null) {
        break missingId;
      }

      return new FragmentOnboardingInboxBinding((ScrollView) rootView, noMailButton, scanCodeButton,
          toEmailAppButton, logoImageView, progressBar, rootLayout, textEmail, tvEmailSentTo,
          tvWelcome, horizontalRuler);
    }
    // Reached only through a break; getResourceName expands the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
