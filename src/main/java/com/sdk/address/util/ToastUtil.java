/*
 * Shows a centered custom toast built from an inflated layout with an icon, main text and sub
 * text. initToast creates the toast and its views once and keeps them in static fields, so they
 * are reused. showCompleteToast fills the main text, hides the sub text and sets the completion
 * icon before showing the toast.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

public class ToastUtil {

    public enum IconType {
        INFO,
        COMPLETE,
        ERROR
    }

    public static View toastView;
    public static Toast toast;

    public static ImageView iconView;
    public static TextView contentTextView;
    public static TextView subContentTextView;

    public static View customToastView;
    public static Toast customToast;

    public static ImageView customIconView;
    public static TextView customContentTextView;
    public static TextView customSubContentTextView;

    /**
     * 显示完成toast
     */
    public static void showCompleteToast(Context mContext, String content) {
        // The application context is used so that the kept toast and views do not hold the
        // caller's activity.
        mContext = mContext.getApplicationContext();
        // The toast is created only on the first call. Later calls reuse the same toast and views
        // and overwrite their text and icon.
        if (null == toast) {
            initToast(mContext);
        }

        contentTextView.setText(content);
        subContentTextView.setVisibility(View.GONE);
        setIcon(mContext, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A null type gives the info icon. Otherwise each enum value is matched by name to its own
     * drawable, set as the view's background.
     */
    public static void setIcon(Context mContext, IconType type, ImageView imageView) {
        if (type == null) {
            imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else {
            if (IconType.INFO.toString().equals(type.name()))
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_info));
            else if (IconType.COMPLETE.toString().equals(type.name()))
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_complete));
            else if (IconType.ERROR.toString().equals(type.name()))
                imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    /**
     * 初始化Toast
     */
    public static void initToast(Context mContext) {
        // Inflated with no parent, so the layout becomes a standalone toast view.
        toastView = LayoutInflater.from(mContext).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = toastView.findViewById(R.id.imgViewIcon);
        contentTextView = toastView.findViewById(R.id.txtViewContent);
        subContentTextView = toastView.findViewById(R.id.subContent);
        toast = new Toast(mContext);
        toast.setView(toastView);
        // Centered on screen with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
    }
}
