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

/**
 * Binds the card message layout; hhAiAssistantCardRoot and rootView are the same LinearLayout, the
 * layout's root.
 */
public final class AiAssistantCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout hhAiAssistantCardButtons;
    @NonNull
    public final KfTextView hhAiAssistantCardContent;
    @NonNull
    public final KfTextView hhAiAssistantCardFirstButton;
    @NonNull
    public final LinearLayout hhAiAssistantCardHotspotContainer;
    @NonNull
    public final LinearLayout hhAiAssistantCardRoot;
    @NonNull
    public final KfTextView hhAiAssistantCardSecondButton;
    @NonNull
    public final KfTextView hhAiAssistantCardTitle;

    public AiAssistantCardBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull KfTextView kfTextView, @NonNull KfTextView kfTextView2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull KfTextView kfTextView3, @NonNull KfTextView kfTextView4) {
        this.rootView = linearLayout;
        this.hhAiAssistantCardButtons = linearLayout2;
        this.hhAiAssistantCardContent = kfTextView;
        this.hhAiAssistantCardFirstButton = kfTextView2;
        this.hhAiAssistantCardHotspotContainer = linearLayout3;
        this.hhAiAssistantCardRoot = linearLayout4;
        this.hhAiAssistantCardSecondButton = kfTextView3;
        this.hhAiAssistantCardTitle = kfTextView4;
    }

    @NonNull
    public static AiAssistantCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; attachment follows only when z is true.
        View inflate = layoutInflater.inflate(R.layout.hh_ai_assistant_view_card_message, viewGroup, false);
        // Requires viewGroup to be non-null when z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiAssistantCardBinding bind(@NonNull View view) {
        LinearLayout linearLayout;
        // Children are looked up in a fixed order and i always holds the current ID, so the
        // exception names the first one absent.
        int i = R.id.hh_ai_assistant_card_buttons;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout2 != null) {
            i = R.id.hh_ai_assistant_card_content;
            KfTextView kfTextView = (KfTextView) ViewBindings.findChildViewById(view, i);
            if (kfTextView != null) {
                i = R.id.hh_ai_assistant_card_first_button;
                KfTextView kfTextView2 = (KfTextView) ViewBindings.findChildViewById(view, i);
                if (kfTextView2 != null) {
                    i = R.id.hh_ai_assistant_card_hotspot_container;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout3 != null) {
                        // The root is cast here, after four successful lookups; a non-LinearLayout
                        // root throws ClassCastException even though later children might be
                        // missing.
                        linearLayout = (LinearLayout) view;
                        i = R.id.hh_ai_assistant_card_second_button;
                        KfTextView kfTextView3 = (KfTextView) ViewBindings.findChildViewById(view, i);
                        if (kfTextView3 != null) {
                            i = R.id.hh_ai_assistant_card_title;
                            KfTextView kfTextView4 = (KfTextView) ViewBindings.findChildViewById(view, i);
                            if (kfTextView4 != null) {
                                // linearLayout is passed twice: once as rootView and once as
                                // hhAiAssistantCardRoot.
                                return new AiAssistantCardBinding(linearLayout, linearLayout2, kfTextView, kfTextView2, linearLayout3, linearLayout, kfTextView3, kfTextView4);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message resolves i to its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
