package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.ai_assistant.R;

/**
 * Binding class for the AI Assistant Activity layout.
 * This class provides access to the fragment container.
 * The layout contains:
 * - A single FrameLayout container (hh_ai_assistant_fragment_container), which is also the root
 */
public final class AiAssistantActivityBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout hhAiAssistantFragmentContainer;

    /**
     * Both arguments are expected to be the same view, as bind passes them.
     */
    public AiAssistantActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout hhAiAssistantFragmentContainer) {
        this.root = rootView;
        this.hhAiAssistantFragmentContainer = hhAiAssistantFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout resource and binds it to a new AiAssistantActivityBinding instance.
     * The returned binding does not attach to any parent view - the caller must do this
     * explicitly if needed.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @return A new AiAssistantActivityBinding instance with the fragment container accessible
     */
    @NonNull
    public static AiAssistantActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource and binds it to a new AiAssistantActivityBinding instance.
     * If attachToParent is true, the inflated layout will be
     * immediately attached to the parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @param parent Optional parent view to attach the inflated layout to
     * @param attachToParent If true, the inflated layout will be attached to the parent view
     * @return A new AiAssistantActivityBinding instance with the fragment container accessible
     */
    @NonNull
    public static AiAssistantActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with parent used only for layout params. It is added
        // to parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_ai_assistant_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new AiAssistantActivityBinding instance.
     *
     * @param rootView The root view of the inflated layout
     * @return A new AiAssistantActivityBinding instance with the fragment container accessible
     * @throws NullPointerException if rootView is null
     */
    @NonNull
    public static AiAssistantActivityBinding bind(@NonNull View rootView) {
        // This explicit check runs before the cast. A null rootView fails here with the message
        // "rootView" rather than inside the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This layout has no child lookups. The single FrameLayout serves as both root and
        // fragment container, so both fields hold the same view, and a root of another type throws
        // ClassCastException.
        return new AiAssistantActivityBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
