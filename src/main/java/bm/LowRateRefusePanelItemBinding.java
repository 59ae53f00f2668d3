/*
 * Gives typed access to the root ConstraintLayout and twenty-four child views of the
 * hh_state_detection_item_low_rate_and_hight_refuse_panel_layout layout: one FrameLayout, one
 * plain View, three NetImageViews, three LinearLayouts and sixteen KfTextViews. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order, stops at the first one
 * it cannot find, and otherwise hands all of them to the constructor. Because the fields are final
 * and bind is the only path shown that builds an instance, a bound object keeps the same views for
 * its whole life.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class LowRateRefusePanelItemBinding implements ViewBinding {
  /**
   * The same object that was given to bind, already cast to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Typed only as View, so the caller must cast it before using any subclass method; bind accepts
   * whatever view carries the head_bg id.
   */
  @NonNull
  public final View headBg;

  @NonNull
  public final NetImageView headImg;

  @NonNull
  public final NetImageView ivIcon;

  @NonNull
  public final NetImageView ivMore;

  @NonNull
  public final LinearLayout llContentBottom;

  @NonNull
  public final LinearLayout llDetailContentOne;

  @NonNull
  public final LinearLayout llDetailContentTwo;

  @NonNull
  public final KfTextView txBottomContent;

  @NonNull
  public final KfTextView txBottomSee;

  @NonNull
  public final KfTextView txContent;

  @NonNull
  public final KfTextView txDataContent;

  @NonNull
  public final KfTextView txDataContentTwoLeft;

  @NonNull
  public final KfTextView txDataContentTwoRight;

  @NonNull
  public final KfTextView txDataFirst;

  @NonNull
  public final KfTextView txDataLast;

  @NonNull
  public final KfTextView txDataTitle;

  @NonNull
  public final KfTextView txDataTitleTwoLeft;

  @NonNull
  public final KfTextView txDataTitleTwoRight;

  @NonNull
  public final KfTextView txDataTwoLeft;

  @NonNull
  public final KfTextView txDataTwoLeftLast;

  @NonNull
  public final KfTextView txDataTwoRight;

  @NonNull
  public final KfTextView txDataTwoRightLast;

  @NonNull
  public final KfTextView txTitle;

  public LowRateRefusePanelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull View headBg, @NonNull NetImageView headImg,
      @NonNull NetImageView ivIcon, @NonNull NetImageView ivMore,
      @NonNull LinearLayout llContentBottom, @NonNull LinearLayout llDetailContentOne,
      @NonNull LinearLayout llDetailContentTwo, @NonNull KfTextView txBottomContent,
      @NonNull KfTextView txBottomSee, @NonNull KfTextView txContent,
      @NonNull KfTextView txDataContent, @NonNull KfTextView txDataContentTwoLeft,
      @NonNull KfTextView txDataContentTwoRight, @NonNull KfTextView txDataFirst,
      @NonNull KfTextView txDataLast, @NonNull KfTextView txDataTitle,
      @NonNull KfTextView txDataTitleTwoLeft, @NonNull KfTextView txDataTitleTwoRight,
      @NonNull KfTextView txDataTwoLeft, @NonNull KfTextView txDataTwoLeftLast,
      @NonNull KfTextView txDataTwoRight, @NonNull KfTextView txDataTwoRightLast,
      @NonNull KfTextView txTitle) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.headBg = headBg;
    this.headImg = headImg;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.llContentBottom = llContentBottom;
    this.llDetailContentOne = llDetailContentOne;
    this.llDetailContentTwo = llDetailContentTwo;
    this.txBottomContent = txBottomContent;
    this.txBottomSee = txBottomSee;
    this.txContent = txContent;
    this.txDataContent = txDataContent;
    this.txDataContentTwoLeft = txDataContentTwoLeft;
    this.txDataContentTwoRight = txDataContentTwoRight;
    this.txDataFirst = txDataFirst;
    this.txDataLast = txDataLast;
    this.txDataTitle = txDataTitle;
    this.txDataTitleTwoLeft = txDataTitleTwoLeft;
    this.txDataTitleTwoRight = txDataTitleTwoRight;
    this.txDataTwoLeft = txDataTwoLeft;
    this.txDataTwoLeftLast = txDataTwoLeftLast;
    this.txDataTwoRight = txDataTwoRight;
    this.txDataTwoRightLast = txDataTwoRightLast;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field directly, so repeated calls give the same view object.
    return rootView;
  }

  @NonNull
  public static LowRateRefusePanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout_ attributes on the layout's root cannot be turned into layout
    // params. The result is left detached, and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowRateRefusePanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only for layout params, never for attaching. With attachToRoot
    // true, LayoutInflater would return the parent rather than the inflated layout, and bind needs
    // the inflated layout itself.
    View root = inflater.inflate(R.layout.hh_state_detection_item_low_rate_and_hight_refuse_panel_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowRateRefusePanelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and lands on the throw below it. Control can
    // only leave the block normally through that return, so the throw runs only after a failed
    // lookup.
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first one is reported.
      // For example, if fl_content and tx_title are both absent, the message names fl_content.
      id = R.id.fl_content;
      // findChildViewById searches only beneath rootView, by calling findViewById on each of its
      // children. An id on rootView itself never matches, and a rootView that is not a ViewGroup
      // makes every lookup return null, so fl_content is reported.
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.head_bg;
      View headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.head_img;
      // The lookup's return type is inferred from this variable. A view that has the head_img id
      // but is not a NetImageView therefore throws ClassCastException here instead of producing
      // the missing-view message.
      NetImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      NetImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      NetImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_content_bottom;
      LinearLayout llContentBottom = ViewBindings.findChildViewById(rootView, id);
      if (llContentBottom == null) {
        break missingId;
      }

      id = R.id.ll_detail_content_one;
      LinearLayout llDetailContentOne = ViewBindings.findChildViewById(rootView, id);
      if (llDetailContentOne == null) {
        break missingId;
      }

      id = R.id.ll_detail_content_two;
      LinearLayout llDetailContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailContentTwo == null) {
        break missingId;
      }

      id = R.id.tx_bottom_content;
      KfTextView txBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (txBottomContent == null) {
        break missingId;
      }

      id = R.id.tx_bottom_see;
      KfTextView txBottomSee = ViewBindings.findChildViewById(rootView, id);
      if (txBottomSee == null) {
        break missingId;
      }

      id = R.id.tx_content;
      KfTextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_data_content;
      KfTextView txDataContent = ViewBindings.findChildViewById(rootView, id);
      if (txDataContent == null) {
        break missingId;
      }

      id = R.id.tx_data_content_two_left;
      KfTextView txDataContentTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (txDataContentTwoLeft == null) {
        break missingId;
      }

      id = R.id.tx_data_content_two_right;
      KfTextView txDataContentTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (txDataContentTwoRight == null) {
        break missingId;
      }

      id = R.id.tx_data_first;
      KfTextView txDataFirst = ViewBindings.findChildViewById(rootView, id);
      if (txDataFirst == null) {
        break missingId;
      }

      id = R.id.tx_data_last;
      KfTextView txDataLast = ViewBindings.findChildViewById(rootView, id);
      if (txDataLast == null) {
        break missingId;
      }

      id = R.id.tx_data_title;
      KfTextView txDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (txDataTitle == null) {
        break missingId;
      }

      id = R.id.tx_data_title_two_left;
      KfTextView txDataTitleTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (txDataTitleTwoLeft == null) {
        break missingId;
      }

      id = R.id.tx_data_title_two_right;
      KfTextView txDataTitleTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (txDataTitleTwoRight == null) {
        break missingId;
      }

      id = R.id.tx_data_two_left;
      KfTextView txDataTwoLeft = ViewBindings.findChildViewById(rootView, id);
      if (txDataTwoLeft == null) {
        break missingId;
      }

      id = R.id.tx_data_two_left_last;
      KfTextView txDataTwoLeftLast = ViewBindings.findChildViewById(rootView, id);
      if (txDataTwoLeftLast == null) {
        break missingId;
      }

      id = R.id.tx_data_two_right;
      KfTextView txDataTwoRight = ViewBindings.findChildViewById(rootView, id);
      if (txDataTwoRight == null) {
        break missingId;
      }

      id = R.id.tx_data_two_right_last;
      KfTextView txDataTwoRightLast = ViewBindings.findChildViewById(rootView, id);
      if (txDataTwoRightLast == null) {
        break missingId;
      }

      id = R.id.tx_title;
      KfTextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // The unchecked cast means a root that is not a ConstraintLayout fails with
      // ClassCastException, even when all twenty-four children were found.
      return new LowRateRefusePanelItemBinding((ConstraintLayout) rootView, flContent, headBg,
          headImg, ivIcon, ivMore, llContentBottom, llDetailContentOne, llDetailContentTwo,
          txBottomContent, txBottomSee, txContent, txDataContent, txDataContentTwoLeft,
          txDataContentTwoRight, txDataFirst, txDataLast, txDataTitle, txDataTitleTwoLeft,
          txDataTitleTwoRight, txDataTwoLeft, txDataTwoLeftLast, txDataTwoRight, txDataTwoRightLast,
          txTitle);
    }
    // getResourceName returns the full package:type/entry form, so a missing tx_title is reported
    // as package:id/tx_title. It throws Resources.NotFoundException instead if the id has no name
    // in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
