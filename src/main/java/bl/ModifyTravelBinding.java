/*
 * Binds the modify-travel layout, a LinearLayout root with four LinearLayout rows and six
 * TextViews covering departure time, from and to addresses, confirm info, and the cancel and
 * confirm buttons. llConfirmContainer is never looked up; it is the root view itself, so two
 * fields hold the same object. inflate builds the tree and passes it to bind, which checks ten
 * child ids in a fixed order and fails on the first one missing.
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

public final class ModifyTravelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout llConfirmContainer;

  @NonNull
  public final LinearLayout llConfirmInfo;

  @NonNull
  public final LinearLayout llDepartureTime;

  @NonNull
  public final LinearLayout llFromAddress;

  @NonNull
  public final LinearLayout llToAddress;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvConfirmBtn;

  @NonNull
  public final TextView tvConfirmInfo;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvFromAddress;

  @NonNull
  public final TextView tvToAddress;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one was
   * found.
   */
  public ModifyTravelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llConfirmContainer, @NonNull LinearLayout llConfirmInfo,
      @NonNull LinearLayout llDepartureTime, @NonNull LinearLayout llFromAddress,
      @NonNull LinearLayout llToAddress, @NonNull TextView tvCancelBtn,
      @NonNull TextView tvConfirmBtn, @NonNull TextView tvConfirmInfo,
      @NonNull TextView tvDepartureTime, @NonNull TextView tvFromAddress,
      @NonNull TextView tvToAddress) {
    this.rootView = rootView;
    this.llConfirmContainer = llConfirmContainer;
    this.llConfirmInfo = llConfirmInfo;
    this.llDepartureTime = llDepartureTime;
    this.llFromAddress = llFromAddress;
    this.llToAddress = llToAddress;
    this.tvCancelBtn = tvCancelBtn;
    this.tvConfirmBtn = tvConfirmBtn;
    this.tvConfirmInfo = tvConfirmInfo;
    this.tvDepartureTime = tvDepartureTime;
    this.tvFromAddress = tvFromAddress;
    this.tvToAddress = tvToAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the parent only shapes the
    // root's layout params; addView below attaches it once when asked, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_modify_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyTravelBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Any break in this block skips the constructor and lands on the error path, with id still
    // holding the lookup that failed.
    missingId: {
      // The root doubles as the confirm container, so no lookup is done here; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout llConfirmContainer = (LinearLayout) rootView;

      // Rows are checked before text views; for example, if both ll_from_address and tv_cancel_btn
      // are absent, the error names ll_from_address because it is reached first.
      id = R.id.ll_confirm_info;
      LinearLayout llConfirmInfo = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmInfo == null) {
        break missingId;
      }

      id = R.id.ll_departure_time;
      LinearLayout llDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (llDepartureTime == null) {
        break missingId;
      }

      id = R.id.ll_from_address;
      LinearLayout llFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (llFromAddress == null) {
        break missingId;
      }

      id = R.id.ll_to_address;
      LinearLayout llToAddress = ViewBindings.findChildViewById(rootView, id);
      if (llToAddress == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_confirm_btn;
      TextView tvConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmBtn == null) {
        break missingId;
      }

      id = R.id.tv_confirm_info;
      TextView tvConfirmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmInfo == null) {
        break missingId;
      }

      id = R.id.tv_departure_time;
      TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_from_address;
      TextView tvFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAddress == null) {
        break missingId;
      }

      id = R.id.tv_to_address;
      TextView tvToAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvToAddress == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and llConfirmContainer refer to
      // one view.
      return new ModifyTravelBinding((LinearLayout) rootView, llConfirmContainer, llConfirmInfo,
          llDepartureTime, llFromAddress, llToAddress, tvCancelBtn, tvConfirmBtn, tvConfirmInfo,
          tvDepartureTime, tvFromAddress, tvToAddress);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
