/*
 * Binds the hotspot info layout by inflating its views straight into a caller-supplied parent and
 * then searching that parent. The parent therefore becomes rootView. bind resolves four children
 * in a fixed order and throws a NullPointerException naming the first one that is absent. No
 * inflate variant returns a detached copy.
 */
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

public final class AiAssistantHotspotInfoBinding implements ViewBinding {
    /**
     * Holds the view handed to bind; after inflate this is the caller's parent ViewGroup, not a
     * view defined by the layout.
     */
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

    /**
     * Assigns references unchecked; non-null values come from bind.
     */
    public AiAssistantHotspotInfoBinding(@NonNull View rootView, @NonNull KfTextView hhAiAssistantHotspotAddress, @NonNull LinearLayout hhAiAssistantHotspotAddressRow, @NonNull AIAssistantHotspotRecommendLabelsView hhAiAssistantHotspotRecommendLabels, @NonNull AIAssistantHotspotSupplyDemandView hhAiAssistantHotspotSupplyDemand) {
        this.rootView = rootView;
        this.hhAiAssistantHotspotAddress = hhAiAssistantHotspotAddress;
        this.hhAiAssistantHotspotAddressRow = hhAiAssistantHotspotAddressRow;
        this.hhAiAssistantHotspotRecommendLabels = hhAiAssistantHotspotRecommendLabels;
        this.hhAiAssistantHotspotSupplyDemand = hhAiAssistantHotspotSupplyDemand;
    }

    @NonNull
    public static AiAssistantHotspotInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The runtime check makes a null parent fail with the message "parent" before anything is
        // inflated.
        if (parent != null) {
            // The two-argument inflate attaches the inflated children to parent, which is then
            // searched as the root.
            inflater.inflate(R.layout.hh_ai_assistant_view_hotspot_info, parent);
            // Because bind receives parent, getRoot on the result returns the caller's own
            // ViewGroup.
            return bind(parent);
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
        // id is updated before each lookup so the exception reports the first missing ID.
        int id = R.id.hh_ai_assistant_hotspot_address;
        // A child with this ID but another view type throws ClassCastException instead of the
        // missing-view error.
        KfTextView hhAiAssistantHotspotAddress = (KfTextView) ViewBindings.findChildViewById(view, id);
        if (hhAiAssistantHotspotAddress != null) {
            id = R.id.hh_ai_assistant_hotspot_address_row;
            LinearLayout hhAiAssistantHotspotAddressRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (hhAiAssistantHotspotAddressRow != null) {
                id = R.id.hh_ai_assistant_hotspot_recommend_labels;
                AIAssistantHotspotRecommendLabelsView hhAiAssistantHotspotRecommendLabels = (AIAssistantHotspotRecommendLabelsView) ViewBindings.findChildViewById(view, id);
                if (hhAiAssistantHotspotRecommendLabels != null) {
                    id = R.id.hh_ai_assistant_hotspot_supply_demand;
                    AIAssistantHotspotSupplyDemandView hhAiAssistantHotspotSupplyDemand = (AIAssistantHotspotSupplyDemandView) ViewBindings.findChildViewById(view, id);
                    if (hhAiAssistantHotspotSupplyDemand != null) {
                        // view is passed through without a cast, so any View type is accepted as
                        // the root.
                        return new AiAssistantHotspotInfoBinding(view, hhAiAssistantHotspotAddress, hhAiAssistantHotspotAddressRow, hhAiAssistantHotspotRecommendLabels, hhAiAssistantHotspotSupplyDemand);
                    }
                }
            }
        }
        // For example, if the address and address row are found but the labels view is missing, id
        // still holds the labels ID, and the supply-demand view is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
