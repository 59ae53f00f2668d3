/*
 * Fetches the detail for one order and shows it as a full-width dialog card at the bottom of the
 * screen. The card binds the order to its views and closes itself after a delay. Control starts at
 * showFromIntent, which reads TopSpeedInfo from an Intent and calls requestOrderCard. On a
 * response with errno 0, that response goes into the fragment's arguments and the fragment is
 * handed to OrderCardDialogManager. onCreateView styles the window, wakes the screen, finds the
 * views and then calls bindOrder. The static request handle and autoDismissTask are shared with
 * onDestroyView and onDismiss, which cancel both.
 */
package com.didi.sdk.business.core.broadorder.view.speedorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBiz;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.business.core.broadorder.model.TopSpeedInfo;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;
import com.didi.sdk.business.view.OrderCardDialogManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.foundation.tools.ScreenLightManager;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.map.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ad0.CollectionUtils;

public class SpeedOrderCardFragment extends DialogFragment {
    /**
     * Seconds before the card closes itself; scheduleAutoDismiss multiplies by 1000L, so 5 becomes
     * a 5000 ms delay.
     */
    public static final int AUTO_DISMISS_SECONDS = 5;
    public static final String LOG_PREFIX = "SpeedOrderCardFragment ->";
    /**
     * Bundle key under which requestOrderCard stores the whole NOrderCardResponse and onCreateView
     * reads it back.
     */
    public static final String ORDER_CARD_DATA = "data";
    /**
     * These view fields stay null until onCreateView finds them in the inflated layout, so every
     * bind helper only works after that point.
     */
    public RoundImageView cardBg; // 根布局背景
    public LottieAnimationView cardAnimationView;
    public OrderCardInfoView orderCardInfoView; //订单卡片前后信息展示
    public AutoFitNetImageView topCategoryIcon; //订单类别Icon
    public AutoFitNetImageView topCategoryIcon2;//订单类别Icon
    public NetImageView topBigTagImage;

    /**
     * Static, so one handle is shared by all instances: each requestOrderCard call overwrites it,
     * and onDestroyView and onDismiss cancel whatever request it last held.
     */
    public static Object request; //订单卡片详情请求

    /**
     * A single final instance, so the Runnable that scheduleAutoDismiss posts is the same object
     * that onDestroyView and onDismiss cancel.
     */
    public final Runnable autoDismissTask = () -> dismissCard();
    /**
     * Static accessor used by the Lottie listener in bindOrder to reach this fragment's animation
     * view.
     */
    public static LottieAnimationView getCardAnimationView(SpeedOrderCardFragment speedOrderCardFragment) {
        return speedOrderCardFragment.cardAnimationView;
    }

    /**
     * Closes the card through the same OrderCardDialogManager that showed it, not through
     * DialogFragment.dismiss.
     */
    private void dismissCard() {
        OrderCardDialogManager.getInstance().dismiss(this);
    }

    /**
     * Only placeholder orders swap the background; any other order keeps the one from the layout.
     * bindOrder calls this last.
     */
    private void applyPlaceholder(@NonNull BroadOrder order) {
        if (!order.isPlaceholder()) {
            return;
        }
        cardBg.setImageResource(R.drawable.hh_broadorder_shape_bg_order_place_holder);
    }


    /**
     * Sends the detail request and, on a usable response, builds and shows a new card; the handle
     * is kept in the static request field so a later teardown can cancel it.
     */
    public static void requestOrderCard(final FragmentManager fragmentManager, String orderId, String uid, int productCategory) {
        AppLogger.getLogger().debug(LOG_PREFIX + "dOrderCard request");
        request = BroadOrderBiz.getOrderCard(orderId, productCategory, uid, new NetRequestCallback<NOrderCardResponse>() {
            @Override
            public void onReceiveResponse(final String requestId, final NOrderCardResponse response) {
                AppLogger.getLogger().debug(LOG_PREFIX + "dOrderCard response successfully");
                // A null response or any non-zero errno stops here with only a log line, so no
                // card is shown.
                if (response == null || response.errno != 0) {
                    AppLogger.getLogger().debug(LOG_PREFIX + "gopick ResponseOrderCard onReceiveResponse data error------");
                    return;
                }

                // The response arrives later; if the host's FragmentManager was destroyed in the
                // meantime, no dialog is shown on it.
                if (fragmentManager.isDestroyed()) {
                    return;
                }
                
                SpeedOrderCardFragment fragment = new SpeedOrderCardFragment();
                Bundle args = new Bundle();
                // The whole response travels in the arguments, and onCreateView binds its data
                // field.
                args.putSerializable(ORDER_CARD_DATA, response);
                fragment.setArguments(args);
                
                OrderCardDialogManager.getInstance().show(fragmentManager, fragment);
            }

            @Override
            public void onReceiveError(final String requestId, final BaseNetResponse baseNetResponse) {
                AppLogger.getLogger().debug(LOG_PREFIX + "dOrderCard response error");
            }
        });

    }


