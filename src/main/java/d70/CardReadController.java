/*
 * Adapts reader events (start, command, card data, signature, failure, init outcome) into Android
 * Messages posted to a main-looper Handler, which then calls initCallback or readListener on the
 * main thread. Shared state lives in static SdkConfig fields: released gates every read event but
 * not init events, and lastMessage is spliced into request ids and cleared once a result or error
 * is delivered. initialize validates its arguments and either reports success at once for a
 * literal IP or hands a host name to AddressResolver, which reports back through IdCardReader's
 * instance. Subclasses supply the CardReader behaviour not defined here.
 */
package d70;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

import f70.VeltefenResultListener;
import f70.VoidCallback;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardReadController implements e70.CardReader {
    /**
     * Kept across initialize calls: a null callback passed to initialize leaves the previous one
     * in place.
     */
    public VoidCallback initCallback;
    /**
     * When null, every read event reaching the handler is silently dropped.
     */
    public VeltefenResultListener readListener;
    // Dispatches reader events to the callbacks on the main thread.
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message codes map to senders: 10000001 from startRead, 10000002 from executeCommand,
            // 21111111 from onInitFailed, 20000000 from onInitSuccess, 30000003 from onCardRead,
            // 90000009 from onReadFailed, 50000005 from submitSignature.
            switch (msg.what) {
                case 10000001:
                    // Read events are dropped once SdkConfig.released is set. Init events are
                    // delivered even then.
                    if (CardReadController.this.readListener != null && !SdkConfig.released) {
                        Logger.log("读卡开始", Logger.nfcLogTag);
                        CardReadController.this.readListener.onStart();
                        return;
                    }
                    return;
                case 10000002:
                    if (CardReadController.this.readListener != null && !SdkConfig.released) {
                        Logger.log("指令执行", Logger.nfcLogTag);
                        CardReadController.this.readListener.onCommand();
                        return;
                    }
                    return;
                case 21111111:
                    if (CardReadController.this.initCallback != null) {
                        int errorCode = msg.arg1;
                        Logger.log("初始化失败，错误码:" + errorCode, Logger.nfcLogTag);
                        CardReadController.this.initCallback.onFailed(errorCode);
                        return;
                    }
                    return;
                case 20000000:
                    if (CardReadController.this.initCallback != null) {
                        CardReadController.this.initCallback.onSuccess();
                        return;
                    }
                    return;
                case 30000003:
                    if (CardReadController.this.readListener != null && !SdkConfig.released) {
                        VeltefenResult result = (VeltefenResult) msg.obj;
                        if (!TextUtils.isEmpty(SdkConfig.packageName)) {
                            // The splice runs only when dataFromSdk is set, lastMessage is
                            // non-empty and packageName is exactly 40 characters.
                            if (!(!SdkConfig.dataFromSdk || TextUtils.isEmpty(SdkConfig.lastMessage) || SdkConfig.packageName.length() != 40)) {
                                // Replaces the two characters at positions 18 and 19 with
                                // lastMessage, e.g. chars 0–17 + "XY" + chars 20–39; the length
                                // stays 40 only if lastMessage has two characters.
                                SdkConfig.packageName = SdkConfig.packageName.substring(0, 18) + SdkConfig.lastMessage + SdkConfig.packageName.substring(20);
                            }
                            // Any non-empty packageName overrides the reqId, whether or not the
                            // splice ran.
                            result.setReqId(SdkConfig.packageName);
                        }
                        // With readPicture, only packets starting with this prefix in upper or
                        // lower case are decoded; a doubled prefix is first collapsed to one so
                        // PacketDecoder sees a single header.
                        if (SdkConfig.readPicture && !TextUtils.isEmpty(result.getPacketData()) && (result.getPacketData().startsWith("AAAAAA9669050800009001000400") || result.getPacketData().startsWith("aaaaaa9669050800009001000400"))) {
                            if (result.getPacketData().startsWith("AAAAAA9669050800009001000400AAAAAA9669050800009001000400")) {
                                result.setPacketData(result.getPacketData().replace("AAAAAA9669050800009001000400AAAAAA9669050800009001000400", "AAAAAA9669050800009001000400"));
                            }
                            result.setIdentity(PacketDecoder.decode(result.getPacketData()));
                        } else if (!SdkConfig.readPicture && !TextUtils.isEmpty(result.getPacketData()) && result.getPacketData().length() == 512) {
                            result.setIdentity(PacketDecoder.decode(result.getPacketData()));
                        } else if (!SdkConfig.readPicture && !TextUtils.isEmpty(result.getPacketData()) && result.getPacketData().length() == 514) {
                            result.setIdentity(PacketDecoder.decode(result.getPacketData()));
                        }
                        Logger.log("读卡成功，reqId:" + result.getReqId(), Logger.nfcLogTag);
                        // Clearing lastMessage here means it is spliced into at most one delivered
                        // result.
                        SdkConfig.lastReadTime = System.currentTimeMillis();
                        SdkConfig.lastMessage = null;
                        CardReadController.this.readListener.onResult(result);
                        return;
                    }
                    return;
                case 90000009:
                    if (CardReadController.this.readListener != null && !SdkConfig.released) {
                        int errorCode = msg.arg1;
                        Logger.log("读卡失败，错误码:" + errorCode, Logger.nfcLogTag);
                        SdkConfig.lastMessage = null;
                        CardReadController.this.readListener.onError(errorCode, ErrorCodes.getMessage(errorCode));
                        return;
                    }
                    return;
                case 50000005:
                    if (CardReadController.this.readListener != null && !SdkConfig.released) {
                        String json = (String) msg.obj;
                        Logger.log("读卡成功，json:" + json, Logger.nfcLogTag);
                        String reqId = null;
                        String packetData = null;
                        try {
                            JSONObject jo = new JSONObject(json);
                            // A missing key throws JSONException, which is only logged; the result
                            // is still delivered with null for any field not yet read, so a
                            // missing reqID also leaves packetData null.
                            reqId = (String) jo.get("reqID");
                            packetData = (String) jo.get("packetData");
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                        SdkConfig.lastMessage = null;
                        CardReadController.this.readListener.onResult(new VeltefenResult(reqId, packetData));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    public void onCardRead(VeltefenResult result) {
        if (!SdkConfig.released) {
            // Packets carrying this hex prefix have the 20-character prefix dropped and the
            // remaining hex turned into bytes, then into a String in the platform default charset.
            if (!(result == null || TextUtils.isEmpty(result.getPacketData()) || !result.getPacketData().startsWith("41414141414141454444"))) {
                result.setPacketData(new String(CryptoUtils.hexToBytes(result.getPacketData().substring(20))));
            }
            // The NFC connection is closed and debugMode reset before the result is posted, so the
            // listener runs after the session has ended.
            NfcConnection.getInstance().close();
            SdkConfig.debugMode = false;
            Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.nfcLogTag);
            Message message = new Message();
            message.what = 30000003;
            message.obj = result;
            this.handler.sendMessage(message);
        }
    }

    public void initialize(Context context, String appKey, String url, int retry, int timeout, VoidCallback callback) {
        // Clearing released first lets events from this session reach the listener again.
        SdkConfig.released = false;
        if (callback != null) {
            this.initCallback = callback;
        }
        // A null context reports failure and ends init here.
        if (context == null) {
            onInitFailed(-53007);
            return;
        }
        SdkConfig.appContext = context;
        // Checks run in order: url null or empty, retry outside 1–65535, empty appKey, then appKey
        // length other than 20 or 7 (e.g. a 10-character key gives -13003); the first failure is
        // reported and stored in SdkConfig.resultCode.
        if (url == null || "".endsWith(url)) {
            SdkConfig.resultCode = -53009;
            onInitFailed(-53009);
        } else if (retry <= 0 || retry > 65535) {
            SdkConfig.resultCode = -53010;
            onInitFailed(-53010);
        } else if (TextUtils.isEmpty(appKey)) {
            SdkConfig.resultCode = -13001;
            onInitFailed(-13001);
        } else if (appKey.length() == 20 || appKey.length() == 7) {
            SdkConfig.resultCode = 0;
            Logger.log("初始化ip:" + url + ",length:" + url.length(), Logger.nfcLogTag);
            // The timeout that equals SdkConfig.magicKey also switches on the default card id
            // length.
            if (timeout == SdkConfig.magicKey) {
                SdkConfig.useDefaultCardIdLength = true;
            } else {
                SdkConfig.useDefaultCardIdLength = false;
            }
            // A literal IP is stored directly as the address and success is posted without a
            // lookup.
            if (IpChecker.isValidIp(url)) {
                SdkConfig.cachedSnHash = url;
                SdkConfig.token = appKey;
                SdkConfig.retryCount = retry;
                SdkConfig.timeout = timeout;
                onInitSuccess();
                return;
            }
            // Host names are resolved off the main thread.
            SdkConfig.token = appKey;
            SdkConfig.retryCount = retry;
            SdkConfig.timeout = timeout;
            // cachedSn keeps the host name, while AddressResolver later fills cachedSnHash with
            // the resolved address or reports -13010.
            SdkConfig.cachedSn = url;
            new AddressResolver(url).start();
        } else {
            SdkConfig.resultCode = -13003;
            onInitFailed(-13003);
        }
    }

    public void submitSignature(String reqId, String packetData) {
        if (!SdkConfig.released) {
            // The length test is on SdkConfig.packageName, not on reqId; reqId needs at least 20
            // characters for the substrings to succeed.
            if (!TextUtils.isEmpty(reqId) && SdkConfig.dataFromSdk && !TextUtils.isEmpty(SdkConfig.lastMessage) && SdkConfig.packageName.length() == 40) {
                reqId = reqId.substring(0, 18) + SdkConfig.lastMessage + reqId.substring(20);
            }
            Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~eID签名成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.nfcLogTag);
            SdkConfig.debugMode = false;
            JSONObject jo = new JSONObject();
            try {
                jo.put("reqID", reqId);
                jo.put("packetData", packetData);
                SocketClient.getInstance().send();
            } catch (Exception e) {
                Logger.logException(e);
            }
            Message message = new Message();
            message.what = 50000005;
            message.obj = jo.toString();
            this.handler.sendMessage(message);
        }
    }

    public void executeCommand() {
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~指令执行~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.nfcLogTag);
        if (!SdkConfig.released) {
            this.handler.sendEmptyMessage(10000002);
        }
    }

    public void setReadListener(VeltefenResultListener listener) {
        if (listener != this.readListener) {
            this.readListener = listener;
        }
    }

    /**
     * Each successful init draws a new 32-character hex appKey from a random UUID with hyphens
     * removed.
     */
    public void onInitSuccess() {
        SdkConfig.appKey = UUID.randomUUID().toString().replace("-", "");
        this.handler.sendEmptyMessage(20000000);
    }

    public void startRead() {
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~开始读卡~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", Logger.nfcLogTag);
        if (!SdkConfig.released) {
            this.handler.sendEmptyMessage(10000001);
        }
    }

    /**
     * Not gated by released, so init failures are delivered even after release.
     */
    public void onInitFailed(int code) {
        Message msg = new Message();
        msg.what = 21111111;
        msg.arg1 = code;
        this.handler.sendMessage(msg);
    }

    /**
     * Mirrors onCardRead: closes NFC and resets debugMode before posting, and does nothing once
     * released.
     */
    public void onReadFailed(int resultCode) {
        if (!SdkConfig.released) {
            Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~错误码:" + resultCode, Logger.nfcLogTag);
            NfcConnection.getInstance().close();
            SdkConfig.debugMode = false;
            Message msg = new Message();
            msg.what = 90000009;
            msg.arg1 = resultCode;
            this.handler.sendMessage(msg);
        }
    }
}
