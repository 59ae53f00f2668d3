/*
 * Wraps the dialog-card layout. inflate turns the layout resource into a view tree and passes it
 * to bind. bind looks up eight required child views by ID, and the constructor stores them with
 * the root in public final fields. A missing child makes bind throw rather than return a partial
 * object, so an instance built through bind has no null field.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ListenCardDialogBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final NetImageView closeBtn;

  @NonNull
  public final KfTextView contentView;

  @NonNull
  public final View gradientHeaderView;

  @NonNull
  public final NetImageView iconView;

  @NonNull
  public final KfTextView negativeButton;

  @NonNull
  public final KfTextView positiveButton;

  @NonNull
  public final KfTextView titleView;

  /**
   * Stores the views exactly as given without checking them, so the non-null guarantee holds only
   * for instances made by bind.
   */
  public ListenCardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull NetImageView closeBtn,
      @NonNull KfTextView contentView, @NonNull View gradientHeaderView,
      @NonNull NetImageView iconView, @NonNull KfTextView negativeButton,
      @NonNull KfTextView positiveButton, @NonNull KfTextView titleView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.closeBtn = closeBtn;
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
  public static ListenCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // the parent instead of the new root; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.hh_home_layout_listen_card_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenCardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the check, so breaking out of this labeled block
    // leaves id naming the first view not found, and the block only exits normally through its
    // return. Example: if button_layout is found but close_btn is not, id holds R.id.close_btn and
    // the six later lookups are skipped.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.close_btn;
      NetImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      KfTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.gradient_header_view;
      View gradientHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gradientHeaderView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      NetImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.negative_button;
      KfTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      KfTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListenCardDialogBinding((LinearLayout) rootView, buttonLayout, closeBtn,
          contentView, gradientHeaderView, iconView, negativeButton, positiveButton, titleView);
    }
    // Turns the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
