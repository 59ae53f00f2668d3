/*
 * Fragment helpers for the order serving screen. Navigation is not done here: navigateTo only
 * forwards a fragment class and a bundle to an ICallBack. goToBillFragment, and the success path
 * of the end-charge request, use it to open the bill fragment through the activity's navigate
 * callback. findTopFragment scans the support fragment manager from the last fragment back,
 * skipping Glide's request-manager fragment. isGoPickFragmentShowing compares that top fragment
 * with GoPickFragment by class name. Bottom-bar clicks are reported by a synchronous local
 * broadcast.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.orderbill.OrderBillFragment;
import com.peltelin.driver.order_serving.serving.GoPickFragment;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import java.util.List;

/**
 * 订单服务Fragment工具类
 */
public final class FragmentUtil {
    /**
     * 私有构造方法，防止实例化
     */
    private FragmentUtil() {
        // 防止实例化
    }

    /**
     * 执行导航到指定Fragment
     *
     * @param fragmentClass Fragment类
     * @param bundle 传递的数据
     * @param callback 回调接口
     */
    public static void navigateTo(Class<? extends Fragment> fragmentClass, Bundle bundle, ICallBack callback) {
        // With no callback the navigation is dropped silently; nothing is logged or thrown.
        if (callback == null) {
            return;
        }
        callback.onNavigate(fragmentClass, bundle);
    }

    /**
     * 是否开启Flow流程（始终返回false）
     *
     * @return 是否开启Flow流程
     */
    public static boolean isFlowEnabled() {
        // Returns a constant false, so callers that branch on it always take the false path.
        return false;
    }

    /**
     * 获取订单账单界面
     *
     * @param bundle 传递的数据
     * @param callback 回调接口
     */
    public static void goToBillFragment(Bundle bundle, ICallBack callback) {
        AppLogger.getInstance().logEvent("ServingUtil goToBillFragment");
        navigateTo(OrderBillFragment.class, bundle, callback);
    }

    /**
     * 判断当前是否为接客Fragment
     *
     * @param context 上下文
     * @return true表示是接客Fragment，false表示不是
     */
    public static boolean isGoPickFragmentShowing(Context context) {
        // Only a FragmentActivity has a support fragment manager to inspect, so any other context,
        // or null, answers false.
        if (context == null || !(context instanceof FragmentActivity)) {
            return false;
        }

        FragmentActivity activity = (FragmentActivity) context;
        Fragment fragment = findTopFragment(activity);

        if (fragment == null) {
            return false;
        }

        // Matching is by exact class name, so a GoPickFragment instance matches but a subclass of
        // it does not.
        return GoPickFragment.class.getName().equals(fragment.getClass().getName());
    }

    /**
     * 结束当前行程，并显示账单界面
     *
     * @param activity 订单服务Activity
     * @param nOrderInfo 订单信息
     */
    public static void launchEndCharge(final OrderServingActivity activity, final NOrderInfo nOrderInfo) {
        // A missing activity or order does nothing, and no charge request is sent.
        if (activity == null || nOrderInfo == null) {
            return;
        }

        // On success, the bundle returned by the charge call becomes the bill fragment's data,
        // passed through the activity's navigate callback.
        OrderServingClient.startEndCharge(activity, nOrderInfo, new IOrderServingCallbacks.IChargeEndCallback() {
            @Override
            public void onChargeSuccess(final Bundle bundle) {
                // 去往账单页面
                goToBillFragment(bundle, activity.getNavigateCallback());
            }

            @Override
            public void onChargeFailed(BaseNetResponse nBaseResponse) {
            }
        });
    }

    /**
     * 查找当前Activity最顶层的Fragment
     *
     * @param activity 当前Activity
     * @return 最顶层的Fragment
     */
    public static Fragment findTopFragment(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return null;
        }

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) {
            return null;
        }

        Fragment fragment;
        // The last entry in the list is taken as the top one. Glide's
        // SupportRequestManagerFragment is a headless fragment used for lifecycle tracking, so it
        // and null slots are skipped. For example, the list [GoPickFragment,
        // SupportRequestManagerFragment] returns the GoPickFragment.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            fragment = fragments.get(i);
            if (fragment != null && !(fragment instanceof SupportRequestManagerFragment)) {
                return fragment;
            }
        }

        // Reached when every entry is null or one of Glide's fragments.
        return null;
    }

    /**
     * 发送底部点击操作广播
     *
     * @param extra 额外数据
     */
    public static void sendBottomClickBroadcast(Bundle extra) {
        Intent intent = new Intent("action_order_bottom_click");
        if (extra != null) {
            intent.putExtras(extra);
        }
        // sendBroadcastSync delivers to the matching receivers before it returns, so they have
        // already run when this method ends.
        LocalBroadcastManager.getInstance(HHDriverApplication.getInstance()).sendBroadcastSync(intent);
    }
}
