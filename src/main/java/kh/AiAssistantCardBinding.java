/*
 * Binds the card message layout to typed fields. inflate builds the layout, may attach it, and
 * then hands the root to bind. bind checks six children by ID in a fixed order and casts the root
 * to LinearLayout. It either returns a binding holding every view or throws. The binding only
 * keeps references and adds no behavior to the views.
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

public final class AiAssistantCardBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout instance as hhAiAssistantCardRoot whenever the binding comes
     * from bind.
     */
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

    /**
     * Stores the references as given without checking them; bind is what ensures every argument
     * was found.
     */
    public AiAssistantCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hhAiAssistantCardButtons, @NonNull KfTextView hhAiAssistantCardContent, @NonNull KfTextView hhAiAssistantCardFirstButton, @NonNull LinearLayout hhAiAssistantCardHotspotContainer, @NonNull LinearLayout hhAiAssistantCardRoot, @NonNull KfTextView hhAiAssistantCardSecondButton, @NonNull KfTextView hhAiAssistantCardTitle) {
        this.rootView = rootView;
        this.hhAiAssistantCardButtons = hhAiAssistantCardButtons;
        this.hhAiAssistantCardContent = hhAiAssistantCardContent;
        this.hhAiAssistantCardFirstButton = hhAiAssistantCardFirstButton;
        this.hhAiAssistantCardHotspotContainer = hhAiAssistantCardHotspotContainer;
        this.hhAiAssistantCardRoot = hhAiAssistantCardRoot;
        this.hhAiAssistantCardSecondButton = hhAiAssistantCardSecondButton;
        this.hhAiAssistantCardTitle = hhAiAssistantCardTitle;
    }

    /**
     * Gives a binding whose root has no parent and no parent-generated layout parameters.
     */
    @NonNull
    public static AiAssistantCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the outer LinearLayout, which is also exposed as hhAiAssistantCardRoot.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; attachment follows only when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_card_message, parent, false);
        // Requires parent to be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // addView runs before bind, so if a child is missing the view stays attached to parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static AiAssistantCardBinding bind(@NonNull View view) {
        LinearLayout hhAiAssistantCardRoot;
        // Children are looked up in a fixed order and id always holds the current ID, so the
        // exception names the first one absent.
        int id = R.id.hh_ai_assistant_card_buttons;
        // The cast assumes the found child is a LinearLayout; a view of another type throws
        // ClassCastException, not the NullPointerException below.
        LinearLayout hhAiAssistantCardButtons = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (hhAiAssistantCardButtons != null) {
            id = R.id.hh_ai_assistant_card_content;
            KfTextView hhAiAssistantCardContent = (KfTextView) ViewBindings.findChildViewById(view, id);
            if (hhAiAssistantCardContent != null) {
                id = R.id.hh_ai_assistant_card_first_button;
                KfTextView hhAiAssistantCardFirstButton = (KfTextView) ViewBindings.findChildViewById(view, id);
                if (hhAiAssistantCardFirstButton != null) {
                    id = R.id.hh_ai_assistant_card_hotspot_container;
                    LinearLayout hhAiAssistantCardHotspotContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (hhAiAssistantCardHotspotContainer != null) {
                        // The root itself is cast, so a root that is not a LinearLayout throws
                        // ClassCastException here, after the first four lookups have succeeded.
                        hhAiAssistantCardRoot = (LinearLayout) view;
                        id = R.id.hh_ai_assistant_card_second_button;
                        // Checked only after the root cast, so a missing second button is reported
                        // only when the root is a LinearLayout.
                        KfTextView hhAiAssistantCardSecondButton = (KfTextView) ViewBindings.findChildViewById(view, id);
                        if (hhAiAssistantCardSecondButton != null) {
                            id = R.id.hh_ai_assistant_card_title;
                            KfTextView hhAiAssistantCardTitle = (KfTextView) ViewBindings.findChildViewById(view, id);
                            if (hhAiAssistantCardTitle != null) {
                                // hhAiAssistantCardRoot is passed twice: once as rootView and once as
                                // hhAiAssistantCardRoot.
                                return new AiAssistantCardBinding(hhAiAssistantCardRoot, hhAiAssistantCardButtons, hhAiAssistantCardContent, hhAiAssistantCardFirstButton, hhAiAssistantCardHotspotContainer, hhAiAssistantCardRoot, hhAiAssistantCardSecondButton, hhAiAssistantCardTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message resolves id to its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
