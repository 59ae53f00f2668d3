/*
 * Records one connection attempt of a call: times per stage keyed by the STAGE_ constants, route
 * or connection info, TLS handshake, request and response byte flow, response code and any
 * exception. Each record points back to its CallRecord and can link to an earlier attempt through
 * previous. recordConnection decides whether the attempt reused a connection by comparing its
 * stage 5 time with the last record in the owning CallRecord's connectionRecords, and flags DNS
 * hijacking from the remote address. The getters for connection info and flows return placeholder
 * objects when nothing was recorded.
 */
package q60;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.util.NetUtil;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import netinfo.ConnectionInfo;
import netinfo.HandshakeInfo;
import netinfo.RequestFlow;
import r60.ResponseFlow;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * 描述:Ok3对应数据
 */
public class ConnectionRecord {

    //错误原因
    @Nullable
    public IOException exception = null;
    //响应码
    public int responseCode;
    //请求阶段
    @StageDef
    public int stage = STAGE_0;
    /**
     * 阶段时间顺序参照{@link #STAGE_0} ~ {@link #STAGE_22}
     */
    public final Map<Integer, Long> stageTimes = new HashMap<>();
    //上一次
    public ConnectionRecord previous = null;
    //连接信息
    public ConnectionInfo connectionInfo;
    //握手信息
    public HandshakeInfo handshake;
    // 链接的HOST
    public String host;
    //上传流量
    public RequestFlow requestFlow;
    //返回流量
    public ResponseFlow responseFlow;
    //CallRecord对象
    public CallRecord callRecord;


    /**
     * A true value set before recordConnection makes that method skip its own hijack check, and
     * that check never resets the flag to false.
     */
    public void setDnsHijacked(boolean dnsHijacked) {
        this.dnsHijacked = dnsHijacked;
    }

    //进行DNS判定后的结果
    public boolean dnsHijacked = false;


    public ConnectionRecord(CallRecord callRecord) {
        this.callRecord = callRecord;
    }

    /**
     * Called from CallRecord.setStartTime; stageTimesJson does not read this entry because it
     * takes startTime as a parameter.
     */
    public void recordCallStart(long timestamp) {
        stageTimes.put(STAGE_0, timestamp);
    }


    public void recordRequestFlowStart(@NonNull Call call, long header) {
        this.requestFlow = new RequestFlow(header);
    }

    public void setPrevious(ConnectionRecord previous) {
        this.previous = previous;
    }

    /**
     * Both this and recordConnection assign connectionInfo, so whichever runs last wins.
     */
    public void recordRoute(@NonNull InetSocketAddress address, @NonNull Proxy proxy,
                     @Nullable Protocol protocol) {
        this.connectionInfo = new ConnectionInfo(proxy, protocol, address.getAddress());
    }


    public void recordResponseFlowStart(@NonNull Call call, long header) {
        responseFlow = new ResponseFlow(header);
    }

    public void recordHandshake(@NonNull Handshake handshake) {
        this.handshake = new HandshakeInfo(handshake);
    }

    /**
     * 以起始时间为首项，依次输出阶段 1 ~ 19 相对起始时间的耗时，缺失的阶段记为 -1
     */
    public String stageTimesJson(long startTime) {
        // Yields 20 entries, startTime then stages 1 to 19, leaving out stages 20 to 22. For
        // example startTime 1000 with only stage 3 at 1250 gives startTime, -1, -1, then
        // hundredthirteenwmoimkg(250), then -1 for stages 4 to 19.
        JSONArray array = new JSONArray();
        array.put(startTime);
        for (int i = 1; i <= 19; i++) {
            Long time = stageTimes.get(i);
            if (time != null) {
                array.put(com.didiglobal.rabbit.stat.hundredthirteenwmoimkg_2.hundredthirteenwmoimkg(time - startTime));
            } else {
                array.put(-1L);
            }
        }
        return array.toString();
    }

    /**
     * 复制前 stageCount 个阶段的时间到新记录，缺失的阶段记为 -1
     */
    public ConnectionRecord copyStages(int stageCount) {
        // The copy keeps only callRecord and stage times; stage, host, flows and exception start
        // empty. A stored -1 is treated by recordConnection the same as a missing stage 5 time.
        ConnectionRecord copy = new ConnectionRecord(callRecord);
        for (int i = 0; i < stageCount; i++) {
            Long time = stageTimes.get(i);
            copy.stageTimes.put(i, time == null ? -1L : time);
        }
        return copy;
    }

