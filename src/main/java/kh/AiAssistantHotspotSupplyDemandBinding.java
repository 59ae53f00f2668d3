package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.FlowLayout;

/**
 * The root FlowLayout is also the flow field; both references point to the same view.
 */
public final class AiAssistantHotspotSupplyDemandBinding implements ViewBinding {
    @NonNull
    public final FlowLayout rootView;
    @NonNull
    public final FlowLayout hhAiAssistantHotspotSupplyDemandFlow;

    public AiAssistantHotspotSupplyDemandBinding(@NonNull FlowLayout flowLayout, @NonNull FlowLayout flowLayout2) {
        this.rootView = flowLayout;
        this.hhAiAssistantHotspotSupplyDemandFlow = flowLayout2;
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FlowLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached; the parent, if any, only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.hh_ai_assistant_view_hotspot_supply_demand, viewGroup, false);
        // Passing z true with a null viewGroup throws in addView.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiAssistantHotspotSupplyDemandBinding bind(@NonNull View view) {
        // Null input is reported as a missing rootView before the cast is attempted.
        if (view != null) {
            // The root must be a FlowLayout, used for both fields.
            FlowLayout flowLayout = (FlowLayout) view;
            return new AiAssistantHotspotSupplyDemandBinding(flowLayout, flowLayout);
        }
        throw new NullPointerException("rootView");
    }
}
