/*
 * Wraps the hotspot supply-demand layout, whose root is itself the FlowLayout. Both fields hold
 * that one object, and bind does no child lookup.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.FlowLayout;

public final class AiAssistantHotspotSupplyDemandBinding implements ViewBinding {
    @NonNull
    public final FlowLayout rootView;
    @NonNull
    public final FlowLayout hhAiAssistantHotspotSupplyDemandFlow;

    public AiAssistantHotspotSupplyDemandBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout hhAiAssistantHotspotSupplyDemandFlow) {
        this.rootView = rootView;
        this.hhAiAssistantHotspotSupplyDemandFlow = hhAiAssistantHotspotSupplyDemandFlow;
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding inflate(@NonNull LayoutInflater inflater) {
        // The result's root has no parent and no parent-generated layout parameters.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public FlowLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Even unattached, a non-null parent supplies the layout parameters for the inflated root.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_hotspot_supply_demand, parent, false);
        // Passing attachToParent true with a null parent throws in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding bind(@NonNull View view) {
        // A null view fails with the message "rootView"; a non-FlowLayout view throws
        // ClassCastException at the cast.
        if (view != null) {
            FlowLayout hhAiAssistantHotspotSupplyDemandFlow = (FlowLayout) view;
            // The same instance fills both fields.
            return new AiAssistantHotspotSupplyDemandBinding(hhAiAssistantHotspotSupplyDemandFlow, hhAiAssistantHotspotSupplyDemandFlow);
        }
        throw new NullPointerException("rootView");
    }
}
