/*
 * Turns OkHttp call events into timestamped stages on a NetRecord carried by the request as a tag.
 * attachListener must run first, since it creates the record and writes it into the call's own
 * request. Each event method calls advanceStage with a fixed stage number, which stamps the time
 * on the current connection record and starts a fresh record when that stage was already reached,
 * so retries get separate records. Some events also store the handshake, failures, addresses or
 * the response.
 */
package fenlavan;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.util.HostUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetEventRecorder {


    /**
     * Stays null if Request has no declared field named tags, and attachListener then refuses to
     * run.
     */
    public static Field tagField;

    static {
        try {
            tagField = Request.class.getDeclaredField("tags");
            tagField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void attachListener(@NonNull Call call, EventListener original) {
        if (tagField == null) {
            throw new RuntimeException("FirstInterceptor tagField reflect failed!");
        }
        try {
            NetRecord record = new NetRecord();
            record.recordCallStart(SystemClock.uptimeMillis());
            record.setEventListener(original);
            // The tagged copy is only a carrier: its tags map is written back by reflection into
            // call.request(), because building a new Request does not change the one the call
            // already holds.
            Request req = call.request().newBuilder().tag(NetRecord.class, record).build();
            // 通过反射把带记录的 tags 写回原始请求
            tagField.set(call.request(), tagField.get(req));
        } catch (IllegalAccessException e) {
            e.printStackTrace();

            throw new RuntimeException("FirstInterceptor tagField set failed!", e);
        }
    }


    // 进入某个阶段并记录时间，返回这个请求的记录
    public static NetRecord advanceStage(Call call, int stage) {
        NetRecord record = NetRecord.findFromCall(call);
        if (record != null) {
            // 该阶段已记录过，保存当前连接记录并换用新的
            if (record.connectionRecord.hasReachedStage(stage)) {
                
                record.connectionRecords.add(record.connectionRecord);
                record.connectionRecord.setPrevious(record.connectionRecord.createNext(stage));
                record.connectionRecord = record.connectionRecord.getPrevious();
            }
            record.connectionRecord.recordStage(stage, SystemClock.uptimeMillis());

            
        } else {
            // A call without a record gets a new, unattached NetRecord so callers can chain
            // without null checks; nothing stored on it is kept for the call.
            record = new NetRecord();

        }
        return record;
    }

    public void dnsStart(@NonNull Call call, @NonNull HttpUrl url) {
        advanceStage(call, 1);
    }

    public void proxySelected(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
        advanceStage(call, 2);
    }
    
    public void hostResolveStart(@NonNull Call call, @NonNull String host) {
        advanceStage(call, 3).addHost(host);
    }

    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        NetRecord record = advanceStage(call, 4);

        // 做-下dns劫持检测
        if(inetAddressList.size()>0){
            InetAddress inetAddress = inetAddressList.get(0);
            if(HostUtil.getHostString(inetAddress)!=null){
                String host = inetAddress.getHostName();
                String dnsServer = HostUtil.getHostString(inetAddress);
                record.connectionRecord.setDnsHijacked(host.equals(dnsServer));
            }
        }
    }


    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        advanceStage(call, 5);
    }

    public void secureConnectStart(@NonNull Call call) {
        advanceStage(call, 6);
    }

    public void secureConnected(@NonNull Call call, @Nullable Handshake handshake) {
        NetRecord record = advanceStage(call, 7);
        if(handshake != null) {
            record.connectionRecord.setHandshake(handshake);
        }
    }

    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy,
            @Nullable Protocol protocol) {
        advanceStage(call, 8);
    }

    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy,
            @Nullable Protocol protocol, @NonNull IOException ioe) {
        NetRecord record = advanceStage(call, 20);
        record.connectionRecord.recordFailure(ioe);
        record.connectionRecord.recordAddress(inetSocketAddress, proxy, protocol);
    }

    public void connectionReady(@NonNull Call call, @NonNull Connection connection) {
        advanceStage(call, 9);
    }
    
    /**
     * Static and taking a proxy selector description, so it is called directly rather than as a
     * listener method; a null connection stores only the stage time.
     */
    public static void connectionAcquired(@NonNull Call call, Connection connection, String proxySelectorDescription) {
        NetRecord record = advanceStage(call, 10);
        if (connection != null)
            record.connectionRecord.connectionAcquired(connection, record, proxySelectorDescription);
    }


    public void requestHeadersEnd(@NonNull Call call) {
        NetRecord record = advanceStage(call, 11);
        // Copies the request-id header into the call record; skipped when the record holds no
        // request.
        if(record.request != null)
            record.getCallRecord().setRequestId(record.request.header("didi-header-rid"));
    }

    public void requestSent(@NonNull Call call, @NonNull Request request) {
        advanceStage(call, 12);
    }

    public void requestBodyStart(@NonNull Call call) {
        advanceStage(call, 13);
    }

    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        NetRecord record = advanceStage(call, 14);
        record.connectionRecord.recordBodyEnd(call, byteCount);
    }

    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        advanceStage(call, 21).connectionRecord.recordFailure(ioe);
    }



    public void responseHeadersStart(@NonNull Call call) {
        advanceStage(call, 15);
    }

    public void responseHeadersEnd(@NonNull Call call, long contentLength) {
        advanceStage(call, 18).connectionRecord.recordResponseHeadersEnd(call, contentLength);
    }

    public void responseBodyStart(@NonNull Call call) {
        advanceStage(call, 17);
    }

    public void responseEnd(@NonNull Call call, @NonNull Response response) {
        NetRecord record = advanceStage(call, 16);
        record.getCallRecord().setResponse(response);
    }

    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        advanceStage(call, 22).connectionRecord.recordFailure(ioe);
    }

    public void callEnd(@NonNull Call call) {
        // callEnd and callFailed share stage 19 and then hand the call to the record's matching
        // end handler.
        advanceStage(call, 19).callEnd(call);
    }

    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        advanceStage(call, 19).callFailed(call, ioe);
    }

    public void callReleased(@NonNull Call call) {
        // Skips advanceStage, so release adds no stage and a call without a record is ignored.
        NetRecord record = NetRecord.findFromCall(call);
        if (record != null) {
            record.release(call);
        }
    }
}
