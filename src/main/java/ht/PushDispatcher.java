/*
 * Routes push messages. dispatchThroughChain builds an interceptor pipeline: report, de-duplicate,
 * any added interceptors, then dispatch. Its final step calls dispatch, which fans the message out
 * to listeners grouped by push type name. Listener sets and the interceptor list are changed only
 * inside methods synchronized on this instance.
 */
package ht;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pt.Logger2;

public class PushDispatcher {

    /**
     * Returns true only if the listener was registered under its type's name; the emptied set
     * stays in the map.
     */
    public synchronized boolean unregister(PushListener listener) {
        if (listener == null || listener.pushType() == null) {
            return false;
        }
        String pushType = listener.pushType().getName();
        Logger2.debug("PushDispatcherManger#unregisterPush listener = " + listener + ", pushType=" + pushType);
        Set<PushListener> listeners = this.listeners.get(pushType);
        if (listeners != null && !TextUtils.isEmpty(pushType)) {
            return listeners.remove(listener);
        }
        return false;
    }

    /**
     * Listeners under the wildcard name receive every type; when type equals that name, that set
     * is notified twice.
     */
    public synchronized void dispatch(String type, String message, ExternalMessage.Action action) {
        // 对应具体的类型（推送，第三方）
        notifyListeners(type, type, message, action);
        // 通配名字
        notifyListeners(DPushType.EXTERNAL_PUSH.getName(), type, message, action);
    }

    /**
     * Sets are created on first use under this lock, and the HashSet ignores a listener that is
     * already present.
     */
    public synchronized void register(PushListener listener) {
        if (listener == null || listener.pushType() == null) {
            return;
        }
        DPushType pushType = listener.pushType();
        Logger2.debug("PushDispatcherManger#registerPush pushType= " + pushType + ", listener=" + listener);
        String name = pushType.getName();
        Set<PushListener> listeners = this.listeners.get(name);
        if (listeners == null) {
            listeners = new HashSet<>();
            this.listeners.put(name, listeners);
        }
        listeners.add(listener);
    }

    public final ConcurrentHashMap<String, Set<PushListener>> listeners
            = new ConcurrentHashMap<>();

    /**
     * Builds a new list on each call, so interceptors added later affect only later messages.
     */
    public void dispatchThroughChain(Context context, String message, String type, ExternalMessage.Action action) {
        PushMessage2 pushMessage = new PushMessage2(message, type, action);
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new ReportInterceptor());
        interceptors.add(new DistinctInterceptor());
        // Copies the list under this instance's lock, so concurrent add or remove calls cannot
        // race with this copy.
        synchronized (this) {
            interceptors.addAll(this.interceptors);
        }
        // Kept last because it does not call proceed and so ends the chain.
        interceptors.add(new DispatchInterceptor());
        RealChain realChain = new RealChain(context, pushMessage, interceptors, 0);
        realChain.proceed(pushMessage);
    }

    public synchronized void removeInterceptor(Interceptor handler) {
        interceptors.remove(handler);
    }

    /**
     * Iterates over a copy so that a listener which registers or unregisters from inside onMessage
     * does not break the loop.
     */
    public final void notifyListeners(String name, String type, String message, ExternalMessage.Action action) {
        Set<PushListener> listeners = this.listeners.get(name);
        Logger2.debug("PushDispatcherManger#dispatcherPush key=" + name + ", pushType=" + type + ", content=" + message);
        if (listeners != null && !listeners.isEmpty()) {
            Set<PushListener> handleCopy = new HashSet<>(listeners);
            for (PushListener listener : handleCopy) {
                listener.onMessage(message, action, type);
            }
        }
    }

    /**
     * Duplicates by equals are ignored, so each interceptor runs at most once per message.
     */
    public synchronized void addInterceptor(Interceptor handler) {
        if (interceptors.contains(handler))
            return;
        this.interceptors.add(handler);
    }

    public List<Interceptor> interceptors = new ArrayList<>();

    /**
     * The holder creates the shared instance on first use; the public constructor still allows
     * separate instances.
     */
    public static class SingletonHolder {
        public static final PushDispatcher instance = new PushDispatcher();

        public static PushDispatcher get() {
            return instance;
        }
    }

    public static PushDispatcher getInstance() {
        return SingletonHolder.get();
    }

    public PushDispatcher() {
        // the phone makers' pushes also go on to the push SDK's own listeners
        addInterceptor(new belvanor.LegacyBelvaNor());
    }
}
