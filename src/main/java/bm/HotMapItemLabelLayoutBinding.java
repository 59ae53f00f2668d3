/*
 * Wraps a label layout whose root is itself a TextView, so the holder has no child lookups and
 * bind only checks and casts the root.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;

public final class HotMapItemLabelLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public HotMapItemLabelLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HotMapItemLabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotMapItemLabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_state_detection_hotmapv2_item_label_layout, parent, false);
    // A true attachToParent needs a non-null parent; the root is added to it only after inflation
    // with attach false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotMapItemLabelLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    return new HotMapItemLabelLayoutBinding((TextView) rootView);
  }
}
