/*
 * Binds one data item layout, a LinearLayout holding an icon and three text views, to typed
 * fields. Both inflate overloads end in bind. bind checks the four children in field order and
 * throws for the first one it cannot find, naming its resource. An instance built through bind
 * therefore never has a null child, while the public constructor stores whatever views it is
 * given.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class FunOrderDataItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView funDataAbnormalTagIcon;

  @NonNull
  public final KfTextView funOrderDataSubTitleView;

  @NonNull
  public final KfTextView funOrderDataTitleView;

  @NonNull
  public final KfTextView funOrderDataUnit;

  public FunOrderDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView funDataAbnormalTagIcon,
      @NonNull KfTextView funOrderDataSubTitleView,
      @NonNull KfTextView funOrderDataTitleView, @NonNull KfTextView funOrderDataUnit) {
    this.rootView = rootView;
    this.funDataAbnormalTagIcon = funDataAbnormalTagIcon;
    this.funOrderDataSubTitleView = funOrderDataSubTitleView;
    this.funOrderDataTitleView = funOrderDataTitleView;
    this.funOrderDataUnit = funOrderDataUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunOrderDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunOrderDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent serves only as the source of layout params. addView below
    // does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_fun_order_data_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunOrderDataItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before searching, so if this lookup returns null the code after
      // the block can report exactly which view was missing.
      id = R.id.fun_data_abnormal_tag_icon;
      NetImageView funDataAbnormalTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (funDataAbnormalTagIcon == null) {
        break missingId;
      }

      id = R.id.fun_order_data_sub_title_view;
      KfTextView funOrderDataSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataSubTitleView == null) {
        break missingId;
      }

      id = R.id.fun_order_data_title_view;
      KfTextView funOrderDataTitleView = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataTitleView == null) {
        break missingId;
      }

      id = R.id.fun_order_data_unit;
      KfTextView funOrderDataUnit = ViewBindings.findChildViewById(rootView, id);
      if (funOrderDataUnit == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views; the cast holds only if the root
      // is a LinearLayout.
      return new FunOrderDataItemBinding((LinearLayout) rootView, funDataAbnormalTagIcon,
          funOrderDataSubTitleView, funOrderDataTitleView, funOrderDataUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
