/*
 * Holds process-wide callbacks that the login module's other code reads when it needs behaviour
 * supplied by the host app. Everything is static, so every caller reaches the same registry
 * without an instance. Two storage styles are used. Single-slot fields keep one listener each: the
 * setter overwrites the previous value and the getter returns whatever is current, possibly null.
 * Five concurrent queues hold the listener kinds that allow many subscribers, managed through add
 * and remove methods. Nothing here invokes a listener; other code fetches a slot or queue and
 * calls it, so a later registration is only seen by reads made after it.
 */
package com.didi.unifylogin.listener;

import com.didi.unifylogin.listener.LoginListeners.BizLoginListener;
import com.didi.unifylogin.listener.LoginListeners.CancelAccFinishListener;
import com.didi.unifylogin.listener.LoginListeners.CustomStateFragment;
import com.didi.unifylogin.listener.LoginListeners.ExtraInfoListener;
import com.didi.unifylogin.listener.LoginListeners.FaceListener;
import com.didi.unifylogin.listener.LoginListeners.GetParamsListener;
import com.didi.unifylogin.listener.LoginListeners.GlobalizationListener;
import com.didi.unifylogin.listener.LoginListeners.GuidePermissionsDelegate;
import com.didi.unifylogin.listener.LoginListeners.LoadingViewListener;
import com.didi.unifylogin.listener.LoginListeners.LocationListener;
import com.didi.unifylogin.listener.LoginListeners.LoginBaseActivityDelegate;
import com.didi.unifylogin.listener.LoginListeners.LoginInterceptor;
import com.didi.unifylogin.listener.LoginListeners.LoginJumpListener;
import com.didi.unifylogin.listener.LoginListeners.LoginListener;
import com.didi.unifylogin.listener.LoginListeners.LoginOutListener;
import com.didi.unifylogin.listener.LoginListeners.ModifyEmailListener;
import com.didi.unifylogin.listener.LoginListeners.ModifyPasswordListener;
import com.didi.unifylogin.listener.LoginListeners.MultiFactorListener;
import com.didi.unifylogin.listener.LoginListeners.PrivacyListener;
import com.didi.unifylogin.listener.LoginListeners.RefreshTicketInvalidListener;
import com.didi.unifylogin.listener.LoginListeners.SetCellListener;
import com.didi.unifylogin.listener.LoginListeners.TokenListener;
import com.didi.unifylogin.listener.LoginListeners.VerifyCodeListener;
import com.didi.unifylogin.listener.LoginListeners.WebViewListener;
import com.didi.unifylogin.listener.LoginListeners.WhatsAppListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The registry is shared by the whole process and lasts as long as the loaded class. A listener
 * placed here stays reachable until it is removed or replaced, and whoever registered it is
 * responsible for doing that.
 */
public class ListenerManager {

    /**
     * Single-slot field that holds at most one listener. Being public, it can also be assigned
     * directly, bypassing the setter. Readers must handle null when nothing was set, and the same
     * holds for each non-queue field below.
     */
    public static LoadingViewListener loadingViewListener;
    /**
     * ConcurrentLinkedQueue allows add, remove and iteration from any thread without locking.
     * Iteration follows order of addition and never throws ConcurrentModificationException. An
     * iteration already under way may or may not see a concurrent change.
     */
    public static ConcurrentLinkedQueue<LoginOutListener> loginOutListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<TokenListener> tokenListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginListener> loginListeners = new ConcurrentLinkedQueue<>();
    public static ConcurrentLinkedQueue<LoginJumpListener> loginJumpListeners = new ConcurrentLinkedQueue<>();
    /**
     * Kept separate from loginListeners; a listener registered in one queue is not seen by readers
     * of the other.
     */
    public static ConcurrentLinkedQueue<BizLoginListener> bizLoginListeners = new ConcurrentLinkedQueue<>();
    public static MultiFactorListener multiFactorListener;
    public static ExtraInfoListener extraInfoListener;
    public static CustomStateFragment customStateFragment;
    public static LocationListener locationListener;
    public static PrivacyListener privacyListener;
    public static LoginInterceptor loginInterceptor;
    public static RefreshTicketInvalidListener refreshTicketInvalidListener;
    public static FaceListener faceListener;
    public static GlobalizationListener globalizationListener;
    public static CancelAccFinishListener cancelAccFinishListener;
    public static WebViewListener webViewListener;
    public static ModifyEmailListener modifyEmailListener;
    public static VerifyCodeListener verifyCodeListener;
    public static ModifyPasswordListener modifyPasswordListener;
    public static GetParamsListener getParamsListener;
    public static LoginBaseActivityDelegate loginBaseActivityDelegate;
    public static GuidePermissionsDelegate guidePermissionsDelegate;
    public static WhatsAppListener whatsAppListener;
    public static SetCellListener setCellListener;

