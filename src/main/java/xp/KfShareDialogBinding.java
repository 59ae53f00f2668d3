/*
 * Binds the required child views of the f_kf_share_dialog layout, whose RelativeLayout root is
 * exposed twice, as rootView and as root. inflate creates the view and passes it to bind, which
 * checks each required ID in order and throws a NullPointerException naming the first one missing;
 * a binding is returned only when all are found.
 */
package xp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.onekeyshare.view.CustomViewPager;
import com.didi.sdk.foundation.share.R;
import com.didi.sdk.foundation.share.view.ShareBottomLinearLayout;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * View binding for the f_kf_share_dialog layout.
 */
public final class KfShareDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShareBottomLinearLayout kfShareBottomRoot;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final View rootBg;

  @NonNull
  public final KfTextView shareCancelButton;

  @NonNull
  public final CustomViewPager viewPager;

  public KfShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ShareBottomLinearLayout kfShareBottomRoot, @NonNull LinearLayout layoutDot,
      @NonNull RelativeLayout root, @NonNull View rootBg, @NonNull KfTextView shareCancelButton,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.kfShareBottomRoot = kfShareBottomRoot;
    this.layoutDot = layoutDot;
    this.root = root;
    this.rootBg = rootBg;
    this.shareCancelButton = shareCancelButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KfShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, since there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KfShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, not the parent, so bind sees the right
    // view; addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.f_kf_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KfShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the view that was missing.
    missingId: {
      id = R.id.kf_share_bottom_root;
      final ShareBottomLinearLayout kfShareBottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (kfShareBottomRoot == null) {
        break missingId;
      }
      id = R.id.layout_dot;
      final LinearLayout layoutDot = ViewBindings.findChildViewById(rootView, id);
      if (layoutDot == null) {
        break missingId;
      }
      // No lookup is needed for root: it is the root view cast to RelativeLayout, so a root of
      // another type fails here with ClassCastException.
      final RelativeLayout root = (RelativeLayout) rootView;
      id = R.id.root_bg;
      // rootBg is typed as plain View, so any view class with this ID is accepted.
      final View rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }
      id = R.id.share_cancel_button;
      final KfTextView shareCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (shareCancelButton == null) {
        break missingId;
      }
      id = R.id.view_pager;
      final CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new KfShareDialogBinding((RelativeLayout) rootView, kfShareBottomRoot, layoutDot,
          root, rootBg, shareCancelButton, viewPager);
    }
    // The failing ID is turned into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
