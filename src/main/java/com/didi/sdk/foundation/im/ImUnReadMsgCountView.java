package com.didi.sdk.foundation.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.sdk.business.api.IMServiceProvider;

/**
 * The unread-message badge on a passenger's chat button: the chat session it counts for, and the
 * count text that the contact-button helper gives it. The badge is only shown while the chat
 * button is in its normal state and a count has been set.
 */
public class ImUnReadMsgCountView extends AppCompatTextView implements IMServiceProvider.DeviceWrapper {

    private String sessionId;
    private IMServiceProvider.ContactBtnControlInfo controlInfo;

    public ImUnReadMsgCountView(Context context) {
        this(context, null);
    }

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    /** The chat session whose unread messages this badge counts; a new session clears the count. */
    public void setSessionId(String sessionId) {
        if (!android.text.TextUtils.equals(this.sessionId, sessionId)) {
            this.sessionId = sessionId;
            setText(null);
            super.setVisibility(View.GONE);
        }
    }

    /** The session by its numeric id, as the serving page's passenger card gives it. */
    public void setSessionId(long sessionId) {
        setSessionId(String.valueOf(sessionId));
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setControlInfo(IMServiceProvider.ContactBtnControlInfo controlInfo) {
        this.controlInfo = controlInfo;
        if (controlInfo == null || !controlInfo.isEnabled()) {
            super.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The badge stays hidden while the chat button is not in its normal state.
        if (visibility == View.VISIBLE && controlInfo != null && !controlInfo.isEnabled()) {
            return;
        }
        super.setVisibility(visibility);
    }

    /** The page is gone: the badge forgets its session. */
    public void onDestroy() {
        sessionId = null;
        controlInfo = null;
        setText(null);
        super.setVisibility(View.GONE);
    }
}
