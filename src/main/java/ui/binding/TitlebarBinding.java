/*
 * Binds the hh_driver_sdk_titlebar layout: a RelativeLayout root holding back, middle and right
 * LinearLayout slots and a debug text view. The inflate overloads produce the view and pass it to
 * bind. bind looks up the four children in order and throws a NullPointerException with the
 * resource name of the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTopBack;

  @NonNull
  public final LinearLayout layoutTopMiddle;

  @NonNull
  public final LinearLayout layoutTopRight;

  @NonNull
  public final KfTextView txtDebug;

  public TitlebarBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutTopBack,
      @NonNull LinearLayout layoutTopMiddle, @NonNull LinearLayout layoutTopRight,
      @NonNull KfTextView txtDebug) {
    this.rootView = rootView;
    this.layoutTopBack = layoutTopBack;
    this.layoutTopMiddle = layoutTopMiddle;
    this.layoutTopRight = layoutTopRight;
    this.txtDebug = txtDebug;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller attaches getRoot where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the RelativeLayout rather than parent. The manual addView that
    // follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_driver_sdk_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if layout_top_right is missing, layout_top_back
    // and layout_top_middle have already been found, txt_debug is never searched, and the message
    // names layout_top_right.
    missingId: {
      id = R.id.layout_top_back;
      LinearLayout layoutTopBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBack == null) {
        break missingId;
      }

      id = R.id.layout_top_middle;
      LinearLayout layoutTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopMiddle == null) {
        break missingId;
      }

      id = R.id.layout_top_right;
      LinearLayout layoutTopRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopRight == null) {
        break missingId;
      }

      id = R.id.txt_debug;
      KfTextView txtDebug = ViewBindings.findChildViewById(rootView, id);
      if (txtDebug == null) {
        break missingId;
      }

      // Casting requires the passed view to be the RelativeLayout root.
      return new TitlebarBinding((RelativeLayout) rootView, layoutTopBack, layoutTopMiddle,
          layoutTopRight, txtDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
