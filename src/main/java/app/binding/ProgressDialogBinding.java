/*
 * Binds the hh_main_driver_sdk_ride_ex_progress_dialog_layout tree. inflate creates it, and bind
 * finds the ProgressBar and TextView children by ID and returns them in one object with the
 * RelativeLayout root, or throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar llIconRoot;

  @NonNull
  public final TextView tvMsg;

  public ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar llIconRoot, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llIconRoot = llIconRoot;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent at inflation time; it is
    // also never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params for the root from parent
    // without adding it, so addView below is the only attach step.
    View root = inflater.inflate(R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.ll_icon_root;
      // The result is typed as ProgressBar; a view of another class under ll_icon_root fails this
      // assignment with ClassCastException before the null check runs.
      ProgressBar llIconRoot = ViewBindings.findChildViewById(rootView, id);
      if (llIconRoot == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the inflated root to be a
      // RelativeLayout.
      return new ProgressDialogBinding((RelativeLayout) rootView, llIconRoot, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
