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
import com.didi.sdk.tools.widgets.NetImageView;

/**
 * Holds the title bar's root and its three required image buttons; bind() fails rather than
 * leaving any field null.
 */
public final class AiAssistantTitleBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NetImageView hhAiAssistantCloseBtn;
    @NonNull
    public final NetImageView hhAiAssistantDeleteBtn;
    @NonNull
    public final NetImageView hhAiAssistantSpeakerBtn;

    public AiAssistantTitleBarBinding(@NonNull FrameLayout frameLayout, @NonNull NetImageView netImageView, @NonNull NetImageView netImageView2, @NonNull NetImageView netImageView3) {
        this.rootView = frameLayout;
        this.hhAiAssistantCloseBtn = netImageView;
        this.hhAiAssistantDeleteBtn = netImageView2;
        this.hhAiAssistantSpeakerBtn = netImageView3;
    }

    @NonNull
    public static AiAssistantTitleBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantTitleBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates without attaching so the layout params come from the parent but attachment
        // happens only below when requested.
        View inflate = layoutInflater.inflate(R.layout.hh_ai_assistant_view_title_bar, viewGroup, false);
        // When z is true, viewGroup must be non-null or addView throws.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AiAssistantTitleBarBinding bind(@NonNull View view) {
        // i tracks the ID being looked up so the exception names whichever child was missing
        // first.
        int i = R.id.hh_ai_assistant_close_btn;
        NetImageView netImageView = (NetImageView) ViewBindings.findChildViewById(view, i);
        if (netImageView != null) {
            i = R.id.hh_ai_assistant_delete_btn;
            NetImageView netImageView2 = (NetImageView) ViewBindings.findChildViewById(view, i);
            if (netImageView2 != null) {
                i = R.id.hh_ai_assistant_speaker_btn;
                NetImageView netImageView3 = (NetImageView) ViewBindings.findChildViewById(view, i);
                if (netImageView3 != null) {
                    // The cast assumes the layout's root is a FrameLayout; any other root throws
                    // ClassCastException.
                    return new AiAssistantTitleBarBinding((FrameLayout) view, netImageView, netImageView2, netImageView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
