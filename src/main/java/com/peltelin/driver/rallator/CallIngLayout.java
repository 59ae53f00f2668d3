/*
 * A plain FrameLayout that carries the secure-call entity given at construction and hands itself
 * over as the CallView's view.
 */
package com.peltelin.driver.rallator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;

import securecallapi.CallView;

/** The in-call view of a secure call; it keeps the call it shows. */
public class CallIngLayout extends FrameLayout implements CallView {

    private final SecurityCallEntity securityCallEntity;

    public CallIngLayout(Context context, AttributeSet attrs, int defStyleAttr, SecurityCallEntity securityCallEntity) {
        super(context, attrs, defStyleAttr);
        this.securityCallEntity = securityCallEntity;
    }

    public SecurityCallEntity getSecurityCallEntity() {
        return securityCallEntity;
    }

    /**
     * getView returns this frame itself, so whoever embeds the CallView adds this layout directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
