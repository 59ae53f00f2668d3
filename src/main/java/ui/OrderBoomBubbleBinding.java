/*
 * Binds the order boom bubble layout, whose root is a LinearLayout containing an ImageView, a
 * nested LinearLayout and a KfTextView. Both inflate overloads route through bind, which finds the
 * three children by id in order and throws on the first one missing, so a holder built by bind
 * always carries all four views.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class OrderBoomBubbleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final LinearLayout llArrowDown;

  @NonNull
  public final KfTextView tvMsg;

  public OrderBoomBubbleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrowDown,
      @NonNull LinearLayout llArrowDown, @NonNull KfTextView tvMsg) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.llArrowDown = llArrowDown;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBoomBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBoomBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens through addView below, so
    // calling with true and a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.hh_home_layout_order_boom_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBoomBubbleBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the missing one.
    int id;
    missingId: {
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ll_arrow_down;
      LinearLayout llArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (llArrowDown == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      KfTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a wrong root
      // type surfaces as ClassCastException, not as the missing-view error below.
      return new OrderBoomBubbleBinding((LinearLayout) rootView, ivArrowDown, llArrowDown, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
