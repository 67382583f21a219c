/*
 * Binds activity_terms, giving access to two AppCompatButtons, a WebView and an included toolbar
 * beneath a CoordinatorLayout root. The inflate overloads produce the view tree, and bind checks
 * each required child in order. bind wraps the tb child with ToolbarBinding.bind, then builds the
 * object or throws a NullPointerException naming the first absent id.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton acceptButton;

  @NonNull
  public final AppCompatButton logoutButton;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * This class only locates the WebView. It loads no content and sets no WebView options.
   */
  @NonNull
  public final WebView webView;

  private ActivityTermsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton acceptButton, @NonNull AppCompatButton logoutButton,
      @NonNull CoordinatorLayout container, @NonNull ToolbarBinding toolbarBinding,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.logoutButton = logoutButton;
    this.container = container;
    this.toolbarBinding = toolbarBinding;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that attaching depends only on the attachToParent flag
    // checked next.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_button;
      AppCompatButton acceptButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.logout_button;
      AppCompatButton logoutButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // Same object as rootView. The root is cast rather than looked up.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.tb;
      View tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }
      // This runs only once tb is known to be non-null. Any failure inside ToolbarBinding.bind
      // propagates out of this method.
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(tb);

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityTermsBinding((CoordinatorLayout) rootView, acceptButton, logoutButton,
          container, binding_toolbarBinding, webView);
    }
    // Reached only by a break. Example: if accept_button is present and logout_button is absent,
    // id is logout_button here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
