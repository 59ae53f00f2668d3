/*
 * Binds the cancel-travel item layout, a LinearLayout root holding a NetImageView and a TextView.
 * inflate builds the tree and delegates to bind, which looks both children up by id and fails with
 * a NullPointerException naming the first one absent.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.tools.widgets.NetImageView;

public final class CancelTravelOperateItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView nivImg;

  @NonNull
  public final TextView tvText;

  public CancelTravelOperateItemBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView nivImg, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.nivImg = nivImg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelTravelOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelTravelOperateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached even when a parent is given, so the parent only shapes its
    // layout params; addView below attaches it once when asked.
    View root = inflater.inflate(R.layout.hh_sfc_layout_cancel_travel_operate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelTravelOperateItemBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run image first, then text; the first null leaves the block, and only that id is
    // reported.
    missingId: {
      id = R.id.niv_img;
      NetImageView nivImg = ViewBindings.findChildViewById(rootView, id);
      if (nivImg == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CancelTravelOperateItemBinding((LinearLayout) rootView, nivImg, tvText);
    }
    // getResourceName turns the numeric id held in id back into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
