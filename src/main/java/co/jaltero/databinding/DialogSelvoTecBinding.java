/*
 * Binds a dialog layout that shows a logo ImageView and an informational TextView under a
 * ConstraintLayout root. inflate creates the view from its layout resource and hands it to bind,
 * which resolves both children and throws if either is absent. The fields are final, so each
 * binding refers to exactly the views found at bind time.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogSelvoTecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView selvoTecText;

  private DialogSelvoTecBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImage, @NonNull TextView selvoTecText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.selvoTecText = selvoTecText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelvoTecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelvoTecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so parent only supplies layout params. The addView that follows
    // attaches when requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.dialog_outlook_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelvoTecBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The logo is checked first, so when both children are absent the exception names iv_logo.
      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tv_outlook_info;
      TextView selvoTecText = ViewBindings.findChildViewById(rootView, id);
      if (selvoTecText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException on this
      // cast.
      return new DialogSelvoTecBinding((ConstraintLayout) rootView, logoImage, selvoTecText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
