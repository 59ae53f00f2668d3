/*
 * Starts an identity-card read on a background thread and reports the outcome through the callback
 * methods inherited from CardCallback. readCard validates the request and stores the callback and
 * the read mode in SdkConfig. It then raises SdkConfig.debugMode, which makes every later readCard
 * call return at once until the thread lowers it again. For each attempt the thread connects
 * through TcpClient, builds a request id with RequestIdBuilder, calls the native reader and closes
 * the socket. A positive native result is passed to onSuccess with the filled VeltefenResult; any
 * other value is passed to onFailed.
 */
package d70;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;
import com.peltelin.driver.util.SystemServiceUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CardReader extends CardCallback {

    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * hands other threads a fully constructed object.
     */
    public static volatile CardReader instance;

    public static CardReader getInstance() {
        if (instance == null) {
            synchronized (CardReader.class) {
                if (instance == null) {
                    instance = new CardReader();
                }
            }
        }
        return instance;
    }


    /**
     * flag selects the read mode. With 1 the thread makes one attempt; with 2 it retries up to
     * SdkConfig.readCount attempts. The mode is kept in SdkConfig.lastErrorCode for the thread to
     * read.
     */
    public void readCard(int flag, f70.ImageTransform callback) {
        // A read is already running, so the call is dropped without any callback.
        if (SdkConfig.debugMode) {
            return;
        }
        // Per-read state is reset before validation, so even a rejected call clears the released
        // flag and the error index and replaces the stored callback.
        SdkConfig.released = false;
        SdkConfig.readCallback = callback;
        SdkConfig.nfcEnabled = false;
        SdkConfig.errorIndex = 0;
        try {
            if (callback == null) {
                onFailed(-53020);
                return;
            }
            if (flag != 1 && flag != 2) {
                onFailed(-13009);
                return;
            }
            if (!SdkConfig.isResultOk()) {
                onFailed(SdkConfig.resultCode);
                return;
            }
            SdkConfig.lastErrorCode = flag;
            onStart();
            SdkConfig.startTime = System.currentTimeMillis();
            // Cleared when the read thread finishes.
            SdkConfig.debugMode = true;
            getInstance().startReadThread();
        } catch (Exception e) {
            onFailed(-13002);
            Logger.logException(e);
        }
    }

    public void startReadThread() {
        Logger.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ip:" + SdkConfig.cachedSnHash, Logger.nfcLogTag);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The resolved address is cached, so cachedSn is looked up only on the first read
                // or after a failed lookup cleared the cache.
                if (TextUtils.isEmpty(SdkConfig.cachedSnHash)) {
                    try {
                        SdkConfig.cachedSnHash = SystemServiceUtils.getHostAddress(InetAddress.getByName(SdkConfig.cachedSn));
                        SdkConfig.resultCode = 0;
                    } catch (UnknownHostException e) {
                        SdkConfig.resultCode = -13010;
                        Logger.logException(e);
                        SdkConfig.cachedSnHash = null;
                        // Lowering the busy flag here lets a later readCard start, because this
                        // early return skips the cleanup at the end of run.
                        SdkConfig.debugMode = false;
                        onFailed(SdkConfig.resultCode);
                        return;
                    }
                }
                int readNum = 0;
                int flag = 0;
                VeltefenResult result = null;
                do {
                    try {
                        // Ends the retry loop once an attempt has returned a positive result or a
                        // release was requested.
                        if (flag > 0 || SdkConfig.released) {
                            break;
                        }
                        onStart();
                        int tcpFlag = TcpClient.getInstance().connect();
                        // A non-zero connect result ends the loop and becomes the reported code.
                        // The session and socket are released before leaving.
                        if (tcpFlag != 0) {
                            CardSession.getInstance().release();
                            TcpClient.getInstance().close();
                            flag = tcpFlag;
                            break;
                        }
                        Logger.log("tcpflag    " + tcpFlag, Logger.nfcLogTag);
                        int failed = 1;
                        long currentTimeMillis = System.currentTimeMillis();
                        SdkConfig.packageName = RequestIdBuilder.getSplitReqId();
                        // A null or empty request id is reported as -13004, and the native reader
                        // is not called.
                        if (TextUtils.isEmpty(SdkConfig.packageName)){
                            flag = -13004;
                           break;
                        }
                        Logger.log("data_reqid" + SdkConfig.packageName, Logger.nfcLogTag);
                        result = new VeltefenResult(SdkConfig.packageName);
                        // The native read runs only in mode 1 or when the default card id length
                        // is in use. Otherwise flag keeps the value it had before this attempt.
                        if (SdkConfig.lastErrorCode == 1 || SdkConfig.useDefaultCardIdLength) {
                            flag = EIDReadCardJNI.getInstance().readCardJNI(SdkConfig.token, SdkConfig.serverUrl,
                                    SdkConfig.packageName, SdkConfig.readLength, currentTimeMillis, SdkConfig.sdkErrorStatus, failed,
                                    SdkConfig.state, SdkConfig.sessionId, SdkConfig.timeout,
                                    SdkConfig.cacheKey, SdkConfig.readFromSdk ? 1 : 0, SdkConfig.getExtraParam(),
                                    SdkConfig.appVersion, result, SdkConfig.readPicture ? 1 : 0);
                            // -93001 is turned into -1, and -1 becomes -93003 when
                            // SdkConfig.networkReady is false. So -93001 with the network not
                            // ready ends as -93003.
                            if (flag == -93001) {
                                flag = -1;
                            }
                            if (flag == -1 && !SdkConfig.networkReady) {
                                flag = -93003;
                            }
                            Logger.log("  while last  " + TcpClient.getInstance().getResultMessage(flag, "0"), Logger.logTag);
                        }
                        readNum++;
                        TcpClient.getInstance().close();
                        Logger.log("  while 2 flag  " + flag + "  readnum  " + readNum, Logger.logTag);
                        // Setting readNum to readCount ends the mode-2 retries after this attempt.
                        if (flag == -13014) {
                            readNum = SdkConfig.readCount;
                        }
                    } catch (Exception e) {
                        // Reported as -1 below, where the session and socket are released.
                        Logger.logException(e);
                        flag = -1;
                        break;
                    }
                }
                while (readNum < SdkConfig.readCount && SdkConfig.lastErrorCode == 2);
                // Only a strictly positive flag counts as success; zero and negative codes go to
                // onFailed.
                if (flag > 0) {
                    Logger.log("readCard success" + flag, Logger.nfcLogTag);
                    onSuccess(result);
                } else {
                    Logger.log("readCard failed" + flag, Logger.nfcLogTag);
                    onFailed(flag);
                }
                // Cleanup runs after the callback on both paths. Its own exceptions are only
                // logged, so the busy flag below is still cleared.
                try {
                    CardSession.getInstance().release();
                    TcpClient.getInstance().close();
                } catch (Exception e) {
                    Logger.logException(e);
                }
                SdkConfig.debugMode = false;
            }
        }).start();
    }
}
