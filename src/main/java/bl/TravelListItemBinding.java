/*
 * Gives typed access to a trip list row laid out in a ConstraintLayout: two LinearLayout sections
 * plus TextViews for a carpool card, departure time, both addresses, several status labels and a
 * tag. inflate creates the row and passes it to bind. bind looks up eleven child ids in a fixed
 * order and throws on the first one missing. An instance from bind therefore never has a null
 * field. getRoot returns the row view the caller places in its container.
 */
package bl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.sfc.R;

public final class TravelListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAddressInfo;

  @NonNull
  public final LinearLayout llCarpoolCard;

  @NonNull
  public final TextView tvCarpoolBtn;

  @NonNull
  public final TextView tvCarpoolTitle;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvFromAddress;

  @NonNull
  public final TextView tvImStatus;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvToAddress;

  @NonNull
  public final TextView tvTravelStatus;

  @NonNull
  public final TextView tvTravelTag;

  /**
   * Copies the eleven views into final fields with no checks; bind is what ensures each one is
   * non-null.
   */
  public TravelListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAddressInfo, @NonNull LinearLayout llCarpoolCard,
      @NonNull TextView tvCarpoolBtn, @NonNull TextView tvCarpoolTitle,
      @NonNull TextView tvDepartureTime, @NonNull TextView tvFromAddress,
      @NonNull TextView tvImStatus, @NonNull TextView tvPayStatus, @NonNull TextView tvToAddress,
      @NonNull TextView tvTravelStatus, @NonNull TextView tvTravelTag) {
    this.rootView = rootView;
    this.llAddressInfo = llAddressInfo;
    this.llCarpoolCard = llCarpoolCard;
    this.tvCarpoolBtn = tvCarpoolBtn;
    this.tvCarpoolTitle = tvCarpoolTitle;
    this.tvDepartureTime = tvDepartureTime;
    this.tvFromAddress = tvFromAddress;
    this.tvImStatus = tvImStatus;
    this.tvPayStatus = tvPayStatus;
    this.tvToAddress = tvToAddress;
    this.tvTravelStatus = tvTravelStatus;
    this.tvTravelTag = tvTravelTag;
  }

  /**
   * Returns the same root view given to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's layout params are not resolved against any
   * container.
   */
  @NonNull
  public static TravelListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. With a parent and false, the parent supplies layout params while
    // the caller adds the row itself. With true, addView below attaches it, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_travel_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run from ll_address_info down to tv_travel_tag. If both tv_pay_status and
      // tv_travel_tag are absent, the block exits at tv_pay_status, so only that name is reported.
      id = R.id.ll_address_info;
      LinearLayout llAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAddressInfo == null) {
        break missingId;
      }

      id = R.id.ll_carpool_card;
      LinearLayout llCarpoolCard = ViewBindings.findChildViewById(rootView, id);
      if (llCarpoolCard == null) {
        break missingId;
      }

      id = R.id.tv_carpool_btn;
      TextView tvCarpoolBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpoolBtn == null) {
        break missingId;
      }

      id = R.id.tv_carpool_title;
      TextView tvCarpoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarpoolTitle == null) {
        break missingId;
      }

      id = R.id.tv_departure_time;
      TextView tvDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureTime == null) {
        break missingId;
      }

      id = R.id.tv_from_address;
      TextView tvFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFromAddress == null) {
        break missingId;
      }

      id = R.id.tv_im_status;
      TextView tvImStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvImStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_to_address;
      TextView tvToAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvToAddress == null) {
        break missingId;
      }

      id = R.id.tv_travel_status;
      TextView tvTravelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelStatus == null) {
        break missingId;
      }

      id = R.id.tv_travel_tag;
      TextView tvTravelTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TravelListItemBinding((ConstraintLayout) rootView, llAddressInfo, llCarpoolCard,
          tvCarpoolBtn, tvCarpoolTitle, tvDepartureTime, tvFromAddress, tvImStatus, tvPayStatus,
          tvToAddress, tvTravelStatus, tvTravelTag);
    }
    // id still holds the failed lookup, so its resource name identifies the missing view in the
    // thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
