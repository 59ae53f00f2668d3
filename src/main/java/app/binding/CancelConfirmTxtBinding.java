/*
 * Wraps one inflated layout that has a LinearLayout root and keeps a direct reference to its
 * tv_explain_msg_item text view. Both inflate overloads end in bind, which looks the child up once
 * and throws if it is absent, so bind never returns a binding with a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_layout_cancel_confirm_txt}
 */
public final class CancelConfirmTxtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView tvExplainMsgItem;

  public CancelConfirmTxtBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView tvExplainMsgItem) {
    this.rootView = rootView;
    this.tvExplainMsgItem = tvExplainMsgItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelConfirmTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelConfirmTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent supplies only the root's layout params, and
    // attaches separately below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_layout_cancel_confirm_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelConfirmTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_explain_msg_item;
      KfTextView tvExplainMsgItem = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainMsgItem == null) {
        break missingId;
      }

      return new CancelConfirmTxtBinding((LinearLayout) rootView, tvExplainMsgItem);
    }
    // Reached only by break, with id still holding the ID whose lookup returned null;
    // getResourceName renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
