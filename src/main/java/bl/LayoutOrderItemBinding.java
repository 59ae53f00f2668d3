/*
 * Binds the order-item card layout: a ConstraintLayout root with a title row, from and to address
 * rows, a tag flow, several text fields and an invite button. inflate builds the tree from the
 * order-item layout and passes it to bind, and bind can also wrap a tree inflated elsewhere. bind
 * checks the thirteen required children one by one, in the same order as the fields. It either
 * builds the binding from all of them or throws naming the first missing id.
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
import com.didi.sdk.business.view.button.SecurityGrabButton;
import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

public final class LayoutOrderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardItemTitleLayout;

  @NonNull
  public final LinearLayout llFromAddress;

  @NonNull
  public final LinearLayout llToAddress;

  @NonNull
  public final TagFlowLayout tflTagFlowLayout;

  @NonNull
  public final TextView tvDepartureTime;

  @NonNull
  public final TextView tvFromAddress;

  @NonNull
  public final TextView tvFromDist;

  @NonNull
  public final SecurityGrabButton tvInviteBtn;

  @NonNull
  public final TextView tvMatchText;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvToAddress;

  @NonNull
  public final TextView tvToDist;

  @NonNull
  public final TextView tvTopRightTag;

  /**
   * The public constructor stores the views as given and checks nothing. bind is the path that
   * ensures each argument was found under its expected id.
   */
  public LayoutOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardItemTitleLayout, @NonNull LinearLayout llFromAddress,
      @NonNull LinearLayout llToAddress, @NonNull TagFlowLayout tflTagFlowLayout,
      @NonNull TextView tvDepartureTime, @NonNull TextView tvFromAddress,
      @NonNull TextView tvFromDist, @NonNull SecurityGrabButton tvInviteBtn,
      @NonNull TextView tvMatchText, @NonNull TextView tvPayPrice, @NonNull TextView tvToAddress,
      @NonNull TextView tvToDist, @NonNull TextView tvTopRightTag) {
    this.rootView = rootView;
    this.cardItemTitleLayout = cardItemTitleLayout;
    this.llFromAddress = llFromAddress;
    this.llToAddress = llToAddress;
    this.tflTagFlowLayout = tflTagFlowLayout;
    this.tvDepartureTime = tvDepartureTime;
    this.tvFromAddress = tvFromAddress;
    this.tvFromDist = tvFromDist;
    this.tvInviteBtn = tvInviteBtn;
    this.tvMatchText = tvMatchText;
    this.tvPayPrice = tvPayPrice;
    this.tvToAddress = tvToAddress;
    this.tvToDist = tvToDist;
    this.tvTopRightTag = tvTopRightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate addView
    // call, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hh_sfc_layout_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a miss it names the view that was absent.
      id = R.id.card_item_title_layout;
      LinearLayout cardItemTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardItemTitleLayout == null) {
        break missingId;
      }

      id = R.id.ll_from_address;
      LinearLayout llFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (llFromAddress == null) {
        break missingId;
      }

      id = R.id.ll_to_address;
      LinearLayout llToAddress = ViewBindings.findChildViewById(rootView, id);
      if (llToAddress == null) {
        break missingId;
      }

      id = R.id.tfl_tag_flow_layout;
      TagFlowLayout tflTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tflTagFlowLayout == null) {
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

      id = R.id.tv_from_dist;
      TextView tvFromDist = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDist == null) {
        break missingId;
      }

      id = R.id.tv_invite_btn;
      // This field is typed as SecurityGrabButton rather than TextView. A view of another type
      // under tv_invite_btn fails the implicit cast on this assignment with ClassCastException,
      // not later when it is used.
      SecurityGrabButton tvInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteBtn == null) {
        break missingId;
      }

      id = R.id.tv_match_text;
      TextView tvMatchText = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchText == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_to_address;
      TextView tvToAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvToAddress == null) {
        break missingId;
      }

      id = R.id.tv_to_dist;
      TextView tvToDist = ViewBindings.findChildViewById(rootView, id);
      if (tvToDist == null) {
        break missingId;
      }

      id = R.id.tv_top_right_tag;
      TextView tvTopRightTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRightTag == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups succeeded. The root is cast to
      // ConstraintLayout, which throws ClassCastException if the layout's root is another type.
      return new LayoutOrderItemBinding((ConstraintLayout) rootView, cardItemTitleLayout,
          llFromAddress, llToAddress, tflTagFlowLayout, tvDepartureTime, tvFromAddress,
          tvFromDist, tvInviteBtn, tvMatchText, tvPayPrice, tvToAddress, tvToDist,
          tvTopRightTag);
    }
    // Example: if tv_pay_price is missing, the nine lookups before it pass and the break leaves id
    // at tv_pay_price. Later ids such as tv_to_address are never checked, and the message names
    // the tv_pay_price resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
