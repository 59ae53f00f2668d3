/*
 * Provides typed access to a distance item layout: a LinearLayout root with a title text and a
 * description text, both KfTextView. inflate builds the layout from its resource and forwards the
 * root to bind. bind resolves the two texts, description first and then title, and builds a
 * binding only if both exist.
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

public final class GoodOrderDistanceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView goodOrderDistanceItemDescTv;

  @NonNull
  public final KfTextView goodOrderDistanceItemTitleTv;

  /**
   * Stores the three references without checking them; bind is the path that ensures they are
   * present.
   */
  public GoodOrderDistanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull KfTextView goodOrderDistanceItemDescTv,
      @NonNull KfTextView goodOrderDistanceItemTitleTv) {
    this.rootView = rootView;
    this.goodOrderDistanceItemDescTv = goodOrderDistanceItemDescTv;
    this.goodOrderDistanceItemTitleTv = goodOrderDistanceItemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodOrderDistanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodOrderDistanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens next, only on request, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hh_modesettings_good_order_distance_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodOrderDistanceItemBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.good_order_distance_item_desc_tv;
      KfTextView goodOrderDistanceItemDescTv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderDistanceItemDescTv == null) {
        // If the description is missing the title is never looked up, so the error names the
        // description even when both are absent.
        break missingId;
      }

      id = R.id.good_order_distance_item_title_tv;
      KfTextView goodOrderDistanceItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (goodOrderDistanceItemTitleTv == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout fails with a ClassCastException if the view passed to
      // bind has another root type.
      return new GoodOrderDistanceItemBinding((LinearLayout) rootView, goodOrderDistanceItemDescTv,
          goodOrderDistanceItemTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
