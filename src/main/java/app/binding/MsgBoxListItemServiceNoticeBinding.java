/*
 * Binds a message list item layout made of a RelativeLayout root and two text views, push_time and
 * tv_content. bind treats the root as the item layout and resolves only the two text views by ID.
 * If either is absent it throws, naming the missing resource, so a binding built by bind holds
 * four non-null references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 * {@link ViewBinding} for {@link R.layout#hh_main_msgbox_list_item_service_notice}
 */
public final class MsgBoxListItemServiceNoticeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * When built by bind, this field refers to the same object as rootView, so a change made through
   * either field affects one view.
   */
  @NonNull
  public final RelativeLayout msgItemLayout;

  @NonNull
  public final KfTextView pushTime;

  @NonNull
  public final KfTextView tvContent;

  public MsgBoxListItemServiceNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout msgItemLayout, @NonNull KfTextView pushTime,
      @NonNull KfTextView tvContent) {
    this.rootView = rootView;
    this.msgItemLayout = msgItemLayout;
    this.pushTime = pushTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgBoxListItemServiceNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgBoxListItemServiceNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches through addView only on request; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_main_msgbox_list_item_service_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgBoxListItemServiceNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the message item layout.
      RelativeLayout msgItemLayout = (RelativeLayout) rootView;
      id = R.id.push_time;
      KfTextView pushTime = ViewBindings.findChildViewById(rootView, id);
      if (pushTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      KfTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new MsgBoxListItemServiceNoticeBinding((RelativeLayout) rootView, msgItemLayout,
          pushTime, tvContent);
    }
    // Example: a missing push_time leaves id at R.id.push_time, so the message names push_time and
    // tv_content is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
