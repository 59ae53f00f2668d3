/*
 * Binds a limit item: bind finds the SettingBox content view, the title image, the title
 * RelativeLayout and the title text view, then keeps them with the LinearLayout root. inflate
 * creates the limit item layout detached and, when asked, adds it to a parent before binding. Four
 * lookups run in a fixed order, and the first failure stops binding with a NullPointerException
 * naming that id.
 */
package lj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.view.widgets.SettingBox;
import com.didi.sdk.tools.widgets.KfTextView;

public final class LimitItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingBox modeSettingLimitContentTv;

  @NonNull
  public final AppCompatImageView modeSettingLimitTitleIv;

  @NonNull
  public final RelativeLayout modeSettingLimitTitleLayout;

  @NonNull
  public final KfTextView modeSettingLimitTitleTv;

  public LimitItemBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBox modeSettingLimitContentTv,
      @NonNull AppCompatImageView modeSettingLimitTitleIv,
      @NonNull RelativeLayout modeSettingLimitTitleLayout,
      @NonNull KfTextView modeSettingLimitTitleTv) {
    this.rootView = rootView;
    this.modeSettingLimitContentTv = modeSettingLimitContentTv;
    this.modeSettingLimitTitleIv = modeSettingLimitTitleIv;
    this.modeSettingLimitTitleLayout = modeSettingLimitTitleLayout;
    this.modeSettingLimitTitleTv = modeSettingLimitTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new root rather than parent because attachToRoot is false; attaching through
    // addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.hh_modesettings_layout_limit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitItemBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id when the block is left early
    int id;
    missingId: {
      id = R.id.mode_setting_limit_content_tv;
      SettingBox modeSettingLimitContentTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingLimitContentTv == null) {
        break missingId;
      }

      id = R.id.mode_setting_limit_title_iv;
      AppCompatImageView modeSettingLimitTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingLimitTitleIv == null) {
        break missingId;
      }

      // The title layout is looked up by its own id; bind does not check that the title image and
      // text sit inside it.
      id = R.id.mode_setting_limit_title_layout;
      RelativeLayout modeSettingLimitTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingLimitTitleLayout == null) {
        break missingId;
      }

      id = R.id.mode_setting_limit_title_tv;
      KfTextView modeSettingLimitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modeSettingLimitTitleTv == null) {
        break missingId;
      }

      // Only reached after all four lookups return non-null; the cast then requires the layout
      // root to be a LinearLayout, or it throws ClassCastException.
      return new LimitItemBinding((LinearLayout) rootView, modeSettingLimitContentTv,
          modeSettingLimitTitleIv, modeSettingLimitTitleLayout, modeSettingLimitTitleTv);
    }
    // Example: if only mode_setting_limit_title_tv is absent, the three earlier lookups pass and
    // id ends as that id, which getResourceName turns into the full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