    /**
     * Overwrites any earlier listener without notice, so only the most recent caller's listener is
     * kept. Passing null clears the slot, and later getSetCellListener calls return null.
     */
    public static void setSetCellListener(SetCellListener setCellListener) {
        ListenerManager.setCellListener = setCellListener;
    }

    public static void setVerifyCodeListener(VerifyCodeListener verifyCodeListener) {
        ListenerManager.verifyCodeListener = verifyCodeListener;
    }

    public static void setWebViewListener(WebViewListener webViewListener) {
        ListenerManager.webViewListener = webViewListener;
    }

    public static void setWhatsAppListener(WhatsAppListener whatsAppListener) {
        ListenerManager.whatsAppListener = whatsAppListener;
    }

    /**
     * ConcurrentLinkedQueue.remove drops only the first element equal to the argument, so a
     * listener added twice must be removed twice. Removing one that was never added, or null,
     * changes nothing.
     */
    public static void removeBizLoginListener(BizLoginListener loginListener) {
        bizLoginListeners.remove(loginListener);
    }

    public static ModifyPasswordListener getModifyPasswordListener() {
        return modifyPasswordListener;
    }

    public static void removeLoginOutListener(LoginOutListener loginOutListener) {
        loginOutListeners.remove(loginOutListener);
    }

    public static ModifyEmailListener getModifyEmailListener() {
        return modifyEmailListener;
    }

    public static GetParamsListener getGetParamsListener() {
        return getParamsListener;
    }

    public static WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static LoadingViewListener getLoadingViewListener() {
        return loadingViewListener;
    }

    public static void setGlobalizationListener(GlobalizationListener globalizationListener) {
        ListenerManager.globalizationListener = globalizationListener;
    }

    /**
     * Returns the live queue rather than a copy, so anything the caller adds, removes or clears
     * changes the registry itself. Iterating it while other threads modify it is allowed.
     */
    public static ConcurrentLinkedQueue<LoginListener> getLoginListeners() {
        return loginListeners;
    }

    public static void setRefreshTicketInvalidListener(RefreshTicketInvalidListener listener) {
        ListenerManager.refreshTicketInvalidListener = listener;
    }

    public static CustomStateFragment getCustomStateFragment() {
        return customStateFragment;
    }

    public static MultiFactorListener getMultiFactorListener() {
        return multiFactorListener;
    }

