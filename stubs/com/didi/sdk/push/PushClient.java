/*
 * The push stand-in: stands in for the maker's push SDK, the long connection over which the push
 * server sends the app new orders, cancels, fee updates and the like. Instead of the push server's
 * socket it long-polls the backend stand-in (the one running in this process, else the configured
 * host, HostResolver's server base):
 * GET <base>/push/pushPoll answers the messages that the backend has queued (BackendState.queuePush),
 * each {app_push, type, data, seq_id} with base64 data. Each message goes to the listeners registered
 * for its key (message type, or for an app push message its payload type), as a ByteArrayPushResponse
 * of the bytes the backend queued (an app push message as a PushMsgResponse, whose origin data are
 * those bytes), on the thread the listener names (main by default). Messages
 * that the app sends go up with POST <base>/push/pushSend. An app push message also goes, whole (a
 * PushMsg of its payload type, payload and push id p_id), to the listeners of the app push message
 * type. On start the client registers the app's listener components (the registry's
 * PushReceiveListener entries that name their own PushKey), as the push SDK loads them, and its
 * log's listeners: the registry's LogEventListeners hear each line of the SDK's log (connection up
 * or down, a message received or sent), and a message of the log-upload command's type
 * (LogupBindListener.MSG_TYPE, JSON data {task_id, date}) goes to the registry's LogupBindListeners.
 */
