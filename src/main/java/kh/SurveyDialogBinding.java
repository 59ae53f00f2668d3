package kh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.ai_assistant.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Binding class for the Survey Dialog layout.
 * Provides access to all view components in the survey dialog.
 * The layout contains:
 * - Header with close button and title
 * - Options container
 * - Exit button with text
 */
public final class SurveyDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final NetImageView hhAiAssistantSurveyCloseBtn;

    @NonNull
    public final LinearLayout hhAiAssistantSurveyContent;

    @NonNull
    public final LinearLayout hhAiAssistantSurveyExitBtn;

    @NonNull
    public final KfTextView hhAiAssistantSurveyExitText;

    @NonNull
    public final FrameLayout hhAiAssistantSurveyHeader;

    @NonNull
    public final View hhAiAssistantSurveyHeaderBg;

    @NonNull
    public final LinearLayout hhAiAssistantSurveyOptions;

    @NonNull
    public final KfTextView hhAiAssistantSurveyTitle;

    /**
     * The fields are final and are only set here, so the views stay the same for the lifetime of
     * the binding.
     */
    public SurveyDialogBinding(@NonNull LinearLayout rootView,
            @NonNull NetImageView hhAiAssistantSurveyCloseBtn,
            @NonNull LinearLayout hhAiAssistantSurveyContent,
            @NonNull LinearLayout hhAiAssistantSurveyExitBtn,
            @NonNull KfTextView hhAiAssistantSurveyExitText,
            @NonNull FrameLayout hhAiAssistantSurveyHeader,
            @NonNull View hhAiAssistantSurveyHeaderBg,
            @NonNull LinearLayout hhAiAssistantSurveyOptions,
            @NonNull KfTextView hhAiAssistantSurveyTitle) {
        this.root = rootView;
        this.hhAiAssistantSurveyCloseBtn = hhAiAssistantSurveyCloseBtn;
        this.hhAiAssistantSurveyContent = hhAiAssistantSurveyContent;
        this.hhAiAssistantSurveyExitBtn = hhAiAssistantSurveyExitBtn;
        this.hhAiAssistantSurveyExitText = hhAiAssistantSurveyExitText;
        this.hhAiAssistantSurveyHeader = hhAiAssistantSurveyHeader;
        this.hhAiAssistantSurveyHeaderBg = hhAiAssistantSurveyHeaderBg;
        this.hhAiAssistantSurveyOptions = hhAiAssistantSurveyOptions;
        this.hhAiAssistantSurveyTitle = hhAiAssistantSurveyTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the layout resource and binds it to a new SurveyDialogBinding instance.
     * The returned binding does not attach to any parent view - the caller must do this
     * explicitly if needed.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @return A new SurveyDialogBinding instance with all views accessible as public fields
     */
    @NonNull
    public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container. The caller
        // chooses where to place getRoot().
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout resource and binds it to a new SurveyDialogBinding instance.
     * If attachToParent is true, the inflated layout will be
     * immediately attached to the parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout
     * @param parent Optional parent view to attach the inflated layout to
     * @param attachToParent If true, the inflated layout will be attached to the parent view
     * @return A new SurveyDialogBinding instance with all views accessible as public fields
     */
    @NonNull
    public static SurveyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so it takes layout params from parent when one
        // is given. It is then added by hand only when attachToParent is true, and the root
        // returned is always the inflated view.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_survey_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new SurveyDialogBinding instance.
     *
     * @param rootView The root view of the inflated layout
     * @return A new SurveyDialogBinding instance with all views accessible
     * @throws NullPointerException if any required view is missing from the layout
     */
    @NonNull
    public static SurveyDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its resource ID in id before searching, so whichever lookup breaks
        // out of this block leaves the ID of the missing view for the error message below.
        missingId: {
            id = R.id.hh_ai_assistant_survey_close_btn;
            // findChildViewById searches the root's descendants for the ID. A null result means
            // the layout has no view with that ID.
            NetImageView hhAiAssistantSurveyCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyCloseBtn == null) {
                break missingId;
            }

            // The content field is the root view itself rather than a child found by ID, so it
            // needs no missing-view check. The content field and root always hold the same
            // LinearLayout.
            LinearLayout hhAiAssistantSurveyContent = (LinearLayout) rootView;

            id = R.id.hh_ai_assistant_survey_exit_btn;
            LinearLayout hhAiAssistantSurveyExitBtn = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyExitBtn == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_survey_exit_text;
            KfTextView hhAiAssistantSurveyExitText = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyExitText == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_survey_header;
            FrameLayout hhAiAssistantSurveyHeader = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyHeader == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_survey_header_bg;
            View hhAiAssistantSurveyHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyHeaderBg == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_survey_options;
            LinearLayout hhAiAssistantSurveyOptions = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyOptions == null) {
                break missingId;
            }

            id = R.id.hh_ai_assistant_survey_title;
            KfTextView hhAiAssistantSurveyTitle = ViewBindings.findChildViewById(rootView, id);
            if (hhAiAssistantSurveyTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind throws ClassCastException if the given
            // hierarchy's root is another type.
            return new SurveyDialogBinding((LinearLayout) rootView, hhAiAssistantSurveyCloseBtn,
                    hhAiAssistantSurveyContent, hhAiAssistantSurveyExitBtn, hhAiAssistantSurveyExitText,
                    hhAiAssistantSurveyHeader, hhAiAssistantSurveyHeaderBg, hhAiAssistantSurveyOptions,
                    hhAiAssistantSurveyTitle);
        }
        // Reached only after a break, so id is the first required ID that was not found.
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