    /**
     * Shows up to two category icons. With one entry only the first is set, and topCategoryIcon2
     * keeps its layout visibility. With three entries the first two are shown and the third is
     * ignored. An empty list hides both.
     */
    private void bindOrderIcons(BroadOrder order) {
        if (!CollectionUtils.isEmpty(order.orderIconList)) {
            topCategoryIcon.setVisibility(View.VISIBLE);
            topCategoryIcon.setAutoFitImageUrl(order.orderIconList.get(0));
            if (order.orderIconList.size() > 1) {
                topCategoryIcon2.setVisibility(View.VISIBLE);
                topCategoryIcon2.setAutoFitImageUrl(order.orderIconList.get(1));
            }
        } else {
            topCategoryIcon.setVisibility(View.GONE);
            topCategoryIcon2.setVisibility(View.GONE);
        }
    }

    private void bindTagIcon(BroadOrder order) {
        // A missing tagInfo is treated the same as an empty icon URL.
        String tagIcon = order.tagInfo != null ? order.tagInfo.tagIconUrl : null;
        Activity activity = ExtFunUtilKt.getActivity(topBigTagImage);
        // The tag image is also hidden when the Activity hosting the view is destroyed, so no
        // image URL is set on it then.
        if (TextUtil.isEmpty(tagIcon) || ActivityUtils.isDestroyed(activity)) {
            topBigTagImage.setVisibility(View.GONE);
        } else {
            topBigTagImage.setVisibility(View.VISIBLE);
            topBigTagImage.setImageUrl(tagIcon);
        }
    }

    /**
     * 从 Intent 中提取订单卡片信息并弹出订单卡
     *
     * @return 是否成功解析并弹出了订单卡
     */
    public static boolean showFromIntent(@NonNull FragmentActivity activity, @Nullable Intent intent) {
        // A null Intent returns false without sending any request.
        if (intent == null) {
            return false;
        }
        TopSpeedInfo topSpeedInfo = BroadOrderManager.getInstance().getTopSpeedInfo(intent);

        // True means the request was sent, not that a card appeared; a later error or a bad
        // response still shows nothing.
        if (topSpeedInfo != null) {
            // The TopSpeedInfo source is passed in the uid position and the order type as the
            // product category.
            requestOrderCard(activity.getSupportFragmentManager(), topSpeedInfo.getOrderId(), topSpeedInfo.getSource(), topSpeedInfo.getOrderType());
            return true;
        }
        return false;
    }


