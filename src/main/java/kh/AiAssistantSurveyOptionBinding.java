/*
 * Binds the survey option item layout: a FrameLayout root holding an icon NetImageView and a title
 * KfTextView. inflate builds the layout detached, attaches it to parent only on request, then
 * calls bind. bind resolves the icon and then the title, throwing a NullPointerException that
 * names the first missing ID.
 */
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
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class AiAssistantSurveyOptionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NetImageView hhAiAssistantSurveyOptionIcon;
    @NonNull
    public final KfTextView hhAiAssistantSurveyOptionTitle;

    public AiAssistantSurveyOptionBinding(@NonNull FrameLayout rootView, @NonNull NetImageView hhAiAssistantSurveyOptionIcon, @NonNull KfTextView hhAiAssistantSurveyOptionTitle) {
        this.rootView = rootView;
        this.hhAiAssistantSurveyOptionIcon = hhAiAssistantSurveyOptionIcon;
        this.hhAiAssistantSurveyOptionTitle = hhAiAssistantSurveyOptionTitle;
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent and no parent-generated layout parameters.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies layout parameters at this step.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_survey_option_item, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the error reports the first missing ID.
        int id = R.id.hh_ai_assistant_survey_option_icon;
        NetImageView hhAiAssistantSurveyOptionIcon = (NetImageView) ViewBindings.findChildViewById(view, id);
        if (hhAiAssistantSurveyOptionIcon != null) {
            id = R.id.hh_ai_assistant_survey_option_title;
            KfTextView hhAiAssistantSurveyOptionTitle = (KfTextView) ViewBindings.findChildViewById(view, id);
            if (hhAiAssistantSurveyOptionTitle != null) {
                // The root is cast last, so a missing child is reported before a wrong root type
                // would throw ClassCastException.
                return new AiAssistantSurveyOptionBinding((FrameLayout) view, hhAiAssistantSurveyOptionIcon, hhAiAssistantSurveyOptionTitle);
            }
        }
        // If the icon is missing, id still holds the icon's ID and the title is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
