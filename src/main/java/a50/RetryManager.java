/*
 * Resends requests kept in a local store. retry takes one request, finds its stored row and
 * resends it after that row's retry interval. retryAll runs when called or, once init has
 * registered the listener, when the network comes back; it loads up to ten stored rows and
 * rebuilds each request from its JSON by api name. Both paths drop rows whose retry count reached
 * the maximum and skip rows already queued. Both end in retryRequest, which reattaches stored file
 * payloads, sends, reports the result, then raises and saves the retry count.
 */
package a50;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.cache.database.Request;
import com.didichuxing.tracklib.cache.network.NetworkManager;
import com.didichuxing.tracklib.cache.network.NetworkStateManager;
import com.didichuxing.tracklib.cache.network.NetworkStateManager.NetworkStateListener;
import com.didichuxing.tracklib.component.http.ErrorBean;
import com.didichuxing.tracklib.component.http.ServerTimeClock;
import com.didichuxing.tracklib.component.http.model.request.BaseRequest;
import com.didichuxing.tracklib.component.http.model.request.CollisionReportRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionEndRequest;
import com.didichuxing.tracklib.component.http.model.request.DistractionExemptRequest;
import com.didichuxing.tracklib.component.http.model.request.DriverInfoReportRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsWithImuUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.JoltReportResquest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStartRequest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStopRequest;
import com.didichuxing.tracklib.component.http.model.request.KopTimeRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportSeriesRequest;
import com.didichuxing.tracklib.component.http.model.request.UploadRiskRequest;
import com.didichuxing.tracklib.component.omega.OmegaHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad0.ListUtils;
import f50.ResultCallback;
import g50.FileEntry;
import q50.CipherUtils;
import q50.FeatureFlags;
import q50.KvStorage;
import q50.Scheduler;
import q50.SecurityLogger;
import y40.DatabaseManager;
import y40.RequestDao;
import z40.RequestCallbacks.QueryCallback;

/**
 * Single shared instance, reached through getInstance.
 */
public class RetryManager implements RetryHandler {
    private static final String TAG = "RetryManager";

    /**
     * The DAO and network manager instances are fetched once per RetryManager; the one Gson
     * instance parses every stored JSON body in retryAll.
     */
    private final RequestDao requestDao = DatabaseManager.getInstance();
    private final NetworkStateManager networkManager = NetworkManager.getInstance();
    private final Gson gson = new Gson();

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static final RetryManager instance = new RetryManager();

        private InstanceHolder() {}

