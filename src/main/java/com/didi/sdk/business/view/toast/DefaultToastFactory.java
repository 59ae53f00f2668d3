/*
 * Each create call inflates a fresh copy of the toast layout and returns a holder that gives
 * ToastApi the root view, the message text view and the icon view of that one copy.
 */
package com.didi.sdk.business.view.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.business.api.ToastApi;
import com.didi.sdk.business.view.R;

/** The app's toast view: an icon and a message on a dark card (hh_main_driver_sdk_common_toast). */
public class DefaultToastFactory implements ToastApi.ToastFactory {

    @Override
    public ToastApi.ToastHolder create(Context context) {
        // With a null parent, the root's own layout parameters from the layout file are not
        // applied here.
        final View root = LayoutInflater.from(context).inflate(R.layout.hh_main_driver_sdk_common_toast, null);
        final TextView message = root.findViewById(R.id.tv_msg);
        final ImageView icon = root.findViewById(R.id.iv_icon);
        // The holder's three getters return views captured from this inflation, so repeated calls
        // give the same objects.
        return new ToastApi.ToastHolder() {
            @Override
            public View getContentView() {
                return root;
            }

            @Override
            public TextView textView() {
                return message;
            }

            @Override
            public ImageView iconView() {
                return icon;
            }
        };
    }
}
