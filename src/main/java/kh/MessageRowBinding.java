package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantReceivedMessageView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantSentMessageView;

/**
 * Binding class for the Message Row layout.
 * Provides a container for both received and sent message views.
 * The layout contains:
 * - A FrameLayout container
 * - AIAssistantReceivedMessageView
 * - AIAssistantSentMessageView
 */
public final class MessageRowBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final AIAssistantReceivedMessageView hhAiAssistantReceivedMessage;

    @NonNull
    public final AIAssistantSentMessageView hhAiAssistantSentMessage;

    /**
     * The constructor stores the views as given and does no lookups, so only bind checks that the
     * IDs exist.
     */
    public MessageRowBinding(@NonNull FrameLayout rootView,
            @NonNull AIAssistantReceivedMessageView hhAiAssistantReceivedMessage,
            @NonNull AIAssistantSentMessageView hhAiAssistantSentMessage) {
        this.root = rootView;
        this.hhAiAssistantReceivedMessage = hhAiAssistantReceivedMessage;
        this.hhAiAssistantSentMessage = hhAiAssistantSentMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout resource and binds it to a new MessageRowBinding instance.
     * The returned binding does not attach to any parent view - the caller must do this
     * explicitly if needed.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @return A new MessageRowBinding instance with both message views accessible as public fields
     */
    @NonNull
    public static MessageRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource and binds it to a new MessageRowBinding instance.
     * If attachToParent is true, the inflated layout will be
     * immediately attached to the parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @param parent Optional parent view to attach the inflated layout to
     * @param attachToParent If true, the inflated layout will be attached to the parent view
     * @return A new MessageRowBinding instance with both message views accessible as public fields
     */
    @NonNull
    public static MessageRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and then added explicitly. This keeps the return value of
        // inflate as the row root and not the parent.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_message_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new MessageRowBinding instance.
     *
     * @param rootView The root view of the inflated layout
     * @return A new MessageRowBinding instance with both message views accessible
     * @throws NullPointerException if any required view is missing from the layout
     */
    @NonNull
    public static MessageRowBinding bind(@NonNull View rootView) {
        int id;
        // Both message views must be present in every row, so a missing one fails the whole bind
        // even though a row may only show one of them.
        missingId: {
            id = R.id.hh_ai_assistant_received_message;
            AIAssistantReceivedMessageView hhAiAssistantReceivedMessage =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedMessage == null) {
                break missingId;
            }

            // This is looked up after the received view. If both are missing, only the received
            // view's ID appears in the exception.
            id = R.id.hh_ai_assistant_sent_message;
            AIAssistantSentMessageView hhAiAssistantSentMessage = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSentMessage == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so bind requires that root type as well as the two
            // child IDs.
            return new MessageRowBinding((FrameLayout) rootView, hhAiAssistantReceivedMessage,
                    hhAiAssistantSentMessage);
        }
        // id names the first missing view, and getResourceName formats it for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
