/*
 * Wraps the order card layout in a holder of typed references to its root and five child views.
 * Both inflate overloads build the view tree and pass it to bind, which can also be called on a
 * tree made elsewhere. bind looks up each id in a fixed order and either returns a filled holder
 * or throws naming the first id it could not find.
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

public final class CyborgOrderCardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout headContainer;

  @NonNull
  public final AutoFitNetImageView ivHeadIcon;

  @NonNull
  public final AutoFitNetImageView ivHeadMore;

  @NonNull
  public final RecyclerView quickOrderRv;

  @NonNull
  public final KfTextView txHeadMore;

  /**
   * Stores the views without checking them; bind is the route that finds each one under rootView.
   */
  public CyborgOrderCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headContainer, @NonNull AutoFitNetImageView ivHeadIcon,
      @NonNull AutoFitNetImageView ivHeadMore, @NonNull RecyclerView quickOrderRv,
      @NonNull KfTextView txHeadMore) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.ivHeadIcon = ivHeadIcon;
    this.ivHeadMore = ivHeadMore;
    this.quickOrderRv = quickOrderRv;
    this.txHeadMore = txHeadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyborgOrderCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyborgOrderCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while the
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.hh_state_detection_item_common_cyborg_order_card_layout, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyborgOrderCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup leaves this block with id still naming that view, and later ids are skipped;
    // if iv_head_icon is absent, id is R.id.iv_head_icon when the exception is built.
    missingId: {
      id = R.id.head_container;
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      AutoFitNetImageView ivHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_head_more;
      AutoFitNetImageView ivHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadMore == null) {
        break missingId;
      }

      id = R.id.quick_order_rv;
      RecyclerView quickOrderRv = ViewBindings.findChildViewById(rootView, id);
      if (quickOrderRv == null) {
        break missingId;
      }

      id = R.id.tx_head_more;
      KfTextView txHeadMore = ViewBindings.findChildViewById(rootView, id);
      if (txHeadMore == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CyborgOrderCardLayoutBinding((ConstraintLayout) rootView, headContainer, ivHeadIcon,
          ivHeadMore, quickOrderRv, txHeadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