    /**
     * Only the last entry of callRecord.connectionRecords is compared; if this record is already
     * that entry, it compares with itself and reports reuse.
     */
    public void recordConnection(@NonNull Connection connection, @NonNull CallRecord callRecord, String host) {
        boolean usedPreviousConnection = true;

        Long stage5Time = stageTimes.get(5);
        //如果第五步的时间为空或者本次的时间为 ”-1“ ，连接则是使用的是之前连接
        if (stage5Time == null || stage5Time == -1) {
            usedPreviousConnection = true;
        } else {
            // Example: stage 5 at 1200 here and 1200 on the last stored record gives reuse; 1100
            // there, or an empty list, leaves it false.
            usedPreviousConnection = false;
            int size = callRecord.connectionRecords.size();

            //判断本次5阶段时间是否与上次的时间相同，相同则是使用过原来的连接，否则是新建的连接
            ConnectionRecord oldRecord = null;
            if (size > 0) {
                oldRecord = callRecord.connectionRecords.get(callRecord.connectionRecords.size() - 1);
                Long oldRecordTime = oldRecord.getStageTimes().get(5);
                if (oldRecordTime != null && oldRecordTime != -1 && oldRecordTime.longValue() == stage5Time.longValue()) {
                    usedPreviousConnection = true;
                }
            }
        }
        this.connectionInfo = new ConnectionInfo(connection, usedPreviousConnection);

        // Any exception from the address lookups is swallowed, leaving dnsHijacked as it was.
        try {
            // Runs only when no earlier call or setter has set the flag and a remote address is
            // known.
            if (!dnsHijacked && connectionInfo.remoteAddress != null) {

                String transCallHost = connectionInfo.remoteAddress.getHostName();
                String callHost = NetUtil.getHostAddress(connectionInfo.remoteAddress);

                //远端主机名与其地址文本一致且与请求的host不同时，标记为DNS劫持
                if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(transCallHost) && !TextUtils.isEmpty(callHost)) {
                    // Example: requested host H, while the address's host name and its address
                    // text are the same text A, with A different from H, sets the flag.
                    if (!host.equals(transCallHost) && transCallHost.equals(callHost)) {
                        dnsHijacked = true;
                    }
                }

            }

        } catch (Exception e) {
        }
    }

    public void recordResponse(Response response) {
        this.responseCode = response.code();
    }


    public void setException(@NonNull IOException exception) {
        this.exception = exception;
    }

    /**
     * 记录阶段开始
     *
     * @param stage     阶段
     * @param timestamp 阶段开始的时间戳
     */
    public void recordStage(@StageDef int stage, long timestamp) {
        // Overwrites an earlier time for the same stage and moves stage to the given value even if
        // it is lower than before.
        stageTimes.put(stage, timestamp);
        this.stage = stage;
    }


    public Map<Integer, Long> getStageTimes() {
        return stageTimes;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Nullable
    public String getHost() {
        return host;
    }

    /**
     * get host connection info
     *
     * @return ConnectionInfo
     */
    @NonNull
    public ConnectionInfo getConnectionInfo() {
        // The placeholder is not stored, so each call without recorded info gets a new empty
        // object.
        if (this.connectionInfo != null) {
            return this.connectionInfo;
        }
        return new ConnectionInfo(null, null, null);
    }

    public HandshakeInfo getHandshake() {
        return handshake;
    }

    public ConnectionRecord getPrevious() {
        return previous;
    }

    public boolean isDnsHijacked() {
        return dnsHijacked;
    }

    @NonNull
    public ResponseFlow getResponseFlow() {
        if (responseFlow != null) {
            return responseFlow;
        }
        // CallRecord.getResponseBodyFlow reads responseBodyFlow from this placeholder when no flow
        // was recorded.
        return new ResponseFlow();
    }

    @NonNull
    public RequestFlow getRequestFlow() {
        if (requestFlow != null) {
            return requestFlow;
        }
        // Placeholder built with -1 as its header value; CallRecord.getRequestBodyFlow reads its
        // requestBodyFlow when nothing was recorded.
        return new RequestFlow(-1L);
    }

    /**
     * Returns the error or null if it's success.
     */
    @Nullable
    public IOException getException() {
        return this.exception;
    }

    public int getStage() {
        return stage;
    }

    public boolean hasReachedStage(int stage) {
        // A numeric comparison, so it matches call order only when stages are recorded in
        // increasing order.
        return this.stage >= stage;
    }

    public void reset() {

    }


    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 连接所处的阶段，取值 {@link #STAGE_0} ~ {@link #STAGE_22}
     */
    @IntDef({
            // Retention SOURCE makes this a lint-time check only; at runtime recordStage accepts
            // any int.
            STAGE_0,
            STAGE_1,
            STAGE_2,
            STAGE_3,
            STAGE_4,
            STAGE_5,
            STAGE_6,
            STAGE_7,
            STAGE_8,
            STAGE_9,
            STAGE_10,
            STAGE_11,
            STAGE_12,
            STAGE_13,
            STAGE_14,
            STAGE_15,
            STAGE_16,
            STAGE_17,
            STAGE_18,
            STAGE_19,
            STAGE_20,
            STAGE_21,
            STAGE_22
    })
    @Retention(RetentionPolicy.SOURCE)
    public static @interface StageDef {
    }

    // 阶段编号，作为 stageTimes 的键
    public static final int STAGE_0 = 0;

    public static final int STAGE_1 = 1;

    public static final int STAGE_2 = 2;

    public static final int STAGE_3 = 3;

    public static final int STAGE_4 = 4;

    /**
     * recordConnection compares this stage's time across attempts to decide reuse.
     */
    public static final int STAGE_5 = 5;

    public static final int STAGE_6 = 6;

    public static final int STAGE_7 = 7;

    public static final int STAGE_8 = 8;

    public static final int STAGE_9 = 9;

    public static final int STAGE_10 = 10;

    public static final int STAGE_11 = 11;

    public static final int STAGE_12 = 12;

    public static final int STAGE_13 = 13;

    public static final int STAGE_14 = 14;

    public static final int STAGE_15 = 15;

    public static final int STAGE_16 = 16;

    public static final int STAGE_17 = 17;

    public static final int STAGE_18 = 18;

    /**
     * Last stage written by stageTimesJson.
     */
    public static final int STAGE_19 = 19;

    /**
     * Stages 20 to 22 are accepted by recordStage but never serialized by stageTimesJson.
     */
    public static final int STAGE_20 = 20;

    public static final int STAGE_21 = 21;

    public static final int STAGE_22 = 22;
}
