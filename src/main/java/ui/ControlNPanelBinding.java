/*
 * Binds the bottom panel layout, whose root is a FrameLayout, to an object holding its five child
 * views (four custom widgets and a RelativeLayout) as final fields. Both inflate overloads inflate
 * the panel layout and pass the root to bind. bind finds each child by id in field order and
 * constructs the binding only when none is missing; otherwise it throws. getRoot returns the
 * FrameLayout so the caller can place the whole panel in its own hierarchy.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeCyborgBtnView;
import com.didi.sdk.business.core.home.component.widgets.bottom.HomeV2ModelSettingsBtnView;
import com.didi.sdk.business.core.home.component.widgets.bottom.StartOffBtn;
import com.didi.sdk.business.core.home.component.widgets.listen.HomeV2ListenAssistantCardView;

public final class ControlNPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HomeCyborgBtnView cyborgBtn;

  @NonNull
  public final HomeV2ModelSettingsBtnView homeModelSettingsBtn;

  @NonNull
  public final HomeV2ListenAssistantCardView listenAssistantCardView;

  @NonNull
  public final RelativeLayout operationView;

  @NonNull
  public final StartOffBtn startOffBtn;

  /**
   * Keeps the references exactly as passed; bind supplies them only after its null checks.
   */
  public ControlNPanelBinding(@NonNull FrameLayout rootView,
      @NonNull HomeCyborgBtnView cyborgBtn,
      @NonNull HomeV2ModelSettingsBtnView homeModelSettingsBtn,
      @NonNull HomeV2ListenAssistantCardView listenAssistantCardView,
      @NonNull RelativeLayout operationView, @NonNull StartOffBtn startOffBtn) {
    this.rootView = rootView;
    this.cyborgBtn = cyborgBtn;
    this.homeModelSettingsBtn = homeModelSettingsBtn;
    this.listenAssistantCardView = listenAssistantCardView;
    this.operationView = operationView;
    this.startOffBtn = startOffBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlNPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the root has no container to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlNPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the panel root itself and not the parent; the
    // parent only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.hh_home_layout_control_n_panel, parent, false);
    // Attaching happens here instead, and a null parent combined with attachToParent true ends in
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlNPanelBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cyborg_btn;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when no view carries the id.
      HomeCyborgBtnView cyborgBtn = ViewBindings.findChildViewById(rootView, id);
      if (cyborgBtn == null) {
        break missingId;
      }

      id = R.id.home_model_settings_btn;
      HomeV2ModelSettingsBtnView homeModelSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeModelSettingsBtn == null) {
        break missingId;
      }

      id = R.id.listen_assistant_card_view;
      HomeV2ListenAssistantCardView listenAssistantCardView = ViewBindings.findChildViewById(rootView, id);
      if (listenAssistantCardView == null) {
        break missingId;
      }

      id = R.id.operation_view;
      // The generic result is cast at assignment to the declared type, so a view with this id that
      // is not a RelativeLayout raises ClassCastException rather than the missing-view error.
      RelativeLayout operationView = ViewBindings.findChildViewById(rootView, id);
      if (operationView == null) {
        break missingId;
      }

      id = R.id.start_off_btn;
      StartOffBtn startOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (startOffBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The FrameLayout cast requires the
      // layout root to be of that type.
      return new ControlNPanelBinding((FrameLayout) rootView, cyborgBtn, homeModelSettingsBtn,
          listenAssistantCardView, operationView, startOffBtn);
    }
    // id holds the value of the lookup that failed. For example, when the first four lookups
    // succeed and the fifth does not, it holds start_off_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
