/*
 * Binds the mode setting screen layout: a RelativeLayout root with eight required descendants,
 * namely a back image, a title bar, a scroll view, a content LinearLayout, a save text, and a tips
 * container with an image and a text. inflate creates the tree from the fragment layout resource
 * and passes the root to bind. bind looks the eight views up in a fixed order and either returns a
 * binding with every field set or throws on the first absent one. Nothing here sets text,
 * listeners or visibility; the returned object only carries references.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class ModeSettingFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView modeSettingBack;

  @NonNull
  public final LinearLayout modeSettingLayout;

  @NonNull
  public final ScrollView modeSettingScrollview;

  @NonNull
  public final KfTextView orderSettingSaveSetting;

  @NonNull
  public final NetImageView orderSettingTipsImg;

  @NonNull
  public final KfTextView orderSettingTipsText;

  @NonNull
  public final ConstraintLayout orderSettingTipsView;

  @NonNull
  public final RelativeLayout orderSettingTitleBar;

  /**
   * Stores the root and the eight children exactly as given, with no checks; bind is the caller
   * that ensures each one is present.
   */
  public ModeSettingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView modeSettingBack, @NonNull LinearLayout modeSettingLayout,
      @NonNull ScrollView modeSettingScrollview, @NonNull KfTextView orderSettingSaveSetting,
      @NonNull NetImageView orderSettingTipsImg, @NonNull KfTextView orderSettingTipsText,
      @NonNull ConstraintLayout orderSettingTipsView,
      @NonNull RelativeLayout orderSettingTitleBar) {
    this.rootView = rootView;
    this.modeSettingBack = modeSettingBack;
    this.modeSettingLayout = modeSettingLayout;
    this.modeSettingScrollview = modeSettingScrollview;
    this.orderSettingSaveSetting = orderSettingSaveSetting;
    this.orderSettingTipsImg = orderSettingTipsImg;
    this.orderSettingTipsText = orderSettingTipsText;
    this.orderSettingTipsView = orderSettingTipsView;
    this.orderSettingTitleBar = orderSettingTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that inflate produced, or the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ModeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true the root is added to parent
    // afterwards, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.hh_modesettings_fragment_mode_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeSettingFragmentBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups search below the root, so a root that itself carries one of these ids does not
      // satisfy that lookup.
      id = R.id.mode_setting_back;
      AppCompatImageView modeSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingBack == null) {
        break missingId;
      }

      id = R.id.mode_setting_layout;
      LinearLayout modeSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingLayout == null) {
        break missingId;
      }

      id = R.id.mode_setting_scrollview;
      ScrollView modeSettingScrollview = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingScrollview == null) {
        break missingId;
      }

      id = R.id.order_setting_save_setting;
      KfTextView orderSettingSaveSetting = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingSaveSetting == null) {
        break missingId;
      }

      id = R.id.order_setting_tips_img;
      NetImageView orderSettingTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingTipsImg == null) {
        break missingId;
      }

      id = R.id.order_setting_tips_text;
      KfTextView orderSettingTipsText = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingTipsText == null) {
        break missingId;
      }

      id = R.id.order_setting_tips_view;
      // Each result is cast to the field's declared type, so a view with this id that is not a
      // ConstraintLayout fails with a ClassCastException rather than being reported as missing.
      ConstraintLayout orderSettingTipsView = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingTipsView == null) {
        break missingId;
      }

      id = R.id.order_setting_title_bar;
      RelativeLayout orderSettingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (orderSettingTitleBar == null) {
        break missingId;
      }

      return new ModeSettingFragmentBinding((RelativeLayout) rootView, modeSettingBack,
          modeSettingLayout, modeSettingScrollview, orderSettingSaveSetting, orderSettingTipsImg,
          orderSettingTipsText, orderSettingTipsView, orderSettingTitleBar);
    }
    // id holds the last lookup tried; for instance, if only order_setting_title_bar is missing,
    // all seven earlier lookups succeed and the message names that id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
