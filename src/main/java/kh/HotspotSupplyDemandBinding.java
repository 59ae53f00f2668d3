/*
 * Binds the supply-demand tag layout, a LinearLayout root holding a NetImageView icon and a
 * KfTextView text. inflate builds the tree from
 * R.layout.hh_ai_assistant_view_hotspot_supply_demand_tag and passes it to bind. bind looks up the
 * icon, then the text, and builds the binding only when both are present, otherwise throwing with
 * the missing id's name.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HotspotSupplyDemandBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetImageView hhAiAssistantHotspotSupplyDemandIcon;

  @NonNull
  public final KfTextView hhAiAssistantHotspotSupplyDemandText;

  public HotspotSupplyDemandBinding(@NonNull LinearLayout rootView,
      @NonNull NetImageView hhAiAssistantHotspotSupplyDemandIcon,
      @NonNull KfTextView hhAiAssistantHotspotSupplyDemandText) {
    this.rootView = rootView;
    this.hhAiAssistantHotspotSupplyDemandIcon = hhAiAssistantHotspotSupplyDemandIcon;
    this.hhAiAssistantHotspotSupplyDemandText = hhAiAssistantHotspotSupplyDemandText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotspotSupplyDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotspotSupplyDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params, but the inflater does not attach the tree. The explicit
    // addView below does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hh_ai_assistant_view_hotspot_supply_demand_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotspotSupplyDemandBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The icon is searched first, then the text. If both are missing, the message names the icon,
    // because the block is left before id is set to the text id.
    missingId: {
      id = R.id.hh_ai_assistant_hotspot_supply_demand_icon;
      NetImageView hhAiAssistantHotspotSupplyDemandIcon = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantHotspotSupplyDemandIcon == null) {
        break missingId;
      }

      id = R.id.hh_ai_assistant_hotspot_supply_demand_text;
      KfTextView hhAiAssistantHotspotSupplyDemandText = ViewBindings.findChildViewById(rootView, id);
      if (hhAiAssistantHotspotSupplyDemandText == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new HotspotSupplyDemandBinding((LinearLayout) rootView,
          hhAiAssistantHotspotSupplyDemandIcon, hhAiAssistantHotspotSupplyDemandText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
