package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * The layout's root is itself the text view, so rootView and hhAiAssistantReceivedText are the
 * same object.
 */
public final class AiAssistantReceivedTextBinding implements ViewBinding {
    @NonNull
    public final KfTextView rootView;
    @NonNull
    public final KfTextView hhAiAssistantReceivedText;

    public AiAssistantReceivedTextBinding(@NonNull KfTextView kfTextView, @NonNull KfTextView kfTextView2) {
        this.rootView = kfTextView;
        this.hhAiAssistantReceivedText = kfTextView2;
    }

    @NonNull
    public static AiAssistantReceivedTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public KfTextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantReceivedTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached; attaching is left to the z flag.
        View inflate = layoutInflater.inflate(R.layout.hh_ai_assistant_view_received_text_message, viewGroup, false);
        // Requires a non-null viewGroup when z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiAssistantReceivedTextBinding bind(@NonNull View view) {
        // A null view throws a NullPointerException naming rootView instead of failing in the
        // cast.
        if (view != null) {
            // The root must be a KfTextView; it is passed for both fields.
            KfTextView kfTextView = (KfTextView) view;
            return new AiAssistantReceivedTextBinding(kfTextView, kfTextView);
        }
        throw new NullPointerException("rootView");
    }
}
