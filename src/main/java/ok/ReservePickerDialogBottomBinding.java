/*
 * View binding for the reserve picker dialog's bottom bar, whose LinearLayout root holds cancel
 * and confirm KfTextViews. inflate builds the layout, adds it to the parent only when requested,
 * and passes it to bind. bind returns a binding only when both buttons are found and otherwise
 * throws, naming the missing one.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class ReservePickerDialogBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView cancelBtn;

  @NonNull
  public final KfTextView confirmBtn;

  public ReservePickerDialogBottomBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView cancelBtn, @NonNull KfTextView confirmBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservePickerDialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReservePickerDialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the view the parent's layout parameters;
    // the guarded addView does the attaching.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_reserve_picker_dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservePickerDialogBottomBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // cancelBtn is looked up before confirmBtn; when both are absent only cancelBtn is reported,
    // because the first null breaks out with id set to R.id.cancelBtn.
    missingId: {
      id = R.id.cancelBtn;
      KfTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      KfTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ReservePickerDialogBottomBinding((LinearLayout) rootView, cancelBtn, confirmBtn);
    }
    // Converts the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
