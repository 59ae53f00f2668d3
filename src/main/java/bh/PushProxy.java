/*
 * Forwards the whole SensorCollector interface to one implementation taken from ComponentRegistry
 * under the PushService key, through a lazily created shared instance. The lookup runs once, in
 * the constructor, and its result is kept in a final field, so an implementation missing at that
 * moment stays missing for that object. Each method calls the same method with the same arguments
 * when that field is non-null. Otherwise it does nothing and returns null for object results and
 * false for boolean results. The proxy adds no state or ordering of its own.
 */
package bh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.squareup.wire.Message;

import java.math.BigInteger;

import pushstate.PushStatus;
import registry.ComponentRegistry;

public final class PushProxy implements SensorCollector {

    /**
     * The JVM initializes this class, and so runs the constructor and the registry lookup, only
     * when INSTANCE is first read, and only once under its own locking, so concurrent first calls
     * to getInstance share one instance.
     */
    public static final class Holder {
        public static final PushProxy INSTANCE = new PushProxy();
    }

    // Implementation looked up from the registry; every call is forwarded to it when present.
    public final SensorCollector delegate;

    /**
     * The constructor is public, so each direct new PushProxy() does its own lookup, separate from
     * the shared instance.
     */
    public PushProxy() {
        super();
        // A null from get() passes the cast and leaves delegate null; a non-null object that is
        // not a SensorCollector throws ClassCastException, which inside Holder's initializer
        // surfaces from getInstance as ExceptionInInitializerError.
        SensorCollector c = (SensorCollector) ComponentRegistry.getWithCheck(PushService.class).get();
        delegate = c;
    }

    public static final PushProxy getInstance() {
        return PushProxy.Holder.INSTANCE;
    }

    @Override
    public final void disconnect() {
        // Reads delegate once into a local, tests it and calls through; with delegate null,
        // disconnect and every other void method return silently, so a caller cannot tell a
        // skipped call from a completed one.
        SensorCollector c;
        if ((c = delegate) != null) c.disconnect();
    }

    @Override
    public final void setForeground(boolean foreground) {
        SensorCollector c;
        if ((c = delegate) != null) c.setForeground(foreground);
    }

    @Override
    public final void registerConnectionListener(IConnectionRspListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.registerConnectionListener(listener);
    }

    @Override
    public final void registerOfflineListener(OfflineListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.registerOfflineListener(listener);
    }

    @Override
    public final void unregisterConnectionListener(IConnectionRspListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.unregisterConnectionListener(listener);
    }

    @Override
    public final void connect() {
        SensorCollector c;
        if ((c = delegate) != null) c.connect();
    }

    @Override
    public final void close() {
        SensorCollector c;
        if ((c = delegate) != null) c.close();
    }

    @Override
    public final void unregisterOfflineListener(OfflineListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.unregisterOfflineListener(listener);
    }

    @Override
    public final void reconnect() {
        SensorCollector c;
        if ((c = delegate) != null) c.reconnect();
    }

    @Override
    public final void addMessageHandler(MsgHandler info) {
        SensorCollector c;
        if ((c = delegate) != null) c.addMessageHandler(info);
    }

    @Override
    public final void handleIntent(Intent intent) {
        SensorCollector c;
        if ((c = delegate) != null) c.handleIntent(intent);
    }

    /**
     * Gives back the implementation's BigInteger, or null when none is registered; sendMessage,
     * sendBytes and sendTypedMessage follow the same rule, so callers must handle null.
     */
    @Override
    public final BigInteger sendBinaryMsg(int type, BinaryMsg msg) {
        SensorCollector c;
        if ((c = delegate) != null) return c.sendBinaryMsg(type, msg);
        return null;
    }

    @Override
    public final void addDataListener(AbsPushRcvDataListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.addDataListener(listener);
    }

    @Override
    public final void addListener(DmcMsgReceiver<?> listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.addListener(listener);
    }

