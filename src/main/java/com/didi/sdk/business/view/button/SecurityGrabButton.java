package com.didi.sdk.business.view.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;

/**
 * The grab/invite button of an order card: it keeps where and with what the driver last touched
 * it ({@link #getCheatModel()}, sent with the grab for the anti-cheat check) and the order it
 * belongs to.
 */
public class SecurityGrabButton extends AppCompatButton {

    private final BroadOrderCheatModel cheatModel = new BroadOrderCheatModel();
    private String orderId;

    public SecurityGrabButton(Context context) {
        super(context);
    }

    public SecurityGrabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityGrabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The order this button grabs. */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /** The last touch on this button. */
    public BroadOrderCheatModel getCheatModel() {
        return cheatModel;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cheatModel.fromMotionEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
