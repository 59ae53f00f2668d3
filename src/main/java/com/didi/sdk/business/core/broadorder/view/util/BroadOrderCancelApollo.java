/*
 * Picks the texts for the card shown when a passenger cancels, preferring values from the remote
 * toggle "hhdriver_passenger_cancel_card_text" and otherwise using bundled string resources. Each
 * getter reads the toggle again. A parameter is used only when the toggle is allowed, an
 * experiment exists and the value is non-empty.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import android.content.Context;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

class BroadOrderCancelApollo {
    public BroadOrderCancelApollo() {}

    public static IToggle getCancelCardToggle() {
        return ConfigManager.getInstance().get("hhdriver_passenger_cancel_card_text");
    }

    /**
     * For example, an allowed toggle whose title parameter is empty still returns
     * hh_broadorder_msg_order_card_cancel.
     */
    public static String getTitle(Context context) {
        IToggle toggle = getCancelCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String title = experiment.getParameter("title", null);
                if (!TextUtil.isEmpty(title)) {
                    return title;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_msg_order_card_cancel);
    }

    public static String getTts(Context context) {
        IToggle toggle = getCancelCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String tts = experiment.getParameter("tts", null);
                if (!TextUtil.isEmpty(tts)) {
                    return tts;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

    /**
     * The default here is "" rather than null, so a missing parameter reaches the same isEmpty
     * fallback. That fallback is the string getTts uses, so when the experiment supplies neither
     * value, subtitle and tts read the same text.
     */
    public static String getSubtitle(Context context) {
        IToggle toggle = getCancelCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String subTitle = experiment.getParameter("subtitle", "");
                if (!TextUtil.isEmpty(subTitle)) {
                    return subTitle;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

}
