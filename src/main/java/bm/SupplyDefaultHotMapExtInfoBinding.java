/*
 * Gives typed access to the two KfTextView children, a name and a value, of an item layout whose
 * root is a LinearLayout. The inflate overloads create the tree from the layout resource and
 * delegate to bind. bind resolves the ext_name id and then the ext_value id, and fails on the
 * first one that is absent.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class SupplyDefaultHotMapExtInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView extName;

  @NonNull
  public final KfTextView extValue;

  public SupplyDefaultHotMapExtInfoBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView extName, @NonNull KfTextView extValue) {
    this.rootView = rootView;
    this.extName = extName;
    this.extValue = extValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplyDefaultHotMapExtInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplyDefaultHotMapExtInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; it is added to explicitly only when
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.hh_state_detection_item_supply_default_hot_map_ext_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplyDefaultHotMapExtInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. If ext_name is found but ext_value is not, id is left at
    // R.id.ext_value and the break reaches the throw below.
    missingId: {
      id = R.id.ext_name;
      KfTextView extName = ViewBindings.findChildViewById(rootView, id);
      if (extName == null) {
        break missingId;
      }

      id = R.id.ext_value;
      KfTextView extValue = ViewBindings.findChildViewById(rootView, id);
      if (extValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new SupplyDefaultHotMapExtInfoBinding((LinearLayout) rootView, extName, extValue);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/ext_value
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
