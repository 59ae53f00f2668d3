package fenlavan;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What is recorded of one call: the interceptors it went through (tree), the hosts it resolved, each
 * connection attempt's stages (connectionRecord, the current one; connectionRecords, the earlier
 * ones) and the call's own outcome. NetEventRecorder keeps it among the call's request tags.
 */
public class NetRecord {

    public final InterceptorTree tree = new InterceptorTree();
    public final List<ConnectionRecord> connectionRecords = new ArrayList<>();
    public ConnectionRecord connectionRecord = new ConnectionRecord();
    public final List<String> hosts = new ArrayList<>();
    public Request request;
    public EventListener eventListener;
    public long callStartTime;
    public final CallRecord callRecord = new CallRecord();

    public static NetRecord findFromCall(Call call) {
        return call.request().tag(NetRecord.class);
    }

    public void recordCallStart(long time) {
        callStartTime = time;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void addHost(String host) {
        hosts.add(host);
    }

    public CallRecord getCallRecord() {
        return callRecord;
    }

    public void callEnd(Call call) {
        callRecord.endTime = SystemClock.uptimeMillis();
    }

    public void callFailed(Call call, IOException e) {
        callRecord.endTime = SystemClock.uptimeMillis();
        callRecord.failure = e;
    }

    public void release(Call call) {
        callRecord.released = true;
    }

    /** The call's outcome: its request id header, its response, when it ended and why it failed. */
    public static class CallRecord {
        public String requestId;
        public Response response;
        public long endTime;
        public IOException failure;
        public boolean released;

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setResponse(Response response) {
            this.response = response;
        }
    }

    /** One connection attempt: the time each stage was reached, and what the attempt met. */
    public static class ConnectionRecord {
        public final java.util.Map<Integer, Long> stages = new java.util.LinkedHashMap<>();
        public ConnectionRecord previous;
        public boolean dnsHijacked;
        public Handshake handshake;
        public final List<IOException> failures = new ArrayList<>();
        public InetSocketAddress address;
        public Proxy proxy;
        public Protocol protocol;
        public Connection connection;
        public String proxySelectorDescription;
        public long requestBodyBytes;
        public long responseContentLength;

        public boolean hasReachedStage(int stage) {
            return stages.containsKey(stage);
        }

        public void recordStage(int stage, long time) {
            stages.put(stage, time);
        }

        /** The record of the next attempt, which starts at the stage that was reached again. */
        public ConnectionRecord createNext(int stage) {
            return new ConnectionRecord();
        }

        public void setPrevious(ConnectionRecord previous) {
            this.previous = previous;
        }

        public ConnectionRecord getPrevious() {
            return previous;
        }

        public void setDnsHijacked(boolean dnsHijacked) {
            this.dnsHijacked = dnsHijacked;
        }

        public void setHandshake(Handshake handshake) {
            this.handshake = handshake;
        }

        public void recordFailure(IOException e) {
            failures.add(e);
        }

        public void recordAddress(InetSocketAddress address, Proxy proxy, Protocol protocol) {
            this.address = address;
            this.proxy = proxy;
            this.protocol = protocol;
        }

        public void connectionAcquired(Connection connection, NetRecord record, String proxySelectorDescription) {
            this.connection = connection;
            this.proxySelectorDescription = proxySelectorDescription;
        }

        public void recordBodyEnd(Call call, long byteCount) {
            requestBodyBytes = byteCount;
        }

        public void recordResponseHeadersEnd(Call call, long contentLength) {
            responseContentLength = contentLength;
        }
    }
}