package com.didi.sdk.push;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.push.thread.ThreadMode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PushClient {

    /** How long one poll waits on the server for a message, in milliseconds. */
    static final long POLL_WAIT_MILLIS = 2_000L;

    private static final PushClient CLIENT = new PushClient();

    public final PushOption option = new PushOption();
    private final java.util.concurrent.atomic.AtomicLong nextSeqId = new java.util.concurrent.atomic.AtomicLong();

    /** The app push message type (kMsgTypeAppPushMessageReq). */
    static final int APP_PUSH_MSG_TYPE = 0x0100;

    private final Map<String, List<PushReceiveListener<?>>> listeners = new ConcurrentHashMap<>();
    private volatile boolean componentsRegistered;
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<com.didi.sdk.push.log.LogEventListener> logListeners = new CopyOnWriteArrayList<>();
    private final List<com.didi.sdk.push.proxy.LogupBindListener> logupListeners = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient.Builder()
            .readTimeout(POLL_WAIT_MILLIS + 10_000L, TimeUnit.MILLISECONDS).build();
    private volatile Thread connection;
    private volatile boolean connected;

    private PushClient() {
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public void setOption(PushOption option) {
        if (option != null) {
            this.option.setToken(option.token);
        }
    }

    /** Opens the connection (a polling thread), once; messages flow until {@link #stop()}. */
    public synchronized void start() {
        if (connection != null) {
            return;
        }
        registerComponents();
        Thread t = new Thread(this::run, "push-stand-in");
        t.setDaemon(true);
        connection = t;
        t.start();
    }

    /**
     * Closes the connection. A poll in flight is let finish and its messages are delivered: the
     * server has handed them out already (a push server sends them again after a reconnect; cutting
     * the poll would lose them). The thread ends after it.
     */
    public synchronized void stop() {
        connection = null;
        setConnected(false, -1);
    }

    public boolean isConnected() {
        return connected;
    }

    public void registerMessageListener(PushKey key, PushReceiveListener<?> listener) {
        if (key != null && listener != null) {
            listeners.computeIfAbsent(key.generateKey(), k -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener<?> listener) {
        List<PushReceiveListener<?>> list = key == null ? null : listeners.get(key.generateKey());
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Sends a message up; 0 when the server took it, -1 when there is no connection or it failed. */
    public int sendRequest(PushRequest request) {
        String base = serverBase();
        if (request == null || base.isEmpty()) {
            return -1;
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("token", option.token)
                .add("msg_type", String.valueOf(request.msgType))
                .add("data", Base64.encodeToString(request.data, Base64.NO_WRAP));
        if (request.seqId != null) {
            // the SDK numbers each message, written into the caller's array lowest byte first
            long seq = nextSeqId.incrementAndGet();
            for (int i = 0; i < request.seqId.length; i++) {
                request.seqId[i] = (byte) (i < 8 ? seq >>> (8 * i) : 0);
            }
            form.add("seq_id", Base64.encodeToString(request.seqId, Base64.NO_WRAP));
        }
        Request http = new Request.Builder().url(base + "/push/pushSend").post(form.build()).build();
        try (Response response = this.http.newCall(http).execute()) {
            log("message type " + request.msgType + " sent: " + response.code());
            return response.isSuccessful() ? 0 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    public int sendRequest(PushRequest request, PushRequestCallback callback) {
        int ret = sendRequest(request);
        if (callback != null) {
            callback.onRequest(new PushRequestCallback.CallbackInfo(request.seqId, ret));
        }
        return ret;
    }

    private void run() {
        while (connection == Thread.currentThread()) {
            String base = serverBase();
            HttpUrl url = base.isEmpty() ? null : HttpUrl.parse(base + "/push/pushPoll");
            if (url == null) {
                setConnected(false, -1);
                if (!sleep(POLL_WAIT_MILLIS)) {
                    return;
                }
                continue;
            }
            Request request = new Request.Builder().url(url.newBuilder()
                    .addQueryParameter("token", option.token)
                    .addQueryParameter("wait", String.valueOf(POLL_WAIT_MILLIS)).build()).build();
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                if (connection == Thread.currentThread()) {
                    setConnected(true, 0);
                }
                dispatch(JsonParser.parseString(response.body().string()));
            } catch (IOException | RuntimeException e) {
                if (connection != Thread.currentThread()) {
                    return;
                }
                setConnected(false, -1);
                if (!sleep(POLL_WAIT_MILLIS)) {
                    return;
                }
            }
        }
    }

    /**
     * The push server's base: the backend stand-in that runs in this process, when one does, else the
     * configured host. A test run holds several copies of the app side by side (one per Robolectric
     * sandbox), each with its own backend stand-in but one process-wide host setting: the client of an
     * earlier copy, still polling, would otherwise take the pushes that a later copy's server queues.
     */
    static String serverBase() {
        backend.BackendServer own = backend.BackendServer.get();
        return own != null ? own.getBaseUrl() : HostResolver.getInstance().getServerBase();
    }

    private static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private void setConnected(boolean now, int retCode) {
        if (connected == now) {
            return;
        }
        connected = now;
        log(now ? "connection up" : "connection down, code " + retCode);
        PushConnResult result = new PushConnResult(retCode);
        for (PushConnectionListener l : connectionListeners) {
            l.onConnection(result);
        }
    }

    private void dispatch(JsonElement answer) {
        if (!answer.isJsonObject() || !answer.getAsJsonObject().has("messages")) {
            return;
        }
        JsonArray messages = answer.getAsJsonObject().getAsJsonArray("messages");
        for (JsonElement m : messages) {
            JsonObject msg = m.getAsJsonObject();
            boolean appPush = msg.has("app_push") && msg.get("app_push").getAsBoolean();
            int type = msg.get("type").getAsInt();
            byte[] data = Base64.decode(msg.has("data") ? msg.get("data").getAsString() : "", Base64.DEFAULT);
            byte[] seqId = msg.has("seq_id") ? Base64.decode(msg.get("seq_id").getAsString(), Base64.DEFAULT) : null;
            log((appPush ? "app push message type " : "message type ") + type + " received, " + data.length + " bytes");
            if (!appPush && type == com.didi.sdk.push.proxy.LogupBindListener.MSG_TYPE) {
                JsonObject command = JsonParser.parseString(new String(data, java.nio.charset.StandardCharsets.UTF_8))
                        .getAsJsonObject();
                for (com.didi.sdk.push.proxy.LogupBindListener l : logupListeners) {
                    l.onLogupCommand(command.get("task_id").getAsString(), command.get("date").getAsString());
                }
                continue;
            }
            if (!appPush) {
                deliver(PushKey.Creator.createPushMsgKey(type), new ByteArrayPushResponse(type, data, seqId));
                continue;
            }
            Long pid = msg.has("p_id") ? msg.get("p_id").getAsLong() : null;
            com.didi.sdk.tpush.protobuf.PushMsg pushMsg = new com.didi.sdk.tpush.protobuf.PushMsg.Builder().type(type)
                    .payload(okio.ByteString.of(data)).p_id(pid).build();
            deliver(PushKey.Creator.createAppPushMsgKey(type), new PushMsgResponse(APP_PUSH_MSG_TYPE, pushMsg, seqId));
            deliver(PushKey.Creator.createPushMsgKey(APP_PUSH_MSG_TYPE),
                    new ByteArrayPushResponse(APP_PUSH_MSG_TYPE, pushMsg.toByteArray(), seqId));
        }
    }

    /** Registers, once, the app's listener components that name their own key. */
    private void registerComponents() {
        if (componentsRegistered) {
            return;
        }
        componentsRegistered = true;
        for (PushReceiveListener<?> listener : registry.ComponentRegistry.getAll(PushReceiveListener.class)) {
            if (listener instanceof PushKey) {
                registerMessageListener((PushKey) listener, listener);
            }
        }
        logListeners.addAll(registry.ComponentRegistry.getAll(com.didi.sdk.push.log.LogEventListener.class));
        logupListeners.addAll(registry.ComponentRegistry.getAll(com.didi.sdk.push.proxy.LogupBindListener.class));
    }

    /** One line of the SDK's log, to its log listeners. */
    private void log(String line) {
        for (com.didi.sdk.push.log.LogEventListener l : logListeners) {
            l.onLogEvent(line);
        }
    }

    /** Hands one message to the listeners of its key. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void deliver(PushKey key, final PushResponse response) {
        List<PushReceiveListener<?>> list = listeners.get(key.generateKey());
        if (list == null) {
            return;
        }
        for (final PushReceiveListener listener : list) {
            ThreadMode mode = listener instanceof ThreadModePushRcvListener
                    ? ((ThreadModePushRcvListener) listener).getThreadMode() : ThreadMode.MAIN;
            Runnable task = () -> listener.onReceive(response);
            if (mode == ThreadMode.MAIN) {
                new Handler(Looper.getMainLooper()).post(task);
            } else if (mode == ThreadMode.ASYNC) {
                new Thread(task, "push-listener").start();
            } else {
                task.run();
            }
        }
    }
}
