/*
 * Wraps the bottom part of a message-box list item, a layout whose root is a LinearLayout and
 * which has no child views bound by id. bind only checks the root for null and casts it, so
 * binding cannot fail on a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltelin.driver.R;

public final class MsgboxListItemPartBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public MsgboxListItemPartBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgboxListItemPartBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgboxListItemPartBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; attaching is left to
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_msgbox_list_item_part_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgboxListItemPartBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new MsgboxListItemPartBottomBinding((LinearLayout) rootView);
  }
}
