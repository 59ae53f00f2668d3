/*
 * Sends one recorded audio clip to a speech-recognition HTTP endpoint as JSON and passes the raw
 * response text to a callback. curl turns each audio byte into an unsigned int and wraps the list
 * with session, keyword and caller data in TestAudioReq. It serializes that with Gson and derives
 * a short SHA-256 token over the caller, a timestamp, a random rid and that JSON. It then posts
 * the same JSON with those values as headers. The call is synchronous, so the calling thread waits
 * for the response or the 60-second read timeout.
 */
package com.weltetor.didispeech.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import perf.PerfTracker;
import support.Logger;
import support.ResultCallback;

public class NewAsrClient {
    /**
     * Default endpoint, used whenever urlParam is null or empty.
     */
    private static String url = "https://asr-gateway.example/speech/facade/api/stream/asr";

    /**
     * Blocking, so on Android it must run off the main thread. Any exception, such as a null audio
     * array or a network failure, is logged and reported to PerfTracker with code -3, and then the
     * callback is not called at all. On success onResult gets the body and true, whatever the HTTP
     * status.
     */
    public static void curl(byte[] audio, String keywords, String caller, String sessionIdParam, String urlParam, ResultCallback callback, boolean isStream) {
        if (keywords == null) {
            keywords = "";
        }
        // Used only for logging. Words are split on single spaces, so "a b c" gives 3, while an
        // empty string still gives 1 because split returns one empty element.
        int keywordsLen = keywords.split(" ").length;
        try {
            ArrayList<Integer> audioList = new ArrayList<>();
            // Each signed byte becomes 0..255, for example (byte) -1 becomes 255, so the JSON
            // carries a number array as long as audio.
            for (byte b : audio) {
                int unsignedByte = b & 0xFF; // 转换为无符号的字节
                audioList.add(unsignedByte);
            }
            // Without a given session id, each call gets its own random UUID, so such calls share
            // no session.
            String sessionId = TextUtils.isEmpty(sessionIdParam) ? UUID.randomUUID().toString() : sessionIdParam;
            String requestUrl = TextUtils.isEmpty(urlParam) ? url : urlParam;
            // isFinal is always true here, and the sample rate is fixed at 16000 whatever the
            // recording used.
            TestAudioReq audioReq = new TestAudioReq(sessionId, true, isStream, audioList, 16000, keywords);
            // For a null or empty caller the TestAudioReq default stays, and that value is also
            // what gets hashed below.
            if (caller != null && !caller.isEmpty()) {
                Logger.d("test asr request caller=" + caller);
                audioReq.setCaller(caller);
            }
            // Gson writes fields, not getters, so the JSON keys are TestAudioReq's field names,
            // and serializeNulls writes null fields as explicit nulls.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String audioReqStr = gson.toJson(audioReq);

            long timestamp = System.currentTimeMillis(); // 本地时间戳（毫秒）
            // 生成 didi-header-rid
            String rid = UUID.randomUUID().toString().replace("-", "");
            Logger.d("test asr request url=" + requestUrl + " sessionId=" + sessionId + " keywords len=" + keywordsLen + " audioSize=" + audioList.size() + " caller=" + audioReq.getCaller());
            // 拼接字符串：caller + timestamp + rid + requestJson
            String concatenated = audioReq.getCaller() + "-" + timestamp + "-" + rid + "-" + audioReqStr;

            // 计算SHA-256哈希
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The input joins caller, timestamp, rid and JSON with "-", so any change to one of
            // them changes the token.
            byte[] hashBytes = digest.digest(concatenated.getBytes(StandardCharsets.UTF_8));

            // 转换为十六进制字符串
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                // Masking with 0xff and %02x gives two lowercase hex digits per byte, so the
                // 32-byte digest becomes 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            // 截取十六进制哈希串的第8到15个字符
            String hashSubstring = sb.substring(8, 16);

            // The bearer token is hex characters 8 to 15, that is digest bytes 4 to 7. The
            // callTime and rid headers repeat the exact timestamp and rid that were hashed.
            Headers.Builder headersBuilder = new Headers.Builder()
                    .add("Content-Type", "application/json")
                    .add("didi-header-rid", rid)
                    .add("callTime", String.valueOf(timestamp))
                    .add("Authorization", "Bearer " + hashSubstring);

            Headers headers = headersBuilder.build();

            // 创建 OkHttp 客户端
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // 创建请求体
            RequestBody body = RequestBody.create(audioReqStr.getBytes(StandardCharsets.UTF_8), MediaType.parse("application/json"));

            // The posted body is the same audioReqStr that fed the hash, so the body and the token
            // come from identical text.
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .headers(headers)
                    .post(body)
                    .build();

            // 执行请求并获取响应
            Response response = client.newCall(request).execute();
            final String result = response.body().string();
            Logger.d("test asr result inner=" + result);
            callback.onResult(result, true);
        } catch (Exception e) {
            // sessionIdParam is logged, not the generated id, so this shows null or empty when a
            // UUID was generated.
            Logger.e("test asr result. sessionIdParam=" + sessionIdParam + " exception=" + e.getMessage());
            PerfTracker.getInstance().trackAsrError(-3, "sessionIdParam=" + sessionIdParam + " " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * JSON payload for curl. Renaming a field changes the key sent over the wire.
     */
    public static class TestAudioReq {
        public TestAudioReq(String sessionId, boolean isFinal, boolean isStream, ArrayList<Integer> audioData, Integer sampleRate, String keywords) {
            this.sessionId = sessionId;
            this.isFinal = isFinal;
            this.isStream = isStream;
            this.audioData = audioData;
            this.sampleRate = sampleRate;
            this.keywords = keywords;
        }

        /**
         * Default caller, replaced only by setCaller, which curl calls only for a non-empty
         * caller.
         */
        private String caller = "driver-assistant";
        private String processName = "rte-asr-http.2.0.0";
        private String sessionId;
        private boolean isFinal;
        private boolean isStream;
        private ArrayList<Integer> audioData;
        private Integer sampleRate;
        private String keywords;


        public ArrayList<Integer> getAudioData() {
            return audioData;
        }

        public String getCaller() {
            return caller;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getProcessName() {
            return processName;
        }

        public Integer getSampleRate() {
            return sampleRate;
        }

        public String getSessionId() {
            return sessionId;
        }

        public boolean isFinal() {
            return isFinal;
        }

        public boolean isStream() {
            return isStream;
        }

        public void setCaller(String caller) {
            this.caller = caller;
        }
    }

}
