/*
 * Streams speech audio to an HTTP recognition server and polls it for results, turning dispatcher
 * events into HTTP calls and server replies back into events for the handler. "net.start" posts a
 * create-session request, and a reply whose idx is 0 dispatches "net.start-called". Each
 * "dec.data" chunk is then posted with a growing index, negated for the last chunk. A reply whose
 * idx has magnitude 1 starts a GET polling chain on a single worker that repeats while status is 1
 * or 2 and ends at status 3. The running flag, index, sessionId and lastSessionTime are shared
 * with executor threads, while the queues and executors are static and so shared by every
 * instance.
 */
package zw;

import android.os.SystemClock;
import android.text.TextUtils;

import com.didi.speech.asr.AsrLogger;

import hx.EventDispatcher;
import hx.EventHandler;
import hx.EventListener2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import ax.AsrErrors;
import cx.ConfigCenter;

public class AsrNetClient implements EventHandler {

    /**
     * Multipart separator used for both the part header line and the closing line written by
     * postMultipart.
     */
    public final String boundary = "DD**ASR**LIB";

    /**
     * Wall-clock milliseconds of the last reply with err_no 0; fetchAsync reports a timeout
     * instead of polling once this is too old.
     */
    public long lastSessionTime = 0;
    /**
     * Volatile because executor threads read it; every send and poll entry point returns early
     * while it is false.
     */
    public volatile boolean running = false;
    public String serverUrl;
    public String sessionId = "";
    /**
     * Chunk counter, reset to 0 by "net.start" and incremented before each chunk is sent, so the
     * first chunk carries idx 1.
     */
    public AtomicInteger index = new AtomicInteger(0);
    /**
     * Whether the most recent chunk was flagged last; it is only read for logging.
     */
    public boolean last = false;

    private static final int MAX_KEEP_ALIVE_THREAD = 5;
    private static final int MAX_THREAD = 30;

