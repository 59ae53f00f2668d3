/*
 * Wraps the start-off button layout as a ViewBinding over a FrameLayout root, exposing nine child
 * views of mixed types, from ConstraintLayout containers to a LottieAnimationView and a
 * StartOffAnimView. inflate builds the tree and hands it to bind, which resolves each child by id
 * and throws on the first missing one. All fields are final and set once in the constructor, so a
 * binding always refers to one inflated tree.
 */
package ui;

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

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.StartOffAnimView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class StartOffBtnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout homeGuideErvice;

  @NonNull
  public final NetImageView homeGuideServiceImg;

  @NonNull
  public final KfTextView homeGuideServiceText;

  /**
   * The binding only holds this reference; nothing here starts, stops or configures the animation.
   */
  @NonNull
  public final LottieAnimationView homeLottieView;

  @NonNull
  public final StartOffAnimView homeStartOffAnimView;

  @NonNull
  public final LinearLayout homeStartOffBtn;

  @NonNull
  public final KfTextView homeStartOffBtnSubTxt;

  @NonNull
  public final KfTextView homeStartOffBtnTxt;

  @NonNull
  public final ConstraintLayout mCl;

  /**
   * Stores views already resolved by bind without checking them; callers using it directly must
   * pass non-null views that belong to this layout.
   */
  public StartOffBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout homeGuideErvice, @NonNull NetImageView homeGuideServiceImg,
      @NonNull KfTextView homeGuideServiceText, @NonNull LottieAnimationView homeLottieView,
      @NonNull StartOffAnimView homeStartOffAnimView, @NonNull LinearLayout homeStartOffBtn,
      @NonNull KfTextView homeStartOffBtnSubTxt, @NonNull KfTextView homeStartOffBtnTxt,
      @NonNull ConstraintLayout mCl) {
    this.rootView = rootView;
    this.homeGuideErvice = homeGuideErvice;
    this.homeGuideServiceImg = homeGuideServiceImg;
    this.homeGuideServiceText = homeGuideServiceText;
    this.homeLottieView = homeLottieView;
    this.homeStartOffAnimView = homeStartOffAnimView;
    this.homeStartOffBtn = homeStartOffBtn;
    this.homeStartOffBtnSubTxt = homeStartOffBtnSubTxt;
    this.homeStartOffBtnTxt = homeStartOffBtnTxt;
    this.mCl = mCl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartOffBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartOffBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives layout params of its type while false keeps the layout root as the
    // result; the separate addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hh_home_layout_start_off_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartOffBtnBinding bind(@NonNull View rootView) {
    // On the first missing child view, fail with its resource name.
    int id;
    missingId: {
      // Nine lookups run in field order, home_guide_ervice first and mCl last; if several children
      // are missing, only the earliest in that order is reported.
      ConstraintLayout homeGuideErvice = ViewBindings.findChildViewById(rootView, R.id.home_guide_ervice);
      if (homeGuideErvice == null) {
        id = R.id.home_guide_ervice;
        break missingId;
      }

      NetImageView homeGuideServiceImg = ViewBindings.findChildViewById(rootView, R.id.home_guide_service_img);
      if (homeGuideServiceImg == null) {
        id = R.id.home_guide_service_img;
        break missingId;
      }

      KfTextView homeGuideServiceText = ViewBindings.findChildViewById(rootView, R.id.home_guide_service_text);
      if (homeGuideServiceText == null) {
        id = R.id.home_guide_service_text;
        break missingId;
      }

      // findChildViewById is generic, so the local's declared type fixes the cast; a view with
      // this id that is not a LottieAnimationView throws ClassCastException instead of reaching
      // the null check.
      LottieAnimationView homeLottieView = ViewBindings.findChildViewById(rootView, R.id.home_lottie_view);
      if (homeLottieView == null) {
        id = R.id.home_lottie_view;
        break missingId;
      }

      StartOffAnimView homeStartOffAnimView = ViewBindings.findChildViewById(rootView, R.id.home_start_off_anim_view);
      if (homeStartOffAnimView == null) {
        id = R.id.home_start_off_anim_view;
        break missingId;
      }

      LinearLayout homeStartOffBtn = ViewBindings.findChildViewById(rootView, R.id.home_start_off_btn);
      if (homeStartOffBtn == null) {
        id = R.id.home_start_off_btn;
        break missingId;
      }

      KfTextView homeStartOffBtnSubTxt = ViewBindings.findChildViewById(rootView, R.id.home_start_off_btn_sub_txt);
      if (homeStartOffBtnSubTxt == null) {
        id = R.id.home_start_off_btn_sub_txt;
        break missingId;
      }

      KfTextView homeStartOffBtnTxt = ViewBindings.findChildViewById(rootView, R.id.home_start_off_btn_txt);
      if (homeStartOffBtnTxt == null) {
        id = R.id.home_start_off_btn_txt;
        break missingId;
      }

      ConstraintLayout mCl = ViewBindings.findChildViewById(rootView, R.id.mCl);
      if (mCl == null) {
        id = R.id.mCl;
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, so every @NonNull field of the new
      // binding holds a real view.
      return new StartOffBtnBinding((FrameLayout) rootView, homeGuideErvice, homeGuideServiceImg,
          homeGuideServiceText, homeLottieView, homeStartOffAnimView, homeStartOffBtn,
          homeStartOffBtnSubTxt, homeStartOffBtnTxt, mCl);
    }
    // Example: if only home_start_off_btn_txt is missing, id holds R.id.home_start_off_btn_txt and
    // the message ends with that entry's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
