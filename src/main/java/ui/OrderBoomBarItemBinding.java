/*
 * Binds a LinearLayout root that holds a label TextView and a plain bar View. inflate creates the
 * tree, and bind resolves both children by id. bind throws a NullPointerException naming whichever
 * child is found missing first.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;

public final class OrderBoomBarItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View vBar;

  public OrderBoomBarItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel,
      @NonNull View vBar) {
    this.root = rootView;
    this.tvLabel = tvLabel;
    this.vBar = vBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OrderBoomBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBoomBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_order_boom_bar_item, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent, because the inflate call above never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBoomBarItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // tv_label is checked before v_bar, so if both are missing, the message names tv_label.
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.v_bar;
      View vBar = ViewBindings.findChildViewById(rootView, id);
      if (vBar == null) {
        break missingId;
      }

      // This throws ClassCastException if the root is not a LinearLayout.
      return new OrderBoomBarItemBinding((LinearLayout) rootView, tvLabel, vBar);
    }
    // The numeric id becomes its resource name so the failure message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
