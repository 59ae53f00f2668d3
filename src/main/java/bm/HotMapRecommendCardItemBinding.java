/*
 * Wraps the hotmap recommend card layout in a holder for its ConstraintLayout root, a header
 * container, a RecyclerView and three header views. inflate builds the tree and passes it to bind,
 * which finds the five children in a fixed order and either returns a filled holder or throws
 * naming the first missing id. It shares header ids with the order card binding, but ivHeadIcon is
 * typed here as NetImageView rather than AutoFitNetImageView.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HotMapRecommendCardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headContainer;

  @NonNull
  public final RecyclerView hotMapRv;

  @NonNull
  public final NetImageView ivHeadIcon;

  @NonNull
  public final AutoFitNetImageView ivHeadMore;

  @NonNull
  public final KfTextView txHeadMore;

  /**
   * Stores the views unchecked; bind is the route that finds each one.
   */
  public HotMapRecommendCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headContainer, @NonNull RecyclerView hotMapRv,
      @NonNull NetImageView ivHeadIcon, @NonNull AutoFitNetImageView ivHeadMore,
      @NonNull KfTextView txHeadMore) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.hotMapRv = hotMapRv;
    this.ivHeadIcon = ivHeadIcon;
    this.ivHeadMore = ivHeadMore;
    this.txHeadMore = txHeadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotMapRecommendCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotMapRecommendCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root for bind, while a non-null parent
    // still provides its layout params.
    View root = inflater.inflate(R.layout.hh_state_detection_item_common_hotmap_recommend_card_layout, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotMapRecommendCardItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out with id naming that view; if hot_map_rv is missing, id is
    // R.id.hot_map_rv and the three header views after it are not looked up.
    missingId: {
      id = R.id.head_container;
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.hot_map_rv;
      RecyclerView hotMapRv = ViewBindings.findChildViewById(rootView, id);
      if (hotMapRv == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      NetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_head_more;
      AutoFitNetImageView ivHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadMore == null) {
        break missingId;
      }

      id = R.id.tx_head_more;
      KfTextView txHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (txHeadMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new HotMapRecommendCardItemBinding((ConstraintLayout) rootView, headContainer,
          hotMapRv, ivHeadIcon, ivHeadMore, txHeadMore);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
