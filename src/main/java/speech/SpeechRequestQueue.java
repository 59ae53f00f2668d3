/*
 * Sends text to a speech synthesis server in numbered packages over HTTP and feeds the replies
 * back to a ChunkedSynthesizer. The first requestNext call starts a HandlerThread whose looper
 * handles three message codes: ask for the next package, a successful reply, and a failed request.
 * For each package, the synthesizer picks the index and encodeParams builds an encrypted form
 * body. One shared request object then runs on a single-thread executor, and its index stays in
 * pendingIndexes until a reply arrives. reset cancels outstanding requests and clears the text and
 * pending state.
 */
package speech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.didi.speechsynthesizer.config.SpeechConfig;
import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kx.SystemInfo;
import lx.AudioChunk;
import lx.ChunkedSynthesizer;
import lx.SynthesisListener;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SpeechRequestQueue {

    /**
     * Static, so every queue shares one worker thread, and requests submitted from any queue run
     * one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Values of Message.what that the dispatcher thread's handler switches on.
     */
    public static final int REQUEST_NEXT_PACKAGE = 1;
    public static final int REQUEST_SUCCESS      = 2;
    public static final int REQUEST_FAILED       = 3;

    public ArrayList<SpeechHttpRequest> requests;
    /**
     * Holds indexes that were sent but not yet answered; the synthesizer is given this set to
     * choose the next index, and as a TreeSet it stays sorted with no duplicates.
     */
    public Set<Integer>              pendingIndexes;
    public Context                   context;
    public RequestDispatcherThread   dispatcherThread;
    /**
     * Created on the dispatcher thread in onLooperPrepared, so it stays null until that thread's
     * looper is running.
     */
    public Handler                   handler;

    public SpeechConfig         config;
    public ChunkedSynthesizer   synthesizer;
    public SynthesisListener    listener;

    /**
     * Holds the full text being spoken; it is sent with the first package, passed to every error
     * callback, and used as the progress of the final chunk.
     */
    public String text;

    public SpeechRequestQueue(Context context, SpeechConfig config, ChunkedSynthesizer synthesizer, SynthesisListener listener) {
        this.context = context;
        this.config = config;
        this.synthesizer = synthesizer;
        this.listener = listener;

        // Both collections are still null here, so reset only creates them and nothing is
        // cancelled on construction.
        reset();
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * Follows the map's own key iteration order and looks each value up by its key; an empty map
     * yields an empty list.
     */
    public final List<NameValuePair> toNameValuePairs(Map<String, String> params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        Set<String> set = params.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            nameValuePairs.add(new BasicNameValuePair(key, params.get(key)));
        }

        return nameValuePairs;
    }

    /**
     * The first call only starts the thread, because onLooperPrepared posts the first
     * REQUEST_NEXT_PACKAGE itself; later calls post that message to the running handler.
     */
    public void requestNext() {
        if (dispatcherThread == null) {
            dispatcherThread = new RequestDispatcherThread("RequestDispatcherThread");
            dispatcherThread.start();
        } else {
            handler.sendEmptyMessage(REQUEST_NEXT_PACKAGE);
        }
    }

    /**
     * Requests are cancelled before the list is cleared, so cancelAll still sees every tracked
     * request.
     */
    public void reset() {
        text = "";

        if (pendingIndexes == null) {
            pendingIndexes = new TreeSet<Integer>();
        } else {
            pendingIndexes.clear();
        }

        if (requests == null) {
            requests = new ArrayList<SpeechHttpRequest>();
        } else {
            cancelAll();
            requests.clear();
        }
    }

    /**
     * Builds the encrypted body for one package and returns null if encoding or encryption throws,
     * in which case the caller sends nothing. Package 1 carries the text, fixed client fields and
     * every config parameter, while any other index sends only idx and sn.
     */
    public final HttpEntity encodeParams(int index, String sn) {
        HttpEntity entity = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("idx", String.valueOf(index)));
        // The cod config parameter picks the form charset: "0" gives gb18030, "1" gives big5, and
        // any other value or none gives utf-8; for example, cod "1" encodes the text as big5.
        String cod = (String) config.getParams().get("cod");
        cod = cod != null ? cod : "utf-8";
        String charset = "utf-8";
        if (cod.equals("0")) {
            charset = "gb18030";
        } else if (cod.equals("1")) {
            charset = "big5";
        }

        if (index == 1) {
            try {
                params.add(new BasicNameValuePair("tex", text));
            } catch (Exception e) {
                listener.onError(synthesizer, 2013, text);
                e.printStackTrace();

                return null;
            }

            params.add(new BasicNameValuePair("ctp", "10"));
            params.add(new BasicNameValuePair("cuid", SystemInfo.getOsInfo(context)));
            params.add(new BasicNameValuePair("ver", "2.0.18.15"));
            params.add(new BasicNameValuePair("pdt", "30002"));
            params.addAll(toNameValuePairs(config.getParams()));
        } else {
            params.add(new BasicNameValuePair("sn", sn));
        }

        // Writes every parameter as name=value, one per line, only when the logger level is DEBUG
        // or lower.
        if (SpeechLogger.getLogLevel() <= Log.DEBUG) {
            StringBuffer buf = new StringBuffer();
            for (NameValuePair nameValuePair : params) {
                buf.append(nameValuePair.getName()).append("=").append(nameValuePair.getValue()).append(",\n");
            }

            SpeechLogger.logE("request params: " + buf);
        }

        String algo = "DES";
        String transformation = "DES/ECB/PKCS5Padding";

        try {
            // The form is URL-encoded in the chosen charset, read into bytes, encrypted with DES
            // in ECB mode with PKCS5 padding, and wrapped as the request body.
            entity = new ByteArrayEntity(CipherUtil.encrypt(algo, transformation, CipherUtil.getDESKey(), null, EntityUtils.toByteArray(new UrlEncodedFormEntity(params, charset))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Calls cancel on every tracked request but leaves each one in the list; reset empties the
     * list afterwards.
     */
    public void cancelAll() {
        Iterator<SpeechHttpRequest> itr = requests.iterator();
        while (itr.hasNext()) {
            itr.next().cancel();
        }
    }

    public class RequestDispatcherThread extends HandlerThread {

        /**
         * One request object is created with the thread and reused for every package, since each
         * send overwrites its index and entity.
         */
        public final SpeechHttpRequest request;

        public RequestDispatcherThread(String name) {
            super(name);
            request = new SpeechHttpRequest(context, config.params);
            SpeechLogger.logD("RequestDispatcherThread---create");
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();
            // Every case runs on this thread's looper, one message at a time.
            handler = new Handler(getLooper()) {
                @Override
                @SuppressLint("NewApi")
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case REQUEST_NEXT_PACKAGE:
                        // The synthesizer chooses the next index from the set of pending ones, and
                        // whatever synthesizer.getText returns is passed as the sn for packages
                        // after the first.
                        Integer index = synthesizer.nextIndex(pendingIndexes);
                        HttpEntity entity = encodeParams(index, synthesizer.getText());
                        if (entity == null) {
                            break;
                        }

                        request.setIndex(index);
                        request.setEntity(entity);

                        // When there is no network, error 3004 is reported and the index is not
                        // marked pending, so nothing waits on it.
                        if (!ServerCommonUtility.isNetworkConnected(context)) {
                            listener.onError(synthesizer, 3004, text);
                        } else {
                            SpeechRequestQueue.getExecutor().execute(request);
                            requests.add(request);
                            pendingIndexes.add(index);
                        }
                        break;
                    case REQUEST_SUCCESS:
                        AudioChunk chunk = (AudioChunk) msg.obj;
                        // The reply's serial number is handed to the synthesizer's setText, and
                        // the next-package case reads getText as the sn.
                        synthesizer.setText(chunk.serialNumber);
                        if (chunk.errorNumber != 0) {
                            // Server error numbers are reported offset by SERVER_ERROR_START, the
                            // chunk is not added, and its index stays in pendingIndexes.
                            listener.onError(synthesizer, chunk.errorNumber + SpeechConstants.SERVER_ERROR_START, text);
                            SpeechLogger.logI("get response" + ", err_no: " + chunk.errorNumber + ", error_msg: " + chunk.errorMessage);
                        } else {
                            // A negative index marks the final chunk: for index -3, 3 is removed
                            // from the pending set and progress is set to the full text length.
                            pendingIndexes.remove(Math.abs(chunk.index));
                            if (chunk.index < 0) {
                                chunk.progress = text.length();
                            }

                            synthesizer.addChunk(chunk);
                            SpeechLogger.logI("get response" + ", sn: " + chunk.serialNumber + ", idx: " + chunk.index + ", err_no: " + chunk.errorNumber);
                        }
                        break;
                    case REQUEST_FAILED:
                        // msg.obj carries the failed index to drop from the pending set, and
                        // msg.arg1 carries the error code passed to the listener.
                        pendingIndexes.remove(msg.obj);
                        listener.onError(synthesizer, msg.arg1, text);
                        break;
                    }
                }
            };

            // The request and the synthesizer both receive this handler so they can post into the
            // switch above.
            request.setHandler(handler);
            synthesizer.setHandler(handler);
            // The first package is requested only now, once the handler exists.
            handler.sendEmptyMessage(REQUEST_NEXT_PACKAGE);
        }
    }
}
