/*
 * Wraps the received text message layout, whose only view is a KfTextView root. rootView and
 * hhAiAssistantReceivedText are the same object. inflate inflates the layout, optionally attaches
 * it and then binds the root.
 */
package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class AiAssistantReceivedTextBinding implements ViewBinding {
    @NonNull
    public final KfTextView rootView;
    @NonNull
    public final KfTextView hhAiAssistantReceivedText;

    public AiAssistantReceivedTextBinding(@NonNull KfTextView rootView, @NonNull KfTextView hhAiAssistantReceivedText) {
        this.rootView = rootView;
        this.hhAiAssistantReceivedText = hhAiAssistantReceivedText;
    }

    @NonNull
    public static AiAssistantReceivedTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent and no parent-generated layout parameters.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public KfTextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantReceivedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching is left to the attachToParent flag.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_received_text_message, parent, false);
        // Setting attachToParent to true with a null parent throws NullPointerException at
        // addView, after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAssistantReceivedTextBinding bind(@NonNull View view) {
        // A null view fails with the message "rootView"; a root that is not a KfTextView throws
        // ClassCastException.
        if (view != null) {
            KfTextView hhAiAssistantReceivedText = (KfTextView) view;
            // One view fills both fields.
            return new AiAssistantReceivedTextBinding(hhAiAssistantReceivedText, hhAiAssistantReceivedText);
        }
        throw new NullPointerException("rootView");
    }
}
