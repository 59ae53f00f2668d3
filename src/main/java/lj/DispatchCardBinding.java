/*
 * Binds the dispatch card layout: a LinearLayout root holding a title image, subtitle and tip
 * texts, a go-detail text, two nested LinearLayouts and a plain View. inflate builds the tree from
 * the card layout resource and passes the root to bind. bind checks seven children in a fixed
 * order and either returns a fully populated binding or throws, so no field of a returned binding
 * is null.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class DispatchCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final KfTextView ktvGoDetail;

  @NonNull
  public final KfTextView ktvSubtitle;

  @NonNull
  public final KfTextView ktvTip;

  @NonNull
  public final LinearLayout llAdvantageList;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final NetImageView nivTitle;

  @NonNull
  public final View vTipTopLine;

  /**
   * All eight references are stored as given; the constructor does no lookups, so a caller using
   * it directly supplies the views itself.
   */
  public DispatchCardBinding(@NonNull LinearLayout rootView, @NonNull KfTextView ktvGoDetail,
      @NonNull KfTextView ktvSubtitle, @NonNull KfTextView ktvTip,
      @NonNull LinearLayout llAdvantageList, @NonNull LinearLayout llTips,
      @NonNull NetImageView nivTitle, @NonNull View vTipTopLine) {
    this.rootView = rootView;
    this.ktvGoDetail = ktvGoDetail;
    this.ktvSubtitle = ktvSubtitle;
    this.ktvTip = ktvTip;
    this.llAdvantageList = llAdvantageList;
    this.llTips = llTips;
    this.nivTitle = nivTitle;
    this.vTipTopLine = vTipTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no layout params from a container and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added to parent
    // by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_dispatch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchCardBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ktv_go_detail;
      KfTextView ktvGoDetail = ViewBindings.findChildViewById(rootView, id);
      if (ktvGoDetail == null) {
        break missingId;
      }

      id = R.id.ktv_subtitle;
      KfTextView ktvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ktvSubtitle == null) {
        break missingId;
      }

      id = R.id.ktv_tip;
      KfTextView ktvTip = ViewBindings.findChildViewById(rootView, id);
      if (ktvTip == null) {
        break missingId;
      }

      // The advantage and tips containers are typed as LinearLayout, so if the view with this id
      // has another type the assignment fails with a ClassCastException instead of being reported
      // as missing.
      id = R.id.ll_advantage_list;
      LinearLayout llAdvantageList = ViewBindings.findChildViewById(rootView, id);
      if (llAdvantageList == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.niv_title;
      NetImageView nivTitle = ViewBindings.findChildViewById(rootView, id);
      if (nivTitle == null) {
        break missingId;
      }

      id = R.id.v_tip_top_line;
      View vTipTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vTipTopLine == null) {
        break missingId;
      }

      return new DispatchCardBinding((LinearLayout) rootView, ktvGoDetail, ktvSubtitle, ktvTip,
          llAdvantageList, llTips, nivTitle, vTipTopLine);
    }
    // Reached only through a break, with id holding the lookup that failed; if ll_tips is absent,
    // for example, the message ends with that entry's full resource name in package:id/ll_tips
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
