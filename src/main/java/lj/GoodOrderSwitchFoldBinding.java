/*
 * Binds the foldable good order switch layout. inflate builds it, then bind finds the description
 * text, the distance RecyclerView and the title text by id and returns them with the LinearLayout
 * root. Binding only finds the RecyclerView; no adapter or layout manager is set here. Every
 * lookup must succeed, or a NullPointerException names the first id not found.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class GoodOrderSwitchFoldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView goodOrderSwitchFoldDescTv;

  @NonNull
  public final RecyclerView goodOrderSwitchFoldDistanceRv;

  @NonNull
  public final KfTextView goodOrderSwitchFoldTitleTv;

  public GoodOrderSwitchFoldBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView goodOrderSwitchFoldDescTv,
      @NonNull RecyclerView goodOrderSwitchFoldDistanceRv,
      @NonNull KfTextView goodOrderSwitchFoldTitleTv) {
    this.rootView = rootView;
    this.goodOrderSwitchFoldDescTv = goodOrderSwitchFoldDescTv;
    this.goodOrderSwitchFoldDistanceRv = goodOrderSwitchFoldDistanceRv;
    this.goodOrderSwitchFoldTitleTv = goodOrderSwitchFoldTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodOrderSwitchFoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so it is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodOrderSwitchFoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand after a detached inflate keeps the return value as the inflated root
    // while still placing it in parent when asked; a true flag with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_good_order_switch_fold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodOrderSwitchFoldBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      // Lookups run desc, distance, title; if the distance list and the title are both missing,
      // only the distance list's id is reported, since the block is left at the first miss.
      id = R.id.good_order_switch_fold_desc_tv;
      KfTextView goodOrderSwitchFoldDescTv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchFoldDescTv == null) {
        break missingId;
      }

      id = R.id.good_order_switch_fold_distance_rv;
      RecyclerView goodOrderSwitchFoldDistanceRv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchFoldDistanceRv == null) {
        break missingId;
      }

      id = R.id.good_order_switch_fold_title_tv;
      KfTextView goodOrderSwitchFoldTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderSwitchFoldTitleTv == null) {
        break missingId;
      }

      return new GoodOrderSwitchFoldBinding((LinearLayout) rootView, goodOrderSwitchFoldDescTv,
          goodOrderSwitchFoldDistanceRv, goodOrderSwitchFoldTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
