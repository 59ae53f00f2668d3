/*
 * Holds a single TextView and leaves its visibility to a shared PriorityViewManager. It registers
 * itself at the voice-assistant priority when built, and show and dismiss ask the manager instead
 * of setting visibility directly. show with empty text dismisses instead.
 */
package com.peltelin.driver.order_serving.voiceassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;
import com.peltelin.driver.order_serving.serving.viewcontroller.BaseViewController;

/**
 * The voice assistant's line in the passenger card's top area (highest priority,
 * PRIORITY_VOICE_ASSISTANT): what the assistant says or heard. Hidden until it speaks.
 */
public class VoiceAssistantView extends FrameLayout {

    public final TextView titleView;

    public VoiceAssistantView(Context context) {
        this(context, null);
    }

    public VoiceAssistantView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
        // Registration runs in the constructor through a static manager on BaseViewController, so
        // that manager must be set before this view is created.
        BaseViewController.mPriorityViewManager.addView(this, PriorityViewManager.PRIORITY_VOICE_ASSISTANT);
        setVisibility(GONE);
    }

    public void show(@Nullable String text) {
        // null and "" both take the dismiss path, so text is set only when something will be
        // shown.
        if (TextUtils.isEmpty(text)) {
            dismiss();
            return;
        }
        titleView.setText(text);
        BaseViewController.mPriorityViewManager.show(PriorityViewManager.PRIORITY_VOICE_ASSISTANT);
    }

    public void dismiss() {
        BaseViewController.mPriorityViewManager.dismissCard(PriorityViewManager.PRIORITY_VOICE_ASSISTANT);
    }
}