    public static PrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public static void removeLoginListener(LoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    /**
     * Appends to the tail with no duplicate check, so a listener added twice is visited twice by
     * any iteration of the queue. A null argument makes ConcurrentLinkedQueue throw
     * NullPointerException.
     */
    public static void addLoginOutListener(LoginOutListener loginOutListener) {
        loginOutListeners.add(loginOutListener);
    }

    public static void setPrivacyListener(PrivacyListener privacyListener) {
        ListenerManager.privacyListener = privacyListener;
    }

    public static ConcurrentLinkedQueue<BizLoginListener> getBizLoginListeners() {
        return bizLoginListeners;
    }

    public static void setLoadingViewListener(LoadingViewListener listener) {
        ListenerManager.loadingViewListener = listener;
    }

    public static void setLoginBaseActivityDelegate(LoginBaseActivityDelegate loginBaseActivityDelegate) {
        ListenerManager.loginBaseActivityDelegate = loginBaseActivityDelegate;
    }

    /**
     * A listener added while another thread iterates loginListeners may or may not be reached by
     * that iteration, because the queue's iterators are weakly consistent.
     */
    public static void addLoginListener(LoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    public static CancelAccFinishListener getCancelAccFinishListener() {
        return cancelAccFinishListener;
    }

    public static void setModifyEmailListener(ModifyEmailListener modifyEmailListener) {
        ListenerManager.modifyEmailListener = modifyEmailListener;
    }

    public static void setCancelAccFinishListener(CancelAccFinishListener cancelAccFinishListener) {
        ListenerManager.cancelAccFinishListener = cancelAccFinishListener;
    }

    /**
     * Matches by equals, which for listeners that don't override it means the same object. Passing
     * a fresh lambda or anonymous instance with identical behaviour removes nothing.
     */
    public static void removeTokenListener(TokenListener tokenListener) {
        tokenListeners.remove(tokenListener);
    }

    public static LoginInterceptor getLoginInterceptor() {
        return loginInterceptor;
    }

    public static WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public static void addTokenListener(TokenListener tokenListener) {
        tokenListeners.add(tokenListener);
    }

    public static SetCellListener getSetCellListener() {
        return setCellListener;
    }

    public static void setModifyPasswordListener(ModifyPasswordListener modifyPasswordListener) {
        ListenerManager.modifyPasswordListener = modifyPasswordListener;
    }

    public static ExtraInfoListener getExtraInfoListener() {
        return extraInfoListener;
    }

    public static void setGetParamsListener(GetParamsListener getParamsListener) {
        ListenerManager.getParamsListener = getParamsListener;
    }

    /**
     * As with the other queue getters, holding this reference is enough to alter tokenListeners
     * without going through add or remove.
     */
    public static ConcurrentLinkedQueue<TokenListener> getTokenListeners() {
        return tokenListeners;
    }

    public static void setCustomStateFragment(CustomStateFragment customStateFragment) {
        ListenerManager.customStateFragment = customStateFragment;
    }

    public static LocationListener getLocationListener() {
        return locationListener;
    }

    public static FaceListener getFaceListener() {
        return faceListener;
    }

    public static void setLocationListener(LocationListener locationListener) {
        ListenerManager.locationListener = locationListener;
    }

    public static ConcurrentLinkedQueue<LoginJumpListener> getLoginJumpListeners() {
        return loginJumpListeners;
    }


    public static RefreshTicketInvalidListener getRefreshTicketInvalidListener() {
        return refreshTicketInvalidListener;
    }

    public static GuidePermissionsDelegate getGuidePermissionsDelegate() {
        return guidePermissionsDelegate;
    }

    public static void setFaceListener(FaceListener faceListener) {
        ListenerManager.faceListener = faceListener;
    }

    public static VerifyCodeListener getVerifyCodeListener() {
        return verifyCodeListener;
    }

    /**
     * Only one interceptor can be installed; a second call replaces the first rather than chaining
     * the two.
     */
    public static void setLoginInterceptor(LoginInterceptor loginInterceptor) {
        ListenerManager.loginInterceptor = loginInterceptor;
    }

    /**
     * Can be called while another thread, or the very loop being run, iterates loginJumpListeners;
     * the queue's iterators do not fail on concurrent removal.
     */
    public static void removeLoginJumpListener(LoginJumpListener loginJumpListener) {
        loginJumpListeners.remove(loginJumpListener);
    }

    public static void setMultiFactorListener(MultiFactorListener multiFactorListener) {
        ListenerManager.multiFactorListener = multiFactorListener;
    }

    /**
     * The parameter is named loginListener but the value goes into bizLoginListeners;
     * addLoginListener fills the other queue.
     */
    public static void addBizLoginListener(BizLoginListener loginListener) {
        bizLoginListeners.add(loginListener);
    }

    /**
     * Before any addLoginOutListener call the queue is empty, and iterating it visits nothing. The
     * getter returns null only if the public field was reassigned to null.
     */
    public static ConcurrentLinkedQueue<LoginOutListener> getLoginOutListeners() {
        return loginOutListeners;
    }

    /**
     * Listeners are kept in arrival order, so iteration visits earlier registrations first.
     */
    public static void addLoginJumpListener(LoginJumpListener loginJumpListener) {
        loginJumpListeners.add(loginJumpListener);
    }

    public static void setExtraInfoListener(ExtraInfoListener extraInfoListener) {
        ListenerManager.extraInfoListener = extraInfoListener;
    }

    public static GlobalizationListener getGlobalizationListener() {
        return globalizationListener;
    }

    public static LoginBaseActivityDelegate getLoginBaseActivityDelegate() {
        return loginBaseActivityDelegate;
    }

    /**
     * Like every single-slot setter here, it neither validates its argument nor keeps the previous
     * delegate. A null argument leaves getGuidePermissionsDelegate returning null.
     */
    public static void setGuidePermissionsDelegate(GuidePermissionsDelegate guidePermissionsDelegate) {
        ListenerManager.guidePermissionsDelegate = guidePermissionsDelegate;
    }
}
