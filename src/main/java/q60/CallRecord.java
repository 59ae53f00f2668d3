/*
 * Holds per-call network metrics for an OkHttp call: timing, status code, the hosts and IPs seen,
 * cancellation and DNS-hijack flags, and the connection attempts. A record is found again through
 * the request's tag keyed by CallRecord.class, so every lookup on that request shares one object.
 * connectionRecord is the attempt being filled in, and connectionRecords holds earlier ones. When
 * usesTransCall() is true, host, stage times and body flow come from transCall instead of
 * connectionRecord. start(call) fills request, method and uptime, and recordError calls it first.
 */
package q60;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didiglobal.rabbit.stat.TransCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import t60.LogUtil2;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.Request;

public class CallRecord {
    public final String className = CallRecord.class.getSimpleName();
    public final TransCall transCall = new TransCall();


    /**
     * Created in the constructor, so it is non-null from construction; getters that do not use
     * transCall read from it.
     */
    public ConnectionRecord connectionRecord;
    //记录所有连接记录
    public List<ConnectionRecord> connectionRecords;

    //调用链接
    public EventListener eventListener;
    //状态码
    public int statusCode;
    //记录HOST
    public final Set<String> hosts;
    //记录所有IP
    public final Set<String> ips;
    //通用CallRecord开始时间
    public long startTime;
    /**
     * Set only through setEndTime; getTotalTime subtracts startTime from it.
     */
    public long endTime;
    //通用CallRecord从Android OS系统启动到现在的时钟
    public long uptime;
    public boolean canceled;
    public Request request;
    public String method;
    public final RouteTree tree = new RouteTree();

    public boolean dnsHijacked = false;

    public CallRecord() {
        this.connectionRecord = new ConnectionRecord(this);
        this.connectionRecords = new ArrayList<>();

        hosts = new HashSet<>();
        ips = new HashSet<>();
    }

    @NonNull
    public static CallRecord getOrCreate(@NonNull Interceptor.Chain chain) {
        CallRecord record = findFromChain(chain);
        if (record != null) {
            return record;
        }
        return new CallRecord();
    }

    @Nullable
    public static CallRecord findFromChain(@NonNull Interceptor.Chain chain) {
        return chain.call().request().tag(CallRecord.class);
    }

    @Nullable
    public static CallRecord findFromRetrofit(@NonNull retrofit2.Call<?> retrofitCall) {
        return retrofitCall.request().tag(CallRecord.class);
    }

    @Nullable
    public static CallRecord findFromCall(@NonNull Call call) {
        return call.request().tag(CallRecord.class);
    }


    /**
     * Adds one when transCall.hundredthirteencrelsxy() is true, plus one per stored connection
     * record; for example true with two records gives 3.
     */
    public int getAttemptCount() {
        int count = 0;
        //如果当前使用TransCall
        if (transCall.hundredthirteencrelsxy()) {
            count++;
        }
        count += connectionRecords.size();
        return count;
    }

    public long getElapsedTime() {
        // uptime comes from SystemClock.uptimeMillis in start(), so this difference is meaningful
        // only when startTime was taken on that same clock.
        return uptime - startTime;
    }

    public boolean usesTransCall() {
        return transCall.priberix();
    }

    public String getStageTimes() {
        return usesTransCall() ? transCall.hundredthirteenrhgysb(startTime) : connectionRecord.stageTimesJson(startTime);
    }

    public long getTotalTime() {
        return endTime - startTime;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getHost() {
        return usesTransCall() ? transCall.hundredthirteentfkejwpi() : getConnectionRecord().getHost();
    }


    public void addIp(String ip) {
        ips.add(ip);
    }

    public long getUptime() {
        return uptime;
    }

    @NonNull
    public TransCall getTransCall() {
        return transCall;
    }

    public void setStartTime(long startTime) {
        // Also stored as stage 0 of the current connection record, which copyStages carries into
        // its copies.
        this.startTime = startTime;
        connectionRecord.recordCallStart(startTime);
    }


    public void recordError(Call call, IOException ioe) {
        // start runs first so request, method and uptime are filled even if the error arrives
        // before any other event.
        start(call);
        connectionRecord.setException(ioe);
    }


    public long getRequestBodyFlow() {
        if (usesTransCall()) {
            return transCall.hundredthirteenjwxtmua();
        }
        return connectionRecord.getRequestFlow().requestBodyFlow;
    }

    public String getMethod() {
        return method;
    }

    public void setDnsHijacked(boolean dnsHijacked) {
        this.dnsHijacked = dnsHijacked;
    }

    public void markCanceled(@NonNull Call call) {
        this.canceled = true;
    }

    public boolean isCanceled() {
        // && binds tighter than ||, so this is true when the flag is set or when the stored
        // exception's message contains "Canceled".
        return canceled || connectionRecord.getException() != null
                && connectionRecord.getException().getMessage() != null
                && connectionRecord.getException().getMessage().contains("Canceled");
    }

    public long getResponseBodyFlow() {
        if (usesTransCall()) {
            return transCall.hundredthirteenzmkrpemfe();
        }
        return connectionRecord.getResponseFlow().responseBodyFlow;
    }


    public boolean isDnsHijacked() {
        return dnsHijacked;
    }

    @NonNull
    public List<ConnectionRecord> getConnectionRecords() {
        return connectionRecords;
    }

    public int getMaxHostCount() {
        // Subtracts one from each set size; for example three hosts and one IP give max(2, 0) = 2,
        // and two empty sets give -1.
        return Math.max(hosts.size() - 1, ips.size() - 1);
    }

    public Request getRequest() {
        return request;
    }

    @NonNull
    public ConnectionRecord getConnectionRecord() {
        return connectionRecord;
    }

    public long getStartTime() {
        return startTime;
    }

    public void addHost(String host) {
        LogUtil2.logInfo(className, "hostRecord host = " + host);
        hosts.add(host);
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void start(Call call) {
        // Skips when already started (uptime nonzero) and the cancel state is unchanged, so a
        // repeat call re-runs only after the call has become canceled since the last run.
        if (uptime != 0 && call.isCanceled() == canceled)
            return;

        connectionRecord.reset();
        // Keeps the first request seen, so method stays tied to it on later runs.
        this.request = this.request != null ? this.request : call.request();
        uptime = SystemClock.uptimeMillis();
        method = this.request.method();

        transCall.hundredthirteenbndoas(uptime);

        canceled = call.isCanceled();
        com.didiglobal.rabbit.stat.hundredthirteenwmoimkg_2.hundredthirteengomzpfq(call, this.request);
    }
}
