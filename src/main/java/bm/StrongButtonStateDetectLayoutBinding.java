/*
 * Turns an inflated item layout with a ConstraintLayout root into an object holding typed
 * references to three KfTextView children. Both inflate overloads build the tree from one layout
 * resource and pass its root to bind. bind can also be called on an already inflated view; it
 * looks up each child id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class StrongButtonStateDetectLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView btSetting;

  @NonNull
  public final KfTextView txContent;

  @NonNull
  public final KfTextView txTitle;

  public StrongButtonStateDetectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView btSetting, @NonNull KfTextView txContent, @NonNull KfTextView txTitle) {
    this.rootView = rootView;
    this.btSetting = btSetting;
    this.txContent = txContent;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrongButtonStateDetectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrongButtonStateDetectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build LayoutParams from
    // it without adding the view. Attaching happens explicitly below, which means a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_state_detection_item_strong_button_state_detect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrongButtonStateDetectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the return while id still holds
    // the failed id. For example, if tx_content is absent, id stays R.id.tx_content and the
    // exception names that view.
    missingId: {
      id = R.id.bt_setting;
      KfTextView btSetting = ViewBindings.findChildViewById(rootView, id);
      if (btSetting == null) {
        break missingId;
      }

      id = R.id.tx_content;
      KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a ConstraintLayout.
      return new StrongButtonStateDetectLayoutBinding((ConstraintLayout) rootView, btSetting,
          txContent, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
