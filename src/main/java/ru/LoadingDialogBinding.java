/*
 * Binds the dialog_kf_loading_default layout, with a LinearLayout root, to fields for its loading
 * frame and text. inflate builds the tree and hands it to bind, which requires both children and
 * throws a NullPointerException naming the first one missing; a ClassCastException results if the
 * root is not a LinearLayout.
 */
package ru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.R;

public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loadingFrame;

  @NonNull
  public final KfTextView loadingText;

  public LoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingFrame,
      @NonNull KfTextView loadingText) {
    this.rootView = rootView;
    this.loadingFrame = loadingFrame;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; with attachToParent true it is added to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_kf_loading_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each break leaves id on the failing one, e.g. loading_text
    // when only loading_frame exists.
    missingId: {
      id = R.id.loading_frame;
      LinearLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.loading_text;
      KfTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingDialogBinding((LinearLayout) rootView, loadingFrame, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
