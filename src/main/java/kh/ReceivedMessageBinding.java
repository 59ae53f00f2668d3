/*
 * Turns the received-message layout into typed fields: inflate builds the view tree, bind looks up
 * five named children beneath the root in a fixed order, and the constructor stores them with the
 * root. All six fields are final and set once, so code holding a binding can use any of them
 * without null checks. The first child that bind cannot find ends the lookup and becomes the id
 * reported in the thrown exception; children after it are never searched.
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
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantExceptionLineView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantFeedbackView;
import com.didi.sdk.business.core.ai_assistant.view.widget.AIAssistantThinkingView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * Binding for the hh_ai_assistant_view_received_message layout.
 */
public final class ReceivedMessageBinding implements ViewBinding {

    /**
     * The root is the view passed to bind, cast to LinearLayout, so a layout whose top element is
     * another type fails with ClassCastException inside bind.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Each child field is found by its resource id under the root and is non-null whenever the
     * binding was built through bind.
     */
    @NonNull
    public final KfTextView hhAiAssistantReceivedCenteredTip;

    @NonNull
    public final LinearLayout hhAiAssistantReceivedContentContainer;

    @NonNull
    public final AIAssistantExceptionLineView hhAiAssistantReceivedExceptionLine;

    @NonNull
    public final AIAssistantFeedbackView hhAiAssistantReceivedFeedback;

    @NonNull
    public final AIAssistantThinkingView hhAiAssistantReceivedThinking;

    /**
     * Accepts the views as given without checking them; bind is the path that ensures each
     * argument came from the layout and is non-null.
     */
    public ReceivedMessageBinding(
            @NonNull LinearLayout root,
            @NonNull KfTextView hhAiAssistantReceivedCenteredTip,
            @NonNull LinearLayout hhAiAssistantReceivedContentContainer,
            @NonNull AIAssistantExceptionLineView hhAiAssistantReceivedExceptionLine,
            @NonNull AIAssistantFeedbackView hhAiAssistantReceivedFeedback,
            @NonNull AIAssistantThinkingView hhAiAssistantReceivedThinking) {
        this.root = root;
        this.hhAiAssistantReceivedCenteredTip = hhAiAssistantReceivedCenteredTip;
        this.hhAiAssistantReceivedContentContainer = hhAiAssistantReceivedContentContainer;
        this.hhAiAssistantReceivedExceptionLine = hhAiAssistantReceivedExceptionLine;
        this.hhAiAssistantReceivedFeedback = hhAiAssistantReceivedFeedback;
        this.hhAiAssistantReceivedThinking = hhAiAssistantReceivedThinking;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout and creates a binding.
     *
     * @param inflater The LayoutInflater to use
     * @return A new ReceivedMessageBinding instance
     */
    @NonNull
    public static ReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and creates a binding.
     *
     * @param inflater The LayoutInflater to use
     * @param parent Optional parent view to attach to
     * @param attachToParent Whether to attach to parent
     * @return A new ReceivedMessageBinding instance
     */
    @NonNull
    public static ReceivedMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Supplying parent while passing false gives the root layout parameters suited to parent
        // but keeps it detached, so inflate returns the root itself for bind and the addView below
        // is the only attach.
        View root = inflater.inflate(
                R.layout.hh_ai_assistant_view_received_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to create a new ReceivedMessageBinding.
     *
     * @param rootView The root view of the layout to bind
     * @return A new ReceivedMessageBinding instance
     * @throws NullPointerException if any required view is missing
     */
    @NonNull
    public static ReceivedMessageBinding bind(@NonNull View rootView) {
        // Bind each view in the layout
        int id;
        // A labeled block replaces five nested if statements: any break skips the constructor call
        // and falls through to the error path, with id still holding the id that was being looked
        // up.
        missingId: {
            id = R.id.hh_ai_assistant_received_centered_tip;
            KfTextView hhAiAssistantReceivedCenteredTip =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedCenteredTip == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_received_content_container;
            LinearLayout hhAiAssistantReceivedContentContainer =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedContentContainer == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_received_exception_line;
            AIAssistantExceptionLineView hhAiAssistantReceivedExceptionLine =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedExceptionLine == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_received_feedback;
            AIAssistantFeedbackView hhAiAssistantReceivedFeedback =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedFeedback == null) {
                break missingId;
            }

            // The thinking view is checked last, so when it and an earlier child are both missing,
            // the earlier child's id is the one reported.
            id = R.id.hh_ai_assistant_received_thinking;
            AIAssistantThinkingView hhAiAssistantReceivedThinking =
                    ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantReceivedThinking == null) {
                break missingId;
            }

            return new ReceivedMessageBinding(
                    (LinearLayout) rootView,
                    hhAiAssistantReceivedCenteredTip,
                    hhAiAssistantReceivedContentContainer,
                    hhAiAssistantReceivedExceptionLine,
                    hhAiAssistantReceivedFeedback,
                    hhAiAssistantReceivedThinking);
        }
        // Reached only through a break; for example, if the feedback view is missing, id equals
        // R.id.hh_ai_assistant_received_feedback and the message carries that id's resource name
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
