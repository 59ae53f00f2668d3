/*
 * Picks the texts for the card shown when an order has been taken by someone else. It prefers
 * values from the remote toggle "hhdriver_strived_card_text" and otherwise uses bundled string
 * resources. Each getter reads the toggle again and uses a parameter only when the toggle is
 * allowed, an experiment exists and the value is non-empty. Each experiment value it returns is
 * logged. The title falls back to the strived message, while tts and subtitle fall back to the
 * cancel tips string.
 */
package com.didi.sdk.business.core.broadorder.view.util;

import android.content.Context;

import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

class BroadOrderStrivedApollo {
    public static final String LOG_PREFIX = "BroadOrderStrivedApollo -> ";

    public BroadOrderStrivedApollo() {}

    /**
     * Looked up on every call, so each getter sees the toggle's current state.
     */
    public static IToggle getStrivedCardToggle() {
        return ConfigManager.getInstance().get("hhdriver_strived_card_text");
    }

    public static String getTitle(Context context) {
        IToggle toggle = getStrivedCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String title = experiment.getParameter("title", null);
                if (!TextUtil.isEmpty(title)) {
                    // Only values taken from the experiment are logged; the resource fallbacks
                    // below return without a log line.
                    AppLogger.getLogger().info(LOG_PREFIX + "title: "+ title);
                    return title;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_msg_order_card_strived);
    }

    public static String getTts(Context context) {
        IToggle toggle = getStrivedCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                String tts = experiment.getParameter("tts", null);
                if (!TextUtil.isEmpty(tts)) {
                    AppLogger.getLogger().info(LOG_PREFIX + "tts: "+ tts);
                    return tts;
                }
            }
        }
        // The fallback here is hh_broadorder_cancel_tips_msg, not a strived-specific string.
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

    public static String getSubtitle(Context context) {
        IToggle toggle = getStrivedCardToggle();
        if (toggle.allow()) { //开启实验
            IExperiment experiment = toggle.getExperiment();
            if (experiment != null) {
                // With "" as the default, a missing parameter and an empty one both fall through
                // to the resource string.
                String subTitle = experiment.getParameter("subtitle", "");
                if (!TextUtil.isEmpty(subTitle)) {
                    AppLogger.getLogger().info(LOG_PREFIX + "subTitle: "+ subTitle);
                    return subTitle;
                }
            }
        }
        return context.getResources().getString(R.string.hh_broadorder_cancel_tips_msg);
    }

}
