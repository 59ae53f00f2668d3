package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantHotspotRecommendLabelsView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantHotspotSupplyDemandView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Binds a layout whose children are merged directly into the supplied parent, so rootView is the
 * parent itself, not an inflated child.
 */
public final class AiAssistantHotspotInfoBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final KfTextView hhAiAssistantHotspotAddress;
    @NonNull
    public final LinearLayout hhAiAssistantHotspotAddressRow;
    @NonNull
    public final AIAssistantHotspotRecommendLabelsView hhAiAssistantHotspotRecommendLabels;
    @NonNull
    public final AIAssistantHotspotSupplyDemandView hhAiAssistantHotspotSupplyDemand;

    public AiAssistantHotspotInfoBinding(@NonNull View view, @NonNull KfTextView kfTextView, @NonNull LinearLayout linearLayout, @NonNull AIAssistantHotspotRecommendLabelsView aIAssistantHotspotRecommendLabelsView, @NonNull AIAssistantHotspotSupplyDemandView aIAssistantHotspotSupplyDemandView) {
        this.rootView = view;
        this.hhAiAssistantHotspotAddress = kfTextView;
        this.hhAiAssistantHotspotAddressRow = linearLayout;
        this.hhAiAssistantHotspotRecommendLabels = aIAssistantHotspotRecommendLabelsView;
        this.hhAiAssistantHotspotSupplyDemand = aIAssistantHotspotSupplyDemandView;
    }

    @NonNull
    public static AiAssistantHotspotInfoBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // A null parent throws a NullPointerException naming parent before inflation is attempted.
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated children to viewGroup, which is then
            // searched as the root.
            layoutInflater.inflate(R.layout.hh_ai_assistant_view_hotspot_info, viewGroup);
            // Binding the parent means the views are looked up among the parent's descendants.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantHotspotInfoBinding bind(@NonNull View view) {
        // i is updated before each lookup so the exception reports the first missing ID.
        int i = R.id.hh_ai_assistant_hotspot_address;
        KfTextView kfTextView = (KfTextView) ViewBindings.findChildViewById(view, i);
        if (kfTextView != null) {
            i = R.id.hh_ai_assistant_hotspot_address_row;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.hh_ai_assistant_hotspot_recommend_labels;
                AIAssistantHotspotRecommendLabelsView aIAssistantHotspotRecommendLabelsView = (AIAssistantHotspotRecommendLabelsView) ViewBindings.findChildViewById(view, i);
                if (aIAssistantHotspotRecommendLabelsView != null) {
                    i = R.id.hh_ai_assistant_hotspot_supply_demand;
                    AIAssistantHotspotSupplyDemandView aIAssistantHotspotSupplyDemandView = (AIAssistantHotspotSupplyDemandView) ViewBindings.findChildViewById(view, i);
                    if (aIAssistantHotspotSupplyDemandView != null) {
                        // view is kept as rootView unchanged, with no cast, since the parent can
                        // be any View type.
                        return new AiAssistantHotspotInfoBinding(view, kfTextView, linearLayout, aIAssistantHotspotRecommendLabelsView, aIAssistantHotspotSupplyDemandView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
