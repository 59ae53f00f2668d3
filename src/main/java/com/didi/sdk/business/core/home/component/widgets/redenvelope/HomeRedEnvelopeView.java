package com.didi.sdk.business.core.home.component.widgets.redenvelope;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.WebPageRouter;
import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.model.HomeWaitSubsidy;
import com.didi.sdk.business.core.home.model.WaitSubsidy;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

/**
 * Home's red envelope card (the waiting subsidy, dGetActivityInfo): the big card,
 * {@link RedEnvelopeView}, with its stages and count-down; closed, it folds to the small one,
 * {@link RedEnvelopeHideView}, whose tap opens the big card again. Each time, the card asks the
 * server where the driver stands. The rule link opens as a web page.
 */
public class HomeRedEnvelopeView extends FrameLayout {

    /** The activity whose data the card shows. */
    public static final String WAIT_SUBSIDY_TAG = "wait_subsidy";

    private final RedEnvelopeView bigView;

    private final RedEnvelopeHideView smallView;

    private boolean folded;

    public HomeRedEnvelopeView(Context context) {
        this(context, null);
    }

    public HomeRedEnvelopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bigView = new RedEnvelopeView(context);
        smallView = new RedEnvelopeHideView(context);
        bigView.setVisibility(GONE);
        smallView.setVisibility(GONE);
        addView(bigView);
        addView(smallView);
        bigView.setOnOperateListener(new RedEnvelopeView.OperateListener() {
            @Override
            public void onDetailClick(String url) {
                WebPageRouter.getInstance().openWebPage(getContext(), url);
            }

            @Override
            public void onCloseClick() {
                folded = true;
                bigView.hide();
                load();
            }
        });
        smallView.setOnOperateListener(() -> {
            folded = false;
            smallView.hide();
            load();
        });
    }

    /** Asks the server for the driver's subsidy and shows it. */
    public void load() {
        HomeApiRequest.INSTANCE.getWaitSubsidy(WAIT_SUBSIDY_TAG, new NetRequestCallback<HomeWaitSubsidy>() {
            @Override
            public void onReceiveResponse(String requestId, HomeWaitSubsidy response) {
                if (response != null && response.data != null) {
                    post(() -> show(response.data));
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                // the card stays as it was
            }
        });
    }

    /** Shows the driver's subsidy in the card the driver left open; a hidden one takes the card away. */
    private void show(WaitSubsidy.WaitSubsidyInfo info) {
        if (folded) {
            smallView.show(info);
        } else {
            bigView.show(info);
        }
    }
}
