/*
 * Gives typed access to a switch item layout rooted in a LinearLayout with twelve required
 * children. They include a KfToggleView, three KfTextView labels, a NetImageView, an
 * AppCompatImageView, a TagView, a ViewPager, two LinearLayouts, a ConstraintLayout and a plain
 * divider View. inflate builds the layout and passes its root to bind, which looks up every child
 * by id in a fixed order. The binding is constructed only when all twelve are present. Otherwise
 * the first missing id stops the remaining lookups and is reported by resource name in a
 * NullPointerException.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.KfToggleView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.business.core.broadorder.view.view.TagView;

public final class ModeSettingsSwitchItemBinding implements ViewBinding {
  /**
   * The same object that bind received as rootView and that getRoot returns; the other twelve
   * fields are views found beneath it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final ConstraintLayout mClSlideItem;

  @NonNull
  public final KfToggleView modeSettingSwitch;

  @NonNull
  public final KfTextView modeSettingSwitchBtnTagTv;

  @NonNull
  public final KfTextView modeSettingSwitchDescTv;

  @NonNull
  public final NetImageView modeSettingSwitchRecommendIv;

  @NonNull
  public final AppCompatImageView modeSettingSwitchTitleIv;

  @NonNull
  public final KfTextView modeSettingSwitchTitleTv;

  @NonNull
  public final TagView modeSettingSwitchTvTag;

  /**
   * Typed only as View, so a divider of any view class satisfies this field.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores the references; bind does all lookup and checking before calling it, in the same
   * order as these parameters.
   */
  public ModeSettingsSwitchItemBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout indicatorLayout, @NonNull LinearLayout llTitleContainer,
      @NonNull ConstraintLayout mClSlideItem, @NonNull KfToggleView modeSettingSwitch,
      @NonNull KfTextView modeSettingSwitchBtnTagTv, @NonNull KfTextView modeSettingSwitchDescTv,
      @NonNull NetImageView modeSettingSwitchRecommendIv,
      @NonNull AppCompatImageView modeSettingSwitchTitleIv,
      @NonNull KfTextView modeSettingSwitchTitleTv, @NonNull TagView modeSettingSwitchTvTag,
      @NonNull View vDivider, @NonNull ViewPager viewPager) {
    this.root = root;
    this.indicatorLayout = indicatorLayout;
    this.llTitleContainer = llTitleContainer;
    this.mClSlideItem = mClSlideItem;
    this.modeSettingSwitch = modeSettingSwitch;
    this.modeSettingSwitchBtnTagTv = modeSettingSwitchBtnTagTv;
    this.modeSettingSwitchDescTv = modeSettingSwitchDescTv;
    this.modeSettingSwitchRecommendIv = modeSettingSwitchRecommendIv;
    this.modeSettingSwitchTitleIv = modeSettingSwitchTitleIv;
    this.modeSettingSwitchTitleTv = modeSettingSwitchTitleTv;
    this.modeSettingSwitchTvTag = modeSettingSwitchTvTag;
    this.vDivider = vDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ModeSettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there is nothing to attach to, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeSettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params for the root. Attachment
    // is done by addView instead, so bind gets the item root rather than the parent. If
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeSettingsSwitchItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Example: if indicatorLayout and ll_title_container are found but mCl_slide_item is not, the
    // break leaves id at R.id.mCl_slide_item and none of the nine later lookups run.
    missingId: {
      id = R.id.indicatorLayout;
      // A null result here means only that no view with this id exists. A view of the wrong class
      // does not reach the break, because the generic return value fails at this assignment with
      // ClassCastException.
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.mCl_slide_item;
      ConstraintLayout mClSlideItem = ViewBindings.findChildViewById(rootView, id);
      if (mClSlideItem == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch;
      KfToggleView modeSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitch == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_btn_tag_tv;
      KfTextView modeSettingSwitchBtnTagTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchBtnTagTv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_desc_tv;
      KfTextView modeSettingSwitchDescTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchDescTv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_recommend_iv;
      NetImageView modeSettingSwitchRecommendIv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchRecommendIv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_title_iv;
      AppCompatImageView modeSettingSwitchTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchTitleIv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_title_tv;
      KfTextView modeSettingSwitchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchTitleTv == null) {
        break missingId;
      }

      id = R.id.mode_setting_switch_tv_tag;
      TagView modeSettingSwitchTvTag = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingSwitchTvTag == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ModeSettingsSwitchItemBinding((LinearLayout) rootView, indicatorLayout,
          llTitleContainer, mClSlideItem, modeSettingSwitch, modeSettingSwitchBtnTagTv,
          modeSettingSwitchDescTv, modeSettingSwitchRecommendIv, modeSettingSwitchTitleIv,
          modeSettingSwitchTitleTv, modeSettingSwitchTvTag, vDivider, viewPager);
    }
    // getResourceName returns the id in package:type/entry form. For example, a missing pager
    // gives a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
