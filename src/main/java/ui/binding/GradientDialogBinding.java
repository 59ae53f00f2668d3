/*
 * Holds typed references to the views of the kf_layout_gradient_dialog layout: a LinearLayout root
 * with a header view, an icon, a title, content text and a row of two text buttons. Callers either
 * inflate the layout through one of the inflate overloads, both of which end in bind, or pass an
 * already inflated view straight to bind. bind looks up every required child by id. It fails fast
 * with a NullPointerException naming the first id it cannot find, so a binding built by bind has
 * every child field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.BarrageNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class GradientDialogBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view passed to bind; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final KfTextView contentView;

  @NonNull
  public final View gradientHeaderView;

  @NonNull
  public final BarrageNetImageView iconView;

  @NonNull
  public final KfTextView negativeButton;

  @NonNull
  public final KfTextView positiveButton;

  @NonNull
  public final KfTextView titleView;

  public GradientDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull KfTextView contentView,
      @NonNull View gradientHeaderView, @NonNull BarrageNetImageView iconView,
      @NonNull KfTextView negativeButton, @NonNull KfTextView positiveButton,
      @NonNull KfTextView titleView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contentView = contentView;
    this.gradientHeaderView = gradientHeaderView;
    this.iconView = iconView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // unattached; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradientDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the inflated root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.kf_layout_gradient_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the first missing
    // view. For example, if contentView is absent, id is R.id.contentView and the later lookups
    // never run.
    missingId: {
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      KfTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.gradientHeaderView;
      View gradientHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gradientHeaderView == null) {
        break missingId;
      }

      id = R.id.iconView;
      BarrageNetImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      KfTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      KfTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout, such
      // as a child of the inflated layout rather than its root.
      return new GradientDialogBinding((LinearLayout) rootView, buttonLayout, contentView,
          gradientHeaderView, iconView, negativeButton, positiveButton, titleView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