        public static RetryManager get() {
            return instance;
        }
    }

    public static RetryHandler getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private RetryManager() {}

    @Override
    public void retry(final BaseRequest baseRequest) {
        if (baseRequest == null) {
            SecurityLogger.logWarning(TAG, "baseRequest is null");
            return;
        }

        requestDao.queryRequests(baseRequest, new QueryCallback() {
            @Override
            public void onSuccess(List<Request> requestList) {
                // No stored row matched, so there is nothing to retry.
                if (ListUtils.isEmpty(requestList)) {
                    return;
                }
                // Only the first matching row is used.
                final Request request = requestList.get(0);
                // Exhausted rows are removed without a send; e.g. retryCount 3 with maxRetryCount
                // 3 is removed.
                if (request.retryCount >= request.maxRetryCount) {
                    SecurityLogger.logInfo(TAG, "request retryCount >= maxRetryCount, api: "
                            + request.api);
                    requestDao.removeRequest(baseRequest);
                    return;
                }

                // Waits the row's own retryInterval. Network and queue are checked when the task
                // runs, not when it is posted, since either can change during the wait.
                Scheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!networkManager.isConnected()) {
                            return;
                        }
                        // A request already queued is not sent a second time.
                        if (ServerTimeClock.isInQueue(request.requestId)) {
                            SecurityLogger.logInfo(TAG, "request already in queue, api: "
                                    + request.api);
                            return;
                        }

                        retryRequest(baseRequest, request);
                    }
                }, request.retryInterval);
            }
        });
    }

    @Override
    public void retryAll() {
        // Checked before the query so no database read happens while offline.
        if (!networkManager.isConnected()) {
            return;
        }
        // At most 10 rows, chosen by priority; the rest wait for a later retryAll.
        requestDao.getTopByPriority(10, new QueryCallback() {
            @Override
            public void onSuccess(List<Request> requestList) {
                if (ListUtils.isEmpty(requestList)) {
                    return;
                }

                // Checked again because the query result arrives later and the connection may have
                // dropped meanwhile.
                if (!networkManager.isConnected()) {
                    return;
                }

                // Each row is handled on its own: exhausted rows are deleted, queued ones skipped,
                // the rest rebuilt and sent.
                for (Request request : requestList) {
                    if (request.retryCount >= request.maxRetryCount) {
                        SecurityLogger.logInfo(TAG, "request retryCount >= maxRetryCount, api: "
                                + request.api);
                        requestDao.deleteRequest(request);
                        continue;
                    }

                    if (ServerTimeClock.isInQueue(request.requestId)) {
                        SecurityLogger.logInfo(TAG, "request already in queue, api: "
                                + request.api);
                        continue;
                    }
                    retryByApi(request);
                }
            }
        });
    }

    private void retryByApi(@NonNull Request request) {
        // Raw Class so the default case can leave it null; an unknown api name then reaches
        // parseAndRetry, which logs and returns without deleting the row.
        Class classOfT = null;
        String api = request.api;
        switch (api) {
            case "pf.dss.startJourney":
                classOfT = JourneyStartRequest.class;
                break;
            case "pf.dss.endJourney":
                classOfT = JourneyStopRequest.class;
                break;
            case "pf.dss.heatbeat":
                classOfT = GpsUploadRequest.class;
                break;
            case "pf.dss.heartbeatWithIMU":
                classOfT = GpsWithImuUploadRequest.class;
                break;
            case "pf.dss.distractionExempt":
                classOfT = DistractionExemptRequest.class;
                break;
            case "pf.dss.endDistraction":
                classOfT = DistractionEndRequest.class;
                break;
            case "pf.dss.reportDriverInfo":
                classOfT = DriverInfoReportRequest.class;
                break;
            case "pf.dss.reportCollision":
                classOfT = CollisionReportRequest.class;
                break;
            case "pf.dss.uploadRiskInfo":
                classOfT = UploadRiskRequest.class;
                break;
            case "pf.dss.reportRiskBehavior":
                classOfT = RiskReportRequest.class;
                break;
            case "pf.dss.reportDrivingRisk":
                classOfT = RiskReportSeriesRequest.class;
                break;
            case "dss.xuanwu.b.reportBumpAlert":
                classOfT = JoltReportResquest.class;
                break;
            case "kop.time":
                classOfT = KopTimeRequest.class;
                break;
            default:
                break;
        }

        parseAndRetry(request, classOfT);
    }

    private <T extends BaseRequest> void parseAndRetry(@NonNull Request request, Class<T> classOfT) {
        // A row with an unrecognised api is left in the store.
        if (classOfT == null) {
            SecurityLogger.logWarning(TAG, "classOfT is null");
            return;
        }
        try {
            // The stored JSON is turned back into the concrete request type chosen by api.
            BaseRequest baseRequest = gson.fromJson(request.json, classOfT);
            retryRequest(baseRequest, request);
        } catch (Throwable e) {
            e.printStackTrace();
            // The catch also covers retryRequest, so malformed JSON or an exception thrown while
            // sending deletes the row.
            requestDao.deleteRequest(request);
        }
    }

    private void retryRequest(@NonNull final BaseRequest baseRequest,
                              @NonNull final Request failedRequest) {
        // Empty map means a plain send; any entry switches to the file upload below.
        Map<String, FileEntry> fileEntryMap = new HashMap<>();
        if (!TextUtils.isEmpty(failedRequest.keyNames)) {
            // Plain split drops trailing empty names, so "a,b," yields two keys.
            String[] keyNames = failedRequest.keyNames.split(",");
            // Limit -1 keeps trailing empty entries, so "x," yields ["x", ""] and file names stay
            // aligned by index with their keys.
            String[] fileNames = failedRequest.fileNames.split(",", -1);
            for (int i = 0; i < keyNames.length; i++) {
                String key = keyNames[i];
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Payloads are looked up under the md5 of the row's createTime joined with the key
                // name, tying each payload to one row and one field.
                String kvKey = CipherUtils.md5(failedRequest.createTime + key);
                byte[] bytes = KvStorage.getBytes(kvKey);
                SecurityLogger.logInfo(TAG, "KV get, key: " + kvKey);
                // Only non-empty payloads are attached; the file name is set only when one was
                // stored for that position.
                if (bytes != null && bytes.length > 0) {
                    FileEntry fileEntry = new FileEntry(bytes, bytes.length);
                    if (!TextUtils.isEmpty(fileNames[i])) {
                        fileEntry.setFileName(fileNames[i]);
                    }
                    fileEntryMap.put(key, fileEntry);
                } else {
                    // A missing or empty payload has its KV entry removed and its key left out of
                    // the map.
                    KvStorage.remove(kvKey);
                }
            }
        }

        SecurityLogger.logInfo(TAG, "request retry, api: " + failedRequest.api
                + ", retryCount: " + (failedRequest.retryCount + 1));
        // One-based number of this attempt, reported by both callbacks; e.g. retryCount 2 gives
        // attempt 3.
        final int attempt = failedRequest.retryCount + 1;
        // Even if key names were listed, when no payload survived the plain send is used.
        if (fileEntryMap.isEmpty()) {
            ServerTimeClock.sendRequest(baseRequest, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    SecurityLogger.logInfo(TAG, "request retry success, api: " + failedRequest.api);
                    // -1 stands for "no error code" on success.
                    OmegaHelper.trackRetryRequestResult(failedRequest.api, attempt, true, -1);
                }

                @Override
                public void onFailure(ErrorBean error) {
                    SecurityLogger.logInfo(TAG, "request retry failure, api: " + failedRequest.api);
                    OmegaHelper.trackRetryRequestResult(failedRequest.api, attempt, false, error.code);
                }
            }, true);
        }else{
            ServerTimeClock.sendRequestWithFiles(baseRequest, fileEntryMap, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    SecurityLogger.logInfo(TAG, "request retry success, api: " + failedRequest.api);
                    OmegaHelper.trackRetryRequestResult(failedRequest.api, attempt, true, -1);
                }

                @Override
                public void onFailure(ErrorBean error) {
                    SecurityLogger.logInfo(TAG, "request retry failure, api: " + failedRequest.api);
                    OmegaHelper.trackRetryRequestResult(failedRequest.api, attempt, false, error.code);
                }
            }, true);
        }

        // The count is raised and saved once the send is issued, not on its result, so every
        // attempt counts toward maxRetryCount.
        failedRequest.retryCount++;
        requestDao.updateRequest(failedRequest);
    }

    /**
     * Reconnects trigger retryAll only while the network cache flag is on; losing the network does
     * nothing.
     */
    private final NetworkStateListener networkListener = new NetworkStateListener() {
        @Override
        public void onNetworkAvailable() {
            if (FeatureFlags.isNetworkCacheEnabled()) {
                retryAll();
            }
        }

        @Override
        public void onNetworkLost() {
        }
    };

    @Override
    public void init() {
        // Must be called for reconnects to trigger retryAll; retry and retryAll themselves work
        // without it.
        networkManager.registerListener(networkListener);
    }
}
