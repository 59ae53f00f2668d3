/*
 * Binds the calling layout's ConstraintLayout root and its seven required child views into one
 * holder whose fields are all final. Callers either use an inflate overload, which inflates the
 * layout and then calls bind, or pass an already inflated view straight to bind. bind looks each
 * child up by id in a fixed order and builds the holder only when all seven are found; otherwise
 * it throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

public final class CallingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCallContent;

  @NonNull
  public final NetImageView ivCallingHangOff;

  @NonNull
  public final ImageView ivGreenDot;

  @NonNull
  public final ConstraintLayout llCallFinish;

  @NonNull
  public final TextView tvCallState;

  @NonNull
  public final TextView tvCallTimes;

  @NonNull
  public final TextView tvFinishCallTime;

  public CallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCallContent, @NonNull NetImageView ivCallingHangOff,
      @NonNull ImageView ivGreenDot, @NonNull ConstraintLayout llCallFinish,
      @NonNull TextView tvCallState, @NonNull TextView tvCallTimes,
      @NonNull TextView tvFinishCallTime) {
    this.rootView = rootView;
    this.clCallContent = clCallContent;
    this.ivCallingHangOff = ivCallingHangOff;
    this.ivGreenDot = ivGreenDot;
    this.llCallFinish = llCallFinish;
    this.tvCallState = tvCallState;
    this.tvCallTimes = tvCallTimes;
    this.tvFinishCallTime = tvFinishCallTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without attaching the view. The view is added by hand only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_main_layout_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallingBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below. Lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.cl_call_content;
      // findChildViewById searches the root's descendants and does not match the root itself.
      ConstraintLayout clCallContent = ViewBindings.findChildViewById(rootView, id);
      if (clCallContent == null) {
        break missingId;
      }

      id = R.id.iv_calling_hang_off;
      NetImageView ivCallingHangOff = ViewBindings.findChildViewById(rootView, id);
      if (ivCallingHangOff == null) {
        break missingId;
      }

      id = R.id.iv_green_dot;
      ImageView ivGreenDot = ViewBindings.findChildViewById(rootView, id);
      if (ivGreenDot == null) {
        break missingId;
      }

      id = R.id.ll_call_finish;
      ConstraintLayout llCallFinish = ViewBindings.findChildViewById(rootView, id);
      if (llCallFinish == null) {
        break missingId;
      }

      id = R.id.tv_call_state;
      TextView tvCallState = ViewBindings.findChildViewById(rootView, id);
      if (tvCallState == null) {
        break missingId;
      }

      id = R.id.tv_call_times;
      TextView tvCallTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTimes == null) {
        break missingId;
      }

      id = R.id.tv_finish_call_time;
      TextView tvFinishCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishCallTime == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new CallingBinding((ConstraintLayout) rootView, clCallContent, ivCallingHangOff,
          ivGreenDot, llCallFinish, tvCallState, tvCallTimes, tvFinishCallTime);
    }
    // Turns the numeric id into its resource name in package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
