/*
 * Wraps a FrameLayout-rooted layout for publishing or editing a trip in typed fields. The fields
 * include two network image views, from/to address rows with their TextViews, a container for
 * those rows, and a ModifyTravelView. inflate creates the tree and delegates to bind. bind
 * resolves eight child ids in a fixed order and throws as soon as one is missing, so a returned
 * instance has every reference present.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;
import com.didi.sdk.business.core.sfc.home.view.component.ModifyTravelView;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class PublishTravelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NetImageView headBubbleImg;

  @NonNull
  public final LinearLayout llFromAddressUnConfirm;

  @NonNull
  public final LinearLayout llToAddressUnConfirm;

  @NonNull
  public final LinearLayout llUnConfirmContainer;

  @NonNull
  public final ModifyTravelView modifyTravelView;

  @NonNull
  public final AutoFitNetImageView nivHeadImg;

  @NonNull
  public final TextView tvFromAddressUnConfirm;

  @NonNull
  public final TextView tvToAddressUnConfirm;

  /**
   * Assigns the views without validating them; bind is the path that guarantees each one is
   * non-null.
   */
  public PublishTravelBinding(@NonNull FrameLayout rootView,
      @NonNull NetImageView headBubbleImg, @NonNull LinearLayout llFromAddressUnConfirm,
      @NonNull LinearLayout llToAddressUnConfirm, @NonNull LinearLayout llUnConfirmContainer,
      @NonNull ModifyTravelView modifyTravelView, @NonNull AutoFitNetImageView nivHeadImg,
      @NonNull TextView tvFromAddressUnConfirm, @NonNull TextView tvToAddressUnConfirm) {
    this.rootView = rootView;
    this.headBubbleImg = headBubbleImg;
    this.llFromAddressUnConfirm = llFromAddressUnConfirm;
    this.llToAddressUnConfirm = llToAddressUnConfirm;
    this.llUnConfirmContainer = llUnConfirmContainer;
    this.modifyTravelView = modifyTravelView;
    this.nivHeadImg = nivHeadImg;
    this.tvFromAddressUnConfirm = tvFromAddressUnConfirm;
    this.tvToAddressUnConfirm = tvToAddressUnConfirm;
  }

  /**
   * Returns the root passed to the constructor, the same view bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PublishTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attachment is always false. The
    // layout is added to the parent below only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_publish_travel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishTravelBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checks run from head_bubble_img through tv_to_address_un_confirm. If llUnConfirmContainer
      // and nivHeadImg are both missing, the error names ll_un_confirm_container because it is
      // checked first.
      id = R.id.head_bubble_img;
      NetImageView headBubbleImg = ViewBindings.findChildViewById(rootView, id);
      if (headBubbleImg == null) {
        break missingId;
      }

      id = R.id.ll_from_address_un_confirm;
      LinearLayout llFromAddressUnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llFromAddressUnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_to_address_un_confirm;
      LinearLayout llToAddressUnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llToAddressUnConfirm == null) {
        break missingId;
      }

      id = R.id.ll_un_confirm_container;
      LinearLayout llUnConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUnConfirmContainer == null) {
        break missingId;
      }

      id = R.id.modify_travel_view;
      ModifyTravelView modifyTravelView = ViewBindings.findChildViewById(rootView, id);
      if (modifyTravelView == null) {
        break missingId;
      }

      id = R.id.niv_head_img;
      AutoFitNetImageView nivHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (nivHeadImg == null) {
        break missingId;
      }

      id = R.id.tv_from_address_un_confirm;
      TextView tvFromAddressUnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAddressUnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_to_address_un_confirm;
      TextView tvToAddressUnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvToAddressUnConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a different root type fails here
      // with ClassCastException.
      return new PublishTravelBinding((FrameLayout) rootView, headBubbleImg,
          llFromAddressUnConfirm, llToAddressUnConfirm, llUnConfirmContainer, modifyTravelView,
          nivHeadImg, tvFromAddressUnConfirm, tvToAddressUnConfirm);
    }
    // id was last set to the lookup that failed, so the message names exactly that resource. The
    // failure surfaces as a NullPointerException thrown from bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
