/*
 * Binds the visibility layout to typed fields: a continue button, a title and subtitle, and a
 * switch with its own layout and texts. inflate inflates the layout, optionally attaches it, and
 * passes the root to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Otherwise it returns a holder with all
 * seven children and the root.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, and the fields never change, so a re-inflated tree needs a new
 * binding.
 */
public final class ActivityVisibilityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final TextView switchSubtitle;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat visibilitySwitch;

  private ActivityVisibilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextView subtitle,
      @NonNull LinearLayout switchLayout, @NonNull TextView switchSubtitle,
      @NonNull TextView switchText, @NonNull TextView title,
      @NonNull SwitchCompat visibilitySwitch) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.subtitle = subtitle;
    this.switchLayout = switchLayout;
    this.switchSubtitle = switchSubtitle;
    this.switchText = switchText;
    this.title = title;
    this.visibilitySwitch = visibilitySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the root's descendants by id. A lookup that returns null ends the block
   * with id set to that view's id.
   */
  @NonNull
  public static ActivityVisibilityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_subtitle;
      TextView switchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (switchSubtitle == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // This id comes from a different R class than the rest, so the layout's title view must
      // carry that library's id for this lookup to succeed.
      id = zendesk.core.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.visibility_switch;
      SwitchCompat visibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (visibilitySwitch == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root cast happens last, so a root of
      // the wrong type that also lacks a child reports the missing child first.
      return new ActivityVisibilityBinding((ConstraintLayout) rootView, btnContinue, subtitle,
          switchLayout, switchSubtitle, switchText, title, visibilitySwitch);
    }
    // For example, if btn_continue and subtitle are present but switch_layout is absent, id is
    // R.id.switch_layout here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