    @Override
    public final void resetState() {
        SensorCollector c;
        if ((c = delegate) != null) c.resetState();
    }

    /**
     * False without an implementation, indistinguishable from a real disconnected state; isRunning
     * and isAutoReconnect behave alike.
     */
    @Override
    public final boolean isConnected() {
        SensorCollector c;
        if ((c = delegate) != null) return c.isConnected();
        return false;
    }

    @Override
    public final void destroy() {
        SensorCollector c;
        if ((c = delegate) != null) c.destroy();
    }

    @Override
    public final void removeDataListener(AbsPushRcvDataListener listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.removeDataListener(listener);
    }

    @Override
    public final BigInteger sendMessage(int type, Message message) {
        SensorCollector c;
        if ((c = delegate) != null) return c.sendMessage(type, message);
        return null;
    }

    @Override
    public final void registerBroadcastReceiver(BroadcastReceiver receiver) {
        SensorCollector c;
        if ((c = delegate) != null) c.registerBroadcastReceiver(receiver);
    }

    /**
     * Context and key pass through unchanged; null here may mean either no implementation or no
     * token from it.
     */
    @Override
    public final String getPushToken(Context context, String key) {
        SensorCollector c;
        if ((c = delegate) != null) return c.getPushToken(context, key);
        return null;
    }

    @Override
    public final boolean isRunning() {
        SensorCollector c;
        if ((c = delegate) != null) return c.isRunning();
        return false;
    }

    @Override
    public final PushStatus getStatus() {
        SensorCollector c;
        if ((c = delegate) != null) return c.getStatus();
        return null;
    }

    @Override
    public final void clear() {
        SensorCollector c;
        if ((c = delegate) != null) c.clear();
    }

    @Override
    public final void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
        SensorCollector c;
        if ((c = delegate) != null) c.unregisterBroadcastReceiver(receiver);
    }

    @Override
    public final BigInteger sendBytes(int type, byte[] bytes) {
        SensorCollector c;
        if ((c = delegate) != null) return c.sendBytes(type, bytes);
        return null;
    }

    @Override
    public final BigInteger sendTypedMessage(MsgType type, Message message) {
        SensorCollector c;
        if ((c = delegate) != null) return c.sendTypedMessage(type, message);
        return null;
    }

    @Override
    public final void removeMessageHandler(MsgHandler info) {
        SensorCollector c;
        if ((c = delegate) != null) c.removeMessageHandler(info);
    }

    /**
     * Nothing is stored in the proxy, so without an implementation the status is dropped and
     * getStatus keeps returning null.
     */
    @Override
    public final void setStatus(PushStatus status) {
        SensorCollector c;
        if ((c = delegate) != null) c.setStatus(status);
    }

    @Override
    public final void setAutoReconnect(boolean autoReconnect) {
        SensorCollector c;
        if ((c = delegate) != null) c.setAutoReconnect(autoReconnect);
    }

    @Override
    public final void removeListener(DmcMsgReceiver<?> listener) {
        SensorCollector c;
        if ((c = delegate) != null) c.removeListener(listener);
    }

    @Override
    public final boolean isAutoReconnect() {
        SensorCollector c;
        if ((c = delegate) != null) return c.isAutoReconnect();
        return false;
    }

    @Override
    public final void setToken(String token) {
        SensorCollector c;
        if ((c = delegate) != null) c.setToken(token);
    }

    @Override
    public final void release() {
        SensorCollector c;
        if ((c = delegate) != null) c.release();
    }

    /**
     * The proxy records nothing about whether push was started, so pairing startPush with stopPush
     * is left to callers and the implementation.
     */
    @Override
    public final void startPush() {
        SensorCollector c;
        if ((c = delegate) != null) c.startPush();
    }

    @Override
    public final void stopPush() {
        SensorCollector c;
        if ((c = delegate) != null) c.stopPush();
    }
}