    public long audioStartTime = 0;
    /**
     * Capacity 30, shared by all instances; when it is full and all 5 upload threads are busy,
     * CallerRunsPolicy runs the upload on the submitting thread.
     */
    public final static LinkedBlockingQueue<Runnable> uploadQueue = new LinkedBlockingQueue<Runnable>(MAX_THREAD);
    /**
     * Pending polls, capacity 10; when full, DiscardOldestPolicy drops the oldest waiting poll to
     * admit the new one.
     */
    public final static LinkedBlockingQueue<Runnable> requestQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * Three core threads; ThreadPoolExecutor only grows toward 5 once the queue is full, and
     * keep-alive 0 ends those extra threads as soon as they go idle.
     */
    public final static ExecutorService uploadExecutor = new ThreadPoolExecutor(3,
            MAX_KEEP_ALIVE_THREAD, 0L, TimeUnit.MILLISECONDS,
            uploadQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    /**
     * Exactly one worker, so polls run one at a time in submission order.
     */
    public final static ExecutorService requestExecutor = new ThreadPoolExecutor(1,
            1, 0L, TimeUnit.MILLISECONDS,
            requestQueue, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Reused for every result event; each reply overwrites its "origin_result" entry.
     */
    public JSONObject resultJson = new JSONObject();

    public EventHandler handler;

    /**
     * Joins pid, appname, idx and sid into a query string without URL encoding; if a key is
     * missing, the exception is printed and the partial string is returned, for example
     * "pid=7&appname=x&" when idx is absent.
     */
    public final String buildAudioQuery(JSONObject session) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("pid").append("=")
                    .append(session.getString("pid")).append("&");
            sb.append("appname").append("=")
                    .append(session.getString("app")).append("&");
            sb.append("idx").append("=")
                    .append(session.getString("idx")).append("&");
            sb.append("sid").append("=").append(session.getString("sid"));
            // Logs the field index, not the idx value being sent.
            AsrLogger.logD("send data==idx==" + index + "--islast==" + last + "--sid==" + session.getString("sid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Query for result polling: the same fields as an audio upload minus idx.
     */
    public final String buildGetQuery(JSONObject session) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("pid").append("=").append(session.getString("pid")).append("&");
            sb.append("appname").append("=").append(session.getString("app")).append("&");
            sb.append("sid").append("=").append(session.getString("sid"));
            AsrLogger.logD("get data==idx==" + index + "--islast==" + last + "--sid==" + session.getString("sid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Rate is 8 only when "sample" is exactly 8000; an absent value (-1) or any other rate such as
     * 44100 yields 16.
     */
    public final String buildStartQuery(JSONObject param) {
        int rate = 16;
        int sampleRate = param.optInt("sample", -1);
        if (sampleRate == 8000) {
            rate = 8;
        }
        StringBuffer sb = new StringBuffer();

        try {
            sb.append("pid").append("=").append(param.getString("pid")).append("&");
            sb.append("appname").append("=").append(param.getString("app")).append("&");
            sb.append("idx").append("=").append(param.getString("idx")).append("&");
            sb.append("rate").append("=").append(rate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Stamps idx into extra and posts the raw bytes as an "asr_audio" part; the reply is handled
     * by parseSessionBody.
     */
    public final void sendAudioChunk(final byte[] bytes, final JSONObject extra) throws Exception {
        if (!running) {
            return;
        }
        // The counter is still 1 only while the second chunk is being sent, so audioStartTime is
        // taken at the second chunk.
        if (index.get() == 1) {
            audioStartTime = SystemClock.elapsedRealtime();
        }
        // a negative index marks the last chunk
        int sign = 1;
        last = extra.getBoolean("last");
        if (last) {
            sign = -1;
        }
        // For example, a non-last chunk when the counter is 2 gets idx 3, while a last chunk when
        // it is 4 gets idx -5.
        extra.put("idx", sign * index.addAndGet(1));
        // An empty text payload makes postMultipart write dataBytes instead.
        postMultipart(buildAudioQuery(extra), "", "asr_audio", "audio/pcm", extra, bytes);
    }

    /**
     * Synchronized so that the timeout check and the submission happen together relative to other
     * callers.
     */
    public synchronized void fetchAsync(final String request, final JSONObject extra) {
        if (!running) {
            return;
        }
        AsrLogger.logD("islast==" + last + "--midx==" + index);
        // no successful session response for too long: report a timeout instead of polling
        if (System.currentTimeMillis() - lastSessionTime > 1000 * ConfigCenter.getValue("Android_asr_param_set_share_toggle", "sessionDynamicTimeout", 10)) {
            // With the default of 10, polling stops once 10000 ms have passed since the last
            // successful session reply.
            reportTimeout(extra);
            AsrLogger.logD("is delayTime--midx==" + index);
            return;
        }

        // The poll body runs on the single request worker; parseResultBody may call fetchAsync
        // again, which chains the next poll.
        requestExecutor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;

                try {
                    connection = (HttpURLConnection) (new URL(serverUrl.trim() + "?" + request).openConnection());
                    connection.setDoOutput(false);
                    connection.setDoInput(true);
                    connection.setDefaultUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                    connection.setConnectTimeout(8000);
                    // A non-200 status becomes a generic Exception carrying code and message,
                    // which reportError maps to networkUnavailable.
                    if (connection.getResponseCode() != 200) {
                        throw new Exception(connection.getResponseCode() + connection.getResponseMessage());
                    }
                    in = new BufferedInputStream(connection.getInputStream());

                    String result = new String(readAllBytes(in), "utf-8");
                    parseResultBody(result, extra);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError(e);
                } finally {
                    if (null != connection) {
                        connection.disconnect();
                    }
                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends one multipart part to serverUrl plus the query, then hands the reply to
     * parseSessionBody; it serves both session creation and audio chunks.
     */
    public void postMultipart(final String request, final String data, final String dataName
            , final String dataFormat, final JSONObject extra, final byte[] dataBytes) {
        if (!running) {
            return;
        }
        uploadExecutor.submit(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection httpConnection = null;
                DataOutputStream httpOutputStream = null;
                InputStream httpInputStream = null;

                try {
                    // serverUrl is set by "net.start"; calling this earlier would fail on a null
                    // URL and be reported as an error.
                    httpConnection = (HttpURLConnection) (new URL(serverUrl.trim() + "?" + request).openConnection());

                    httpConnection.setDoOutput(true);
                    httpConnection.setDoInput(true);
                    httpConnection.setDefaultUseCaches(false);
                    httpConnection.setRequestMethod("POST");
                    httpConnection.setConnectTimeout(8000);

                    httpConnection.setRequestProperty("Content-type", "multipart/form-data; boundary=" + boundary);

                    byte[] head = ("--" + boundary + "\r\n").getBytes();
                    byte[] end_data = ("--" + boundary + "--" + "\r\n").getBytes();

                    httpOutputStream = new DataOutputStream(httpConnection.getOutputStream());
                    httpOutputStream.write(head);
                    // The body is laid out as boundary line, disposition, content type, blank
                    // line, payload, CRLF, then the closing boundary line; name and type are
                    // written unquoted.
                    httpOutputStream.writeBytes("Content-Disposition: form-data; name=" + dataName + "\r\n");
                    httpOutputStream.writeBytes("Content-Type:" + dataFormat + " \r\n");
                    httpOutputStream.writeBytes("\r\n");
                    // raw bytes are sent only when no text payload is given
                    if (TextUtils.isEmpty(data)) {
                        httpOutputStream.write(dataBytes);
                    } else {
                        httpOutputStream.write(data.getBytes("utf-8"));
                    }
                    httpOutputStream.writeBytes("\r\n");
                    httpOutputStream.write(end_data);

                    if (httpConnection.getResponseCode() != 200) {
                        throw new Exception(httpConnection.getResponseCode() + httpConnection.getResponseMessage());
                    }
                    httpInputStream = new BufferedInputStream(httpConnection.getInputStream());
                    String response = new String(readAllBytes(httpInputStream), "utf-8");
                    // Parsing runs on the upload thread, so events dispatched from the reply come
                    // from that thread.
                    parseSessionBody(response, extra);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    reportError(e);
                } catch (Exception e) {
                    e.printStackTrace();
                    reportError(e);
                } finally {
                    if (null != httpConnection) {
                        httpConnection.disconnect();
                    }
                    if (null != httpOutputStream) {
                        try {
                            httpOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (null != httpInputStream) {
                        try {
                            httpInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears pending work, then routes the failure back to this instance as "dec.self-error";
     * handleEvent forwards it to the handler only while running and then clears running, so
     * failures arriving after that are dropped.
     */
    public final void reportError(Exception e) {
        clearQueues();
        final Map<String, String> m = new HashMap();
        // Timeouts map to speechEndTimeout; every other exception maps to networkUnavailable.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            m.put("error", AsrErrors.buildMessage(2, AsrErrors.Messages.speechEndTimeout));
        } else if (e instanceof UnknownHostException || e instanceof IOException) {
            m.put("error", AsrErrors.buildMessage(2, AsrErrors.Messages.networkUnavailable));
        } else {
            m.put("error", AsrErrors.buildMessage(2, AsrErrors.Messages.networkUnavailable));
        }
        EventDispatcher.dispatchWithData(this, "dec.self-error", new JSONObject(m), null, 0, 0);
    }

    /**
     * Unlike the other error paths, this neither clears the queues nor changes running; it only
     * tags extra and notifies the handler.
     */
    public final void reportTimeout(JSONObject extra) {
        try {
            extra.put("error", AsrErrors.buildMessage(2, AsrErrors.Messages.speechEndTimeout));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventDispatcher.dispatch(handler, "net.error", extra);
    }

    /**
     * Builds a category-4 message from the server's code and text, for example err_no 3001 with
     * error "bad" gives "3001, bad"; a missing "error" key throws to the caller's catch.
     */
    public final void reportServerError(int code, JSONObject asrParam,
                                        JSONObject extra) throws JSONException {
        clearQueues();
        String serverError = asrParam.getString("error");
        extra.put("error", new Exception(AsrErrors.buildMessage(4, code + ", " +
                serverError)).getMessage());
        EventDispatcher.dispatch(handler, "net.error", extra);
    }

    /**
     * Resets the dispatcher and drops tasks that are still waiting; tasks already running are not
     * stopped.
     */
    private void clearQueues() {
        EventDispatcher.reset();
        if (uploadQueue != null) {
            uploadQueue.clear();
        }
        if (requestQueue != null) {
            requestQueue.clear();
        }
    }

    /**
     * A reply that is not JSON, or that lacks asr_param, sid or err_no, ends in the catch below
     * and is reported as "net.error" with the exception message.
     */
    public final boolean parseSessionBody(String response, JSONObject extra) {
        AsrLogger.logD("response==" + response + "---idx==" + index);
        try {
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                throw new Exception(AsrErrors.buildMessage(4,
                        AsrErrors.Messages.serverResultParseError + response), e);
            }
            JSONObject asrParam = json.getJSONObject("asr_param");
            String sid = asrParam.getString("sid");
            int err_no = asrParam.getInt("err_no");
            // optInt gives 0 when idx is absent, so such a reply is treated as session start.
            int idx = asrParam.optInt("idx");

            extra.put("sid", sid);

            if (err_no == 0) {
                lastSessionTime = System.currentTimeMillis();
                // The absolute value lets a single chunk that is also last (idx -1) start polling
                // too; replies for later chunks only refresh lastSessionTime.
                switch (Math.abs(idx)) {
                    case 0:
                        running = true;
                        // Keeps the sid of the first session reply; "net.start" clears it for the
                        // next session.
                        if (TextUtils.isEmpty(sessionId)) {
                            sessionId = sid;
                        }
                        EventDispatcher.dispatch(handler, "net.start-called", extra);
                        break;
                    case 1:
                        fetchAsync(buildGetQuery(extra), extra);
                        break;
                    default:
                }
            } else {
                reportServerError(err_no, asrParam, extra);
            }
        } catch (Exception e) {
            EventDispatcher.reset();
            e.printStackTrace();
            try {
                extra.put("error", e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            EventDispatcher.dispatch(handler, "net.error", extra);
        }

        // Always returns true; failures are reported through events instead.
        return true;
    }

    /**
     * Builds the create-session JSON; app_param is stored as a string, and a value that reads as
     * "null" is replaced by "{}".
     */
    public final String buildSessionBody(JSONObject session) {
        JSONObject json = new JSONObject();
        try {
            json.put("devid", session.getString("devid"));
            json.put("pfm", session.getString("pfm"));
            json.put("ver", session.getString("ver"));
            if ("null".equals(session.getString("app_param"))) {
                json.put("app_param", "{}");
            } else {
                json.put("app_param", session.getString("app_param"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsrLogger.logD("body.toString()==" + json.toString());
        return json.toString();
    }

    /**
     * Status drives the polling chain: 3 ends it with "asr2v.finish", 2 queues the next poll and
     * then emits "asr2v.partial", 1 waits 40 ms and polls again, and any other status stops
     * polling without an event.
     */
    public final boolean parseResultBody(String response, JSONObject extra) {
        AsrLogger.logD("getResponse==" + response);
        int err_no, status;
        try {
            JSONObject json, asrParam;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                throw new Exception(AsrErrors.buildMessage(4,
                        AsrErrors.Messages.serverResultParseError + response), e);
            }
            asrParam = json.getJSONObject("asr_param");
            err_no = asrParam.getInt("err_no");
            status = asrParam.optInt("status");
            // Results carry the sid kept in sessionId, not one from this reply.
            extra.put("sid", sessionId);
            if (err_no == 0) {
                switch (status) {
                    case 3:
                        clearQueues();
                        resultJson.put("origin_result", new JSONObject(response));
                        EventDispatcher.dispatch(handler, "asr2v.finish", resultJson);
                        break;
                    case 2:
                        fetchAsync(buildGetQuery(extra), extra);
                        resultJson.put("origin_result", new JSONObject(response));
                        EventDispatcher.dispatch(handler, "asr2v.partial", resultJson);
                        break;
                    case 1:
                        // This sleep runs on the single request worker, so it also delays any
                        // other polls waiting behind it.
                        SystemClock.sleep(40);
                        fetchAsync(buildGetQuery(extra), extra);
                        break;
                }
            } else {
                reportServerError(err_no, asrParam, extra);
            }
        } catch (Exception e) {
            EventDispatcher.reset();
            e.printStackTrace();
            try {
                extra.put("error", e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            EventDispatcher.dispatch(handler, "net.error", extra);
        }
        return true;
    }

    /**
     * Copies the stream in 8192-byte blocks until read returns 0 or -1; on an IOException it
     * returns null, which makes the caller's new String throw, and that is then reported as a
     * network error.
     */
    public final byte[] readAllBytes(InputStream is) {
        BufferedInputStream in = new BufferedInputStream(is);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedOutputStream bout = new BufferedOutputStream(out);
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = in.read(buffer)) > 0) {
                bout.write(buffer, 0, len);
            }
            bout.flush();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null body becomes an empty JSONObject; malformed JSON or any exception from handling is
     * turned into "net.error" for the handler.
     */
    @Override
    public void onEvent(String type, String body, byte[] extraBytes, int offset, int count) {
        try {
            handleEvent(type, body == null ? new JSONObject() : new JSONObject(body), extraBytes,
                    offset, count);
        } catch (Exception e) {
            e.printStackTrace();
            Map m = new HashMap();
            m.put("error", e.getMessage());
            EventDispatcher.dispatchWithData(handler, "net.error", new JSONObject(m), null, 0, 0);
        }
    }

    /**
     * Routes dispatcher events by type; body must already be parsed JSON.
     */
    public void handleEvent(String type, JSONObject body,
                            final byte[] extraBytes, int offset, int count) throws Exception {
        switch (type) {
            // The body supplies the "last" flag and the pid, app and sid query fields for the
            // chunk.
            case "dec.data":
                sendAudioChunk(extraBytes, body);
                break;
            // Stops new sends and polls; requests already running are not interrupted and may
            // still dispatch.
            case "dec.cancel":
                running = false;
                if (uploadQueue != null) {
                    uploadQueue.clear();
                }
                if (requestQueue != null) {
                    requestQueue.clear();
                }
                break;
            // running must be set before postMultipart, which returns early otherwise; the body
            // must hold url plus the start and session fields.
            case "net.start":
                sessionId = "";
                running = true;
                index.set(0);
                serverUrl = body.getString("url");
                postMultipart(buildStartQuery(body), buildSessionBody(body),
                        "create-session", "text/json", body, extraBytes);
                break;
            // Turns an internally reported failure into one "net.error" for the handler while a
            // session is active.
            case "dec.self-error":
                if (running) {
                    EventDispatcher.dispatchWithData(handler,
                            "net.error", body, extraBytes, offset, count);
                    running = false;
                }
                break;
            // Clears only pending polls; uploads already queued can still run but return at once
            // because running is false.
            case "net.error":
                AsrLogger.logD("mic is error");
                running = false;
                if (requestQueue != null) {
                    requestQueue.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Nothing to do when a session ends.
     */
    @Override
    public void onSessionEnd(EventListener2 sink) {
    }

    /**
     * Session events are ignored.
     */
    @Override
    public void onSessionEvent(EventListener2 sink) {
    }

    /**
     * Target of every outward event: session start, results and errors.
     */
    public void setHandler(EventHandler handler) {
        this.handler = handler;
    }
}
