/*
 * Wraps the layout_kf_guide_pop layout, whose root must be a LinearLayout, and exposes its two
 * arrow containers, two arrow images and message text as fields. Callers either inflate it, which
 * builds the view tree and then binds it, or pass an existing root to bind. bind looks up each
 * required child in turn and throws a NullPointerException naming the first id it cannot find, so
 * a returned binding has every field set.
 */
package ru;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.R;

public final class GuidePopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout flArrowDown;

  @NonNull
  public final LinearLayout flArrowUp;

  @NonNull
  public final AppCompatImageView ivArrowDown;

  @NonNull
  public final AppCompatImageView ivArrowUp;

  @NonNull
  public final KfTextView tvMsg;

  public GuidePopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flArrowDown,
      @NonNull LinearLayout flArrowUp, @NonNull AppCompatImageView ivArrowDown,
      @NonNull AppCompatImageView ivArrowUp, @NonNull KfTextView tvMsg) {
    this.rootView = rootView;
    this.flArrowDown = flArrowDown;
    this.flArrowUp = flArrowUp;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowUp = ivArrowUp;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from parent
    // without adding the view; adding happens below only on request. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_kf_guide_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePopBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the missing view; for
    // example, if tv_msg is absent, the four earlier lookups succeed and the message reports
    // tv_msg.
    int id;
    missingId: {
      id = R.id.fl_arrow_down;
      LinearLayout flArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (flArrowDown == null) {
        break missingId;
      }

      id = R.id.fl_arrow_up;
      LinearLayout flArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (flArrowUp == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down;
      AppCompatImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_up;
      AppCompatImageView ivArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowUp == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      KfTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new GuidePopBinding((LinearLayout) rootView, flArrowDown, flArrowUp, ivArrowDown,
          ivArrowUp, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
