/*
 * Binds the bottom bar of the free picker layout. inflate creates it, and bind finds the cancel
 * and confirm text views under the LinearLayout root. Both views must be present or bind throws
 * before any object is built, so a returned binding always carries non-null fields.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class FreePickerBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView cancelBtn;

  @NonNull
  public final KfTextView confirmBtn;

  public FreePickerBottomBinding(@NonNull LinearLayout rootView, @NonNull KfTextView cancelBtn,
      @NonNull KfTextView confirmBtn) {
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
  public static FreePickerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreePickerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_modesettings_layout_free_picker_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreePickerBottomBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      id = R.id.cancelBtn;
      KfTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // Reached only once cancelBtn was found; if confirmBtn is then missing, id now holds
      // confirmBtn's id and the break reports it.
      id = R.id.confirmBtn;
      KfTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      return new FreePickerBottomBinding((LinearLayout) rootView, cancelBtn, confirmBtn);
    }
    // Only reached by a break, so id is the id of the view that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
