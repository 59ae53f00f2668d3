/*
 * Keeps a static, process-wide registry of third-party login channels together with the log,
 * tracking and one-key login hooks they share. Callers register channels with addLogin, may prune
 * them with filterAvailableLogins or removeLogin, and look them up with findLogin, which rechecks
 * availability on each call. Tracking events are queued onto one background thread by trackAsync,
 * while logging runs on the caller's thread and is dropped until a log listener is set.
 */
package com.didi.thirdpartylogin.base;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 第三方登录管理器
 *
 */
public class ThirdPartyLoginManager {

    /**
     * Null until the first addLogin, and every reader checks for that; insertion order is kept, so
     * lookups return the earliest matching entry.
     */
    public static List<AbsThirdPartyLoginBase> logins;

    public static ThirdPartyLoginLogListener logListener;

    public static ThirdPartyLoginTrackListener trackListener;

    public static AbsOneKeyLogin oneKeyLogin;

    private static final ExecutorService trackExecutor = Executors.newSingleThreadExecutor();

    /**
     * 三方日志上报
     */
    @Deprecated
    public static void ignoreLegacyTrack(AbsThirdPartyLoginBase trackContext, String mode){
        // not needed.
    }

    /**
     * 原api保留，兼容版本
     */
    @Deprecated
    public static void trackEvent(String mode, AbsThirdPartyLoginBase trackContext) {
        // Dispatched on the caller's thread, unlike trackAsync; skipped when there is no listener,
        // no context or an empty mode.
        if (null != trackListener && null != trackContext && !TextUtils.isEmpty(mode)) {
            trackListener.onLegacyEvent(mode, trackContext);
        }
    }

    /**
     * 全埋点统计事件上报
     *
     * @param context   产生的上下文
     * @param eventId   统计事件
     * @param eventName 统计事件名
     * @param eventInfo 统计事件携带数据
     */
    public static void trackAsync(final AbsThirdPartyLoginBase context, final String eventId,
                         final String eventName, final Map<String, Object> eventInfo) {
        // The checks run on the caller's thread, but the queued task reads the listener again when
        // it runs, so a later setTrackListener call changes where already queued events go.
        if (null != trackListener && null != context && !TextUtils.isEmpty(eventId)) {
            // All events are reported in order on one shared background thread.
            trackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Each event reaches the listener twice: first with its label, then through
                    // the older onEvent without it.
                    getTrackListener().onEventWithLabel(context, eventId, eventName, eventInfo);
                    // 兼容一下，之前的
                    getTrackListener().onEvent(context, eventId, eventInfo);
                }
            });
        }
    }

    public static void log(String text) {
        // Null or empty text is dropped, as is everything logged before setLogListener.
        if (logListener != null && !TextUtils.isEmpty(text)) {
            logListener.log(text);
        }
    }

    /**
     * 获取所有已添加的第三方登录类型
     *
     * @return 登录类型集合
     */
    public static List<AbsThirdPartyLoginBase> getAllLogins() {
        return logins;
    }

    /**
     * 过滤出可用的渠道
     */
    public static void filterAvailableLogins() {
        // Builds a new list and swaps the shared reference instead of removing in place; for
        // example [A available, B unavailable] becomes [A], while a null or empty list is left as
        // it is.
        if (logins != null && logins.size() > 0) {
            List<AbsThirdPartyLoginBase> list = new ArrayList<>();
            for (AbsThirdPartyLoginBase login : getAllLogins()) {
                if (login.isAvailable()) {
                    list.add(login);
                }
            }
            logins = list;
        }
    }

    /**
     *
     * 移除某个第三方登录类型
     *
     * @param login 需要移除的第三方登录类型
     */
    public static void removeLogin(AbsThirdPartyLoginBase login) {
        if (logins == null) {
            return;
        }
        // Removal goes by equals and takes out only the first matching entry.
        logins.remove(login);
    }

    /**
     * 添加第三方登录类型
     *
     * @param login 第三方登录类型
     */
    public static void addLogin(AbsThirdPartyLoginBase login) {
        // A null channel is only logged; duplicates are not checked, so adding the same channel
        // twice lists it twice.
        if (login == null) {
            log("addThirdPartyLogin is null ");
            return;
        }

        if (logins == null) {
            logins = new ArrayList<>();
        }
        log("addThirdPartyLogin :" + login.getChannelId());
        logins.add(login);
    }

    /**
     * 查找登录方式
     *
     * @param channelId 通道id
     * @return 登录类型
     */
    public static AbsThirdPartyLoginBase findLogin(String channelId) {
        // An empty ID or missing registry gives null; unavailable entries are skipped, so a later
        // entry with the same ID can still match.
        if (!TextUtils.isEmpty(channelId) && logins != null) {
            for (AbsThirdPartyLoginBase login : logins) {
                if (channelId.equals(login.getChannelId()) && login.isAvailable()) {
                    return login;
                }
            }
        }
        return null;
    }

    /**
     * 是否有可用登录
     *
     * @return result true:有可用登录 false:没有可用登录
     */
    public static boolean hasAvailableLogin() {
        if (logins == null) {
            return false;
        }
        for (AbsThirdPartyLoginBase login : logins) {
            if (login.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 配置埋点事件监听器
     *
     * @param listener 埋点事件监听器
     */
    public static void setTrackListener(ThirdPartyLoginTrackListener listener) {
        // Passing null turns off both synchronous and queued tracking for calls made afterwards.
        trackListener = listener;
    }

    public static ThirdPartyLoginTrackListener getTrackListener() {
        return trackListener;
    }

    /**
     * 设置一键登录的实现
     * @param one 一键登录实现
     */
    public static void setOneKeyLogin(AbsOneKeyLogin one) {
        oneKeyLogin = one;
    }

    public static AbsOneKeyLogin getOneKeyLogin(){
        return oneKeyLogin;
    }
    /**
     * 配置日志打印监听器
     *
     * @param listener 日志打印监听器
     */
    public static void setLogListener(ThirdPartyLoginLogListener listener) {
        // Null is ignored, so once a listener is set this method cannot switch logging off.
        if (listener != null) {
            ThirdPartyLoginManager.logListener = listener;
        }
    }
}
