/*
 * Binds the title bar layout: a FrameLayout root with three NetImageView children used as close,
 * delete and speaker buttons. inflate inflates the layout detached, adds it to parent only when
 * attachToParent is true, and then calls bind. bind looks the three buttons up in that order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first missing ID.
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
import com.didi.sdk.tools.widgets.NetImageView;

public final class AiAssistantTitleBarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final NetImageView hhAiAssistantCloseBtn;
    @NonNull
    public final NetImageView hhAiAssistantDeleteBtn;
    @NonNull
    public final NetImageView hhAiAssistantSpeakerBtn;

    public AiAssistantTitleBarBinding(@NonNull FrameLayout rootView, @NonNull NetImageView hhAiAssistantCloseBtn, @NonNull NetImageView hhAiAssistantDeleteBtn, @NonNull NetImageView hhAiAssistantSpeakerBtn) {
        this.rootView = rootView;
        this.hhAiAssistantCloseBtn = hhAiAssistantCloseBtn;
        this.hhAiAssistantDeleteBtn = hhAiAssistantDeleteBtn;
        this.hhAiAssistantSpeakerBtn = hhAiAssistantSpeakerBtn;
    }

    @NonNull
    public static AiAssistantTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent and no parent-generated layout parameters.
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AiAssistantTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters even though the view is not attached here.
        View root = inflater.inflate(R.layout.hh_ai_assistant_view_title_bar, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiAssistantTitleBarBinding bind(@NonNull View view) {
        // id tracks the ID being looked up so the exception names whichever child was missing
        // first.
        int id = R.id.hh_ai_assistant_close_btn;
        // A child with this ID that is not a NetImageView throws ClassCastException rather than
        // the missing-view error.
        NetImageView hhAiAssistantCloseBtn = (NetImageView) ViewBindings.findChildViewById(view, id);
        if (hhAiAssistantCloseBtn != null) {
            id = R.id.hh_ai_assistant_delete_btn;
            NetImageView hhAiAssistantDeleteBtn = (NetImageView) ViewBindings.findChildViewById(view, id);
            if (hhAiAssistantDeleteBtn != null) {
                id = R.id.hh_ai_assistant_speaker_btn;
                NetImageView hhAiAssistantSpeakerBtn = (NetImageView) ViewBindings.findChildViewById(view, id);
                if (hhAiAssistantSpeakerBtn != null) {
                    // The FrameLayout cast runs only after all three buttons are found, so a wrong
                    // root type surfaces only when every child exists.
                    return new AiAssistantTitleBarBinding((FrameLayout) view, hhAiAssistantCloseBtn, hhAiAssistantDeleteBtn, hhAiAssistantSpeakerBtn);
                }
            }
        }
        // For example, with the close and delete buttons present but the speaker missing, id
        // equals the speaker button's ID and the message gives its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
