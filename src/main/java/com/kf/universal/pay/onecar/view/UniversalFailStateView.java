/*
 * Shows a failure panel with an icon, an optional message and at most one action button, all
 * chosen from an ErrorMessage. Views are found once when built, then bindMessage fills them on
 * each call. The error code picks the icon and the button: code 2 gives the info icon and the OK
 * button, -1 gives the network icon and the refresh button, and any other code gives the
 * payment-error icon and the OK button. The chosen button appears only when the message carries
 * both button text and a click listener.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.onecar.R;

public class UniversalFailStateView extends FrameLayout {
    public View failLayout;
    public ImageView iconView;
    public TextView messageView;
    public TextView refreshView;
    public TextView okView;

    public UniversalFailStateView(Context context) {
        this(context, null);
    }

    public UniversalFailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        View content = View.inflate(getContext(), R.layout.universal_failed_state_layout, this);
        failLayout = content.findViewById(R.id.universal_fail_layout);
        iconView = content.findViewById(R.id.universal_iv_fail_state_icon);
        messageView = content.findViewById(R.id.universal_tv_fail_state_str);
        refreshView = content.findViewById(R.id.universal_tv_fail_state_refresh);
        okView = content.findViewById(R.id.universal_tv_fail_state_ok);
    }

    public void clearPadding() {
        failLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Binds with theme 1, which gets the default button background.
     */
    public void setupView(ErrorMessage message) {
        bindMessage(message, 1);
    }

    public void bindMessage(ErrorMessage message, @UniversalPayParams.Theme final int theme) {
        if (message == null) {
            return;
        }

        // An empty or null message hides the text line completely, without leaving a blank gap.
        if (TextUtils.isEmpty(message.message)) {
            messageView.setVisibility(GONE);
        } else {
            messageView.setVisibility(VISIBLE);
            messageView.setText(message.message);
        }
        // Both buttons start hidden, so a button from an earlier bind is not left showing.
        refreshView.setVisibility(GONE);
        okView.setVisibility(GONE);
        // Theme 2 gets its own OK button background; any other theme value gets the default one.
        if (theme == 2) {
            okView.setBackgroundResource(R.drawable.hh_universal_btn_bg);
        } else {
            okView.setBackgroundResource(R.drawable.universal_btn_bg);
        }

        // -1 显示刷新按钮，其他错误码显示确认按钮
        TextView errorActionView;
        switch (message.errorCode) {
            case 2:
                errorActionView = okView;
                iconView.setImageResource(ErrorMessage.ICON_INFO);
                break;
            case -1:
                errorActionView = refreshView;
                iconView.setImageResource(ErrorMessage.ICON_NETWORK_ERROR);
                break;
            default:
                errorActionView = okView;
                iconView.setImageResource(ErrorMessage.ICON_PAY_ERROR);
                break;
        }

        ErrorMessage.ErrorButton confirmBtn = message.confirmBtn;
        if (confirmBtn != null) {
            String btnText = confirmBtn.btnText;
            OnClickListener onClickListener = confirmBtn.onClickListener;

            // Without text or a listener, neither button is shown.
            if (!TextUtils.isEmpty(btnText) && onClickListener != null) {
                errorActionView.setVisibility(VISIBLE);
                // Only the OK button takes the caller's text. The refresh button keeps the label
                // from its layout.
                if (errorActionView == okView) {
                    errorActionView.setText(btnText);
                }
                errorActionView.setOnClickListener(onClickListener);
            }
        }
    }

}
