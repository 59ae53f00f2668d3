/*
 * Wraps the hh_main_msgbox_list_item_text layout. The inflate overloads build the view tree and
 * pass its root to bind, which finds four child views by ID and keeps them with the FrameLayout
 * root in final fields. If any of the four is absent, bind throws instead of returning a partly
 * filled object. Callers then use the fields and getRoot rather than repeating findViewById.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class MsgboxListItemTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout msgItemLayout;

  @NonNull
  public final KfTextView pushTime;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final KfTextView textContent;

  /**
   * Only stores the references; the non-null checks live in bind, so code calling this constructor
   * directly must pass real views itself.
   */
  public MsgboxListItemTextBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout msgItemLayout, @NonNull KfTextView pushTime,
      @NonNull RelativeLayout rlContent, @NonNull KfTextView textContent) {
    this.rootView = rootView;
    this.msgItemLayout = msgItemLayout;
    this.pushTime = pushTime;
    this.rlContent = rlContent;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgboxListItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only lends layout params to the root
   * and attaching is done here by addView; attachToParent true with a null parent fails at
   * parent.addView.
   */
  @NonNull
  public static MsgboxListItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_main_msgbox_list_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order msg_item_layout, push_time, rl_content, text_content, and the root is
   * cast to FrameLayout, so a root of another class throws ClassCastException even when every
   * child is found.
   */
  @NonNull
  public static MsgboxListItemTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.msg_item_layout;
      RelativeLayout msgItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgItemLayout == null) {
        break missingId;
      }

      id = R.id.push_time;
      KfTextView pushTime = ViewBindings.findChildViewById(rootView, id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.text_content;
      KfTextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      return new MsgboxListItemTextBinding((FrameLayout) rootView, msgItemLayout, pushTime,
          rlContent, textContent);
    }
    // id still holds the ID of the lookup that failed, e.g. a missing push_time breaks out with id
    // = R.id.push_time, so the message names that resource and rl_content is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
