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

/**
 * Binds the survey option layout, requiring both the icon and title children.
 */
public final class AiAssistantSurveyOptionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NetImageView hhAiAssistantSurveyOptionIcon;
    @NonNull
    public final KfTextView hhAiAssistantSurveyOptionTitle;

    public AiAssistantSurveyOptionBinding(@NonNull FrameLayout frameLayout, @NonNull NetImageView netImageView, @NonNull KfTextView kfTextView) {
        this.rootView = frameLayout;
        this.hhAiAssistantSurveyOptionIcon = netImageView;
        this.hhAiAssistantSurveyOptionTitle = kfTextView;
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false so adding to the parent happens only on request.
        View inflate = layoutInflater.inflate(R.layout.hh_ai_assistant_view_survey_option_item, viewGroup, false);
        // viewGroup must be non-null whenever z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiAssistantSurveyOptionBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so the error reports the first missing ID.
        int i = R.id.hh_ai_assistant_survey_option_icon;
        NetImageView netImageView = (NetImageView) ViewBindings.findChildViewById(view, i);
        if (netImageView != null) {
            i = R.id.hh_ai_assistant_survey_option_title;
            KfTextView kfTextView = (KfTextView) ViewBindings.findChildViewById(view, i);
            if (kfTextView != null) {
                // Assumes the root view is a FrameLayout; any other type throws
                // ClassCastException.
                return new AiAssistantSurveyOptionBinding((FrameLayout) view, netImageView, kfTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
