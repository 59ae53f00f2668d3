/*
 * Holds typed references to the eight child views of a message card under a RelativeLayout root: a
 * background image, an inner container, custom content and title views, and text views for a
 * label, tips, a button and a time. inflate creates the card layout and passes its root to bind,
 * which resolves the children by id one after another and throws on the first absent one, naming
 * it by resource name. Callers keep the returned object and read its public final fields instead
 * of searching the tree, so when it is built by bind no field is null.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardContentView;
import com.didi.sdk.business.core.home.component.widgets.msg.MsgCardTitleView;
import com.didi.sdk.tools.widgets.KfTextView;

public final class NormalMsgCardViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView msgBgImageView;

  /**
   * A RelativeLayout nested inside the root, a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout msgCardContainer;

  @NonNull
  public final MsgCardContentView msgCardContentView;

  @NonNull
  public final KfTextView msgCardLabelView;

  @NonNull
  public final KfTextView msgCardTipsView;

  @NonNull
  public final MsgCardTitleView msgCardTitleView;

  @NonNull
  public final KfTextView tvBtn;

  @NonNull
  public final KfTextView tvTime;

  public NormalMsgCardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView msgBgImageView, @NonNull RelativeLayout msgCardContainer,
      @NonNull MsgCardContentView msgCardContentView, @NonNull KfTextView msgCardLabelView,
      @NonNull KfTextView msgCardTipsView, @NonNull MsgCardTitleView msgCardTitleView,
      @NonNull KfTextView tvBtn, @NonNull KfTextView tvTime) {
    this.rootView = rootView;
    this.msgBgImageView = msgBgImageView;
    this.msgCardContainer = msgCardContainer;
    this.msgCardContentView = msgCardContentView;
    this.msgCardLabelView = msgCardLabelView;
    this.msgCardTipsView = msgCardTipsView;
    this.msgCardTitleView = msgCardTitleView;
    this.tvBtn = tvBtn;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the root detached and with no container layout params, so callers attach it
   * themselves.
   */
  @NonNull
  public static NormalMsgCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalMsgCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hh_home_layout_normal_msg_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The eight lookups run in field order and stop at the first failure, so when several ids are
   * absent only the earliest is reported, starting with msg_bg_image_view.
   */
  @NonNull
  public static NormalMsgCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.msg_bg_image_view;
      ImageView msgBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (msgBgImageView == null) {
        break missingId;
      }

      id = R.id.msg_card_container;
      RelativeLayout msgCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgCardContainer == null) {
        break missingId;
      }

      id = R.id.msg_card_content_view;
      // The lookup is generic, so the found view is cast to MsgCardContentView here; a view of
      // another class under this id throws ClassCastException instead of reaching the break.
      MsgCardContentView msgCardContentView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardContentView == null) {
        break missingId;
      }

      id = R.id.msg_card_label_view;
      KfTextView msgCardLabelView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardLabelView == null) {
        break missingId;
      }

      id = R.id.msg_card_tips_view;
      KfTextView msgCardTipsView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardTipsView == null) {
        break missingId;
      }

      id = R.id.msg_card_title_view;
      MsgCardTitleView msgCardTitleView = ViewBindings.findChildViewById(rootView, id);
      if (msgCardTitleView == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      KfTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      KfTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new NormalMsgCardViewBinding((RelativeLayout) rootView, msgBgImageView,
          msgCardContainer, msgCardContentView, msgCardLabelView, msgCardTipsView,
          msgCardTitleView, tvBtn, tvTime);
    }
    // Only reached through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
