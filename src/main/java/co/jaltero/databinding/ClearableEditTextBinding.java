/*
 * Binds a small layout under a FrameLayout root, made of a clear button, a text input edit field
 * and its input layout. inflate creates the layout and hands the root to bind. bind finds the
 * three children by id in order and throws a NullPointerException naming the first one missing.
 * Otherwise it returns the holder.
 */
package co.jaltero.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vodafone.officespaces.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClearableEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain Button, so the view with the clearable_button_clear id may be any Button
   * subclass.
   */
  @NonNull
  public final Button clearableButtonClear;

  @NonNull
  public final TextInputEditText clearableEdit;

  @NonNull
  public final TextInputLayout inputlayout;

  private ClearableEditTextBinding(@NonNull FrameLayout rootView,
      @NonNull Button clearableButtonClear, @NonNull TextInputEditText clearableEdit,
      @NonNull TextInputLayout inputlayout) {
    this.rootView = rootView;
    this.clearableButtonClear = clearableButtonClear;
    this.clearableEdit = clearableEdit;
    this.inputlayout = inputlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearableEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearableEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added with addView, so the returned root is the
    // layout's own FrameLayout; passing true without a parent fails at addView.
    View root = inflater.inflate(R.layout.clearable_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings here, no field is taken from the root itself; only the return casts
   * the root to FrameLayout, after all three lookups.
   */
  @NonNull
  public static ClearableEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.clearable_button_clear;
      Button clearableButtonClear = ViewBindings.findChildViewById(rootView, id);
      if (clearableButtonClear == null) {
        break missingId;
      }

      id = R.id.clearable_edit;
      TextInputEditText clearableEdit = ViewBindings.findChildViewById(rootView, id);
      if (clearableEdit == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      TextInputLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ClearableEditTextBinding((FrameLayout) rootView, clearableButtonClear,
          clearableEdit, inputlayout);
    }
    // For example, if clearable_edit is missing, id holds R.id.clearable_edit and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
