/*
 * Holds stateless helpers that pick a trip end page's scene, title and pay text from a Scene code
 * and a TripEndDetail. resolveScene may replace the incoming scene with the canceled scene.
 * resolveTitle and resolvePayText each take the first non-empty server text and otherwise fall
 * back to string resources.
 */
package com.peltelin.driver.order_serving.tripend;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;
import com.peltelin.driver.util.StringUtil;

import ad0.CollectionUtils;

import com.didi.sdk.business.api.AppContextProvider;

public class TripEndController {
    /**
     * Performs the same test as isHistoryDetailPage below.
     */
    public boolean isHistoryDetail(int scene) {
        return (scene == Scene.SCENE_HISTORY_DETAIL);
    }

    /**
     * A null detail or an empty order list returns the scene unchanged.
     */
    public int resolveScene(int scene, TripEndDetail tripEndDetail) {
        //判断行程是否全部取消
        if (tripEndDetail != null && !CollectionUtils.isEmpty(tripEndDetail.getAllOrders())) {
            // Starts true and is cleared by any order whose status is not 7, 11 or 12. The loop
            // does not stop early, but that does not change the result. Example: statuses 7 and 12
            // give SCENE_CANCELED_BY_PASSENGER, while statuses 7 and 5 leave the scene as passed
            // in.
            boolean isTripFullCanceled = true;
            for (TripEndOrderInfo orderDetailData : tripEndDetail.getAllOrders()) {
                final int status = orderDetailData.status;
                if (!(7 == status
                        || 11 == status
                        || 12 == status)) {
                    isTripFullCanceled = false;
                }
            }
            if (isTripFullCanceled) {
                scene = Scene.SCENE_CANCELED_BY_PASSENGER;
            }
        }
        return scene;
    }

    @Nullable
    public String resolveTitle(@NonNull Context context, @Nullable String title, int scene) {
        final String actualTitle;
        // A non-empty title always wins. Otherwise the scene picks the resource, and an unlisted
        // scene code such as 0 returns null, hence the Nullable return.
        if (!StringUtil.isEmpty(title)) {
            actualTitle = title;
        } else {
            switch (scene) {
                case Scene.SCENE_CANCELED_BY_PASSENGER:
                    actualTitle = context.getString(R.string.hh_main_title_trip_canceled);
                    break;
                case Scene.SCENE_HISTORY_DETAIL:
                    actualTitle = context.getString(R.string.hh_main_title_trip_detail);
                    break;
                case Scene.SCENE_TRIP_END:
                    actualTitle = context.getString(R.string.hh_main_title_trip_end);
                    break;
                default:
                    actualTitle = null;
            }
        }
        return actualTitle;
    }

    @NonNull
    public String resolvePayText(@NonNull TripEndDetail tripEndDetail) {
        final String payText;
        // Priority is payTypeTxt, then payStatusTitle, then a resource chosen by isPay. An isPay
        // of 0 gives the wait-pay string, and any other value gives the pay string.
        if (!StringUtil.isEmpty(tripEndDetail.payTypeTxt)) {
            payText = tripEndDetail.payTypeTxt;
        } else if (!StringUtil.isEmpty(tripEndDetail.payStatusTitle)) {
            payText = tripEndDetail.payStatusTitle;
        } else {
            // The application context is fetched here because this method takes no Context
            // parameter.
            Context context = AppContextProvider.getInstance().getAppContext();
            if (tripEndDetail.isPay == 0) {
                payText = context.getString(R.string.hh_main_trip_end_order_wait_pay);
            } else {
                payText = context.getString(R.string.hh_main_trip_end_order_pay);
            }
        }
        return payText;
    }

    public boolean isHistoryDetailPage(int scene) {
        return scene == Scene.SCENE_HISTORY_DETAIL;
    }

}
