/*
 * Holds typed references to the centered popup dialog's LinearLayout root and its five child
 * views: two NetImageViews and three KfTextViews. Either inflate overload builds the view tree and
 * hands it to bind. bind can also be called directly on a view that is already inflated. It looks
 * up each child by id and fails fast with the resource name of a missing one. Once built, the
 * binding's final fields keep pointing at the same views.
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

public final class CenterPopupDialogBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final NetImageView centerDialogBgIcon;

  @NonNull
  public final KfTextView centerDialogButton;

  @NonNull
  public final NetImageView centerDialogCloseIv;

  @NonNull
  public final KfTextView centerDialogContentTv;

  @NonNull
  public final KfTextView centerDialogTitleTv;

  public CenterPopupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView centerDialogBgIcon, @NonNull KfTextView centerDialogButton,
      @NonNull NetImageView centerDialogCloseIv, @NonNull KfTextView centerDialogContentTv,
      @NonNull KfTextView centerDialogTitleTv) {
    this.root = rootView;
    this.centerDialogBgIcon = centerDialogBgIcon;
    this.centerDialogButton = centerDialogButton;
    this.centerDialogCloseIv = centerDialogCloseIv;
    this.centerDialogContentTv = centerDialogContentTv;
    this.centerDialogTitleTv = centerDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CenterPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the root's layout_ attributes have no
    // container to be turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams from parent
    // while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.hh_home_layout_center_popup_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. addView then uses the LayoutParams
      // created during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterPopupDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block and skips the later lookups, so only the first
    // missing id in this order is reported. For example, if both the button and the title are
    // absent, the message names center_dialog_button.
    missingId: {
      id = R.id.center_dialog_bg_icon;
      NetImageView centerDialogBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogBgIcon == null) {
        break missingId;
      }

      id = R.id.center_dialog_button;
      KfTextView centerDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogButton == null) {
        break missingId;
      }

      id = R.id.center_dialog_close_iv;
      NetImageView centerDialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogCloseIv == null) {
        break missingId;
      }

      id = R.id.center_dialog_content_tv;
      KfTextView centerDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogContentTv == null) {
        break missingId;
      }

      id = R.id.center_dialog_title_tv;
      KfTextView centerDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (centerDialogTitleTv == null) {
        break missingId;
      }

      // The cast runs only after all five children were found, and it throws ClassCastException if
      // the root is not a LinearLayout.
      return new CenterPopupDialogBinding((LinearLayout) rootView, centerDialogBgIcon,
          centerDialogButton, centerDialogCloseIv, centerDialogContentTv, centerDialogTitleTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