    /**
     * 绑定订单数据到 UI
     */
    public final void bindOrder(@NonNull BroadOrder order, View contentView) {
        //曝光 埋点
        trackOrderExposure(order.getOrderId(), order.productCategory, order.transParams);
        //绑定订单类别icon view
        bindOrderIcons(order);

        //绑定大标签view
        bindTagIcon(order);
        orderCardInfoView.setOrder(order);

        //播放卡片文字
        BusinessHelper.getInstance().playText(order.mPlayTxt, 3);

        //卡片定时消失 回收
        scheduleAutoDismiss();


        // The animation view is only touched when a URL is given; otherwise it keeps its layout
        // visibility.
        if (!TextUtil.isEmpty(order.orderAnimationUrl)) {
            cardAnimationView.setVisibility(View.VISIBLE);
            cardAnimationView.setAnimationFromUrl(order.orderAnimationUrl);
            // When playback ends, the listener cancels the animation and hides its view, leaving
            // the plain card visible.
            cardAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    getCardAnimationView(SpeedOrderCardFragment.this).cancelAnimation();
                    getCardAnimationView(SpeedOrderCardFragment.this).setVisibility(View.GONE);
                }
            });
            cardAnimationView.playAnimation();
        }

        //占位订单
        applyPlaceholder(order);

    }

    /**
     * OnCreateView前，设置dialog样式
     */
    @Override
    public void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        // The style is set here because DialogFragment uses it when it builds the dialog, and that
        // happens before onCreateView runs.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.HHBroadOrderCenterDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // A touch outside does not close the card; it closes through the auto-dismiss timer or
            // the dialog manager.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();

            if (window != null) {
                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 移除当前window的decorView的所有padding
                window.getDecorView().setPadding(0, 0, 0, 0);

                // BOTTOM gravity with MATCH_PARENT width makes the card a full-width panel on the
                // bottom edge.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM; // 底部显示
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }

        // Its return value is discarded; the view returned is the layout inflated below.
        super.onCreateView(inflater, containerView, savedInstanceState);

        //屏幕唤醒与亮屏
        ScreenLightManager screenLightManager = ScreenLightManager.getInstance();
        // The screen is woken before binding so it is on while the card shows; onDestroyView
        // releases the lock with clearFlags and the same value 2.
        screenLightManager.disableKeyguardIfScreenOff();
        screenLightManager.acquireWakeLock(2);

        //绑定视图
        View broadOrderView = inflater.inflate(R.layout.hh_broadorder_fragment_ordershow_layout, containerView, false);
        cardBg = broadOrderView.findViewById(R.id.broad_order_card_bg);
        orderCardInfoView = broadOrderView.findViewById(R.id.view_broad_order_card);

        //Lottie
        cardAnimationView = broadOrderView.findViewById(R.id.broadorder_card_lottie_view);
        //绑定主题类别image
        topCategoryIcon = broadOrderView.findViewById(R.id.niv_top_category);
        topCategoryIcon2 = broadOrderView.findViewById(R.id.niv_top_category1);

        //绑定大标签大图
        topBigTagImage = broadOrderView.findViewById(R.id.broad_order_top_big_tag);

        // Without arguments, or with a response lacking data, the layout is returned unbound, so
        // no exposure event, spoken text or auto-dismiss timer is set up.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            NOrderCardResponse data = (NOrderCardResponse) arguments.getSerializable(ORDER_CARD_DATA);
            if (data == null || data.data == null) {
                AppLogger.getLogger().debug(LOG_PREFIX + "SpeedOrderCardFragment data error");
                return broadOrderView;
            }
            bindOrder(data.data, broadOrderView);
        }
        return broadOrderView;
    }


    /**
     * 取消请求，清除定时任务，释放唤醒锁
     */
    @Override
    public void onDestroyView() {
        // Cancels the shared request and any pending auto-dismiss and releases the wake lock taken
        // in onCreateView, all before super tears the view down.
        BroadOrderBiz.cancelRequest(request);
        Schedulers.cancel(autoDismissTask);
        //释放唤醒锁
        ScreenLightManager.getInstance().clearFlags(2);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        // The same cancels run on dismiss as well, covering a card that is dismissed without its
        // view being destroyed first.
        super.onDismiss(dialog);
        BroadOrderBiz.cancelRequest(request);
        Schedulers.cancel(autoDismissTask);
    }

    /**
     * Each call posts one more delayed close; bindOrder calls this once per bind.
     */
    public final void scheduleAutoDismiss() {
        Schedulers.postDelayed(autoDismissTask, AUTO_DISMISS_SECONDS * 1000L);
    }

    /**
     * transParams are merged after order_id and order_type, so a transParams entry keyed
     * "order_id" overwrites the real order id in the event.
     */
    public final void trackOrderExposure(String orderId, int productCategory, Map<String, Object> transParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id",orderId);
        params.put("order_type",productCategory);
        if (transParams != null) {
            params.putAll(transParams);
        }
        EventTracker.getInstance().trackEvent(this, params);
    }
}
