/*
 * Checks interface encryption by putting the registry's OkHttp encryption interceptor in front of
 * a network interceptor that records each request's path and body into wire. A test therefore sees
 * both what the caller got back and what reached the local backend. setUp starts the backend,
 * points OneSdkManager at it and writes a temporary Apollo settings file that turns the switch on
 * for TYPE_FACE and TYPE_OCR. tearDown undoes all of that and clears the current run. startRun
 * must come before a request for that request to count as inside a run; setSdkParam(null) ends the
 * run again.
 */
package com.didi.safety.onesdk.encrypt.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.apollo.sdk.Apollo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import registry.ComponentRegistry;
import tf.OneSdkManager;

/**
 * The OneSdk's interface encryption, the OkHttp interceptor that the app's registry provides: while
 * a OneSdk run of a kind that the remote switch "OneSDK_Interface_Encrypt" lists is on, a request to
 * a face server interface goes on the wire to its encrypted twin with only "key" and "enReq" (files
 * as they were), and the caller reads the face server's answer decrypted; outside such a run the
 * request goes out as it was. The RPC library's interceptor of the registry does the same for its
 * clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterfaceEncryptTest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * This is the Apollo settings property as it was before setUp, or null when it was unset;
     * tearDown clears or restores it accordingly.
     */
    private String oldSettings;
    private String oldHost;
    /**
     * Holds one entry per request that reached the network stage, written as the encoded path, a
     * newline, then the body as UTF-8. A request failed by the encryption interceptor adds
     * nothing.
     */
    private final List<String> wire = new ArrayList<>();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        String host = BackendServer.start().getBaseUrl();
        OneSdkManager.initialize(RuntimeEnvironment.getApplication());
        oldHost = OneSdkManager.host;
        // pw.ApiConfig.path has no leading slash (the wire paths are "/" plus it), so the host is
        // given the trailing slash.
        OneSdkManager.host = host + "/";
        File settings = File.createTempFile("apollo", ".json");
        // The switch lists TYPE_FACE and TYPE_OCR as one comma-separated string. TYPE_AUDIO is
        // left out, which is what lets a test use it as an unlisted kind of run.
        Files.write(settings.toPath(), "{\"OneSDK_Interface_Encrypt\": {\"allow\": true, \"params\": {\"bizType\": \"TYPE_FACE,TYPE_OCR\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();

        Interceptor encrypt = null;
        // When several registered interceptors match, the last one wins.
        for (Interceptor interceptor : ComponentRegistry.getAll(Interceptor.class)) {
            if (interceptor instanceof InterfaceEncryptOkHttpInterceptor) {
                encrypt = interceptor;
            }
        }
        assertNotNull("the registry provides the interface encryption", encrypt);
        // Application interceptors run before network interceptors, so the recorder sees the
        // request after encryption has rewritten it, and passes it on unchanged. The recorder
        // reads body() without a null check, which holds only because every request here is a
        // POST.
        client = new OkHttpClient.Builder().addInterceptor(encrypt).addNetworkInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            wire.add(chain.request().url().encodedPath() + "\n" + body.readUtf8());
            return chain.proceed(chain.request());
        }).build();
    }

    @After
    public void tearDown() {
        // Clearing the run and the encrypt types keeps one test's run from carrying into the next.
        OneSdkManager.setSdkParam(null);
        OneSdkManager.host = oldHost;
        ApolloHolder.setEncryptBizTypes(null);
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        // Reloading after the property is restored makes Apollo drop the temporary file's values.
        Apollo.reload();
        BackendServer.stop();
    }

    private static void startRun(BIZ_TYPE type) {
        OneSdkParam param = new OneSdkParam.Builder().setBizType(type).build();
        OneSdkManager.setSdkParam(param);
        ApolloHolder.initFromApollo(param);
    }

    private String post(String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(OneSdkManager.buildApiUrl(pw.ApiConfig.path + path)).post(body).build();
        // try-with-resources closes the response. The string returned is what the caller reads,
        // which means the decrypted answer during a listed run.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void jsonRequestGoesEncryptedDuringAListedRunAndPlainOutsideIt() throws Exception {
        String plain = "{\"token\":\"ticket-7\",\"sessionId\":\"s-7\"}";
        startRun(BIZ_TYPE.TYPE_FACE);
        // The caller gets plain JSON back. Code 0 and a bizToken ending in "-s-7" show the server
        // read the session id out of the encrypted body.
        JSONObject answer = new JSONObject(post("/dd_face_fpp_biztoken", RequestBody.create(plain, JSON)));
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getString("bizToken").endsWith("-s-7"));
        // The first wire entry is the encrypted request. Splitting at the first newline gives its
        // path and its body.
        String[] sent = wire.get(0).split("\n", 2);
        assertTrue(sent[0].endsWith("/dd_face_fpp_biztoken_encrypt"));
        JSONObject body = new JSONObject(sent[1]);
        // The body holds exactly two fields, and the plaintext token "ticket-7" appears nowhere in
        // it.
        assertEquals(2, body.length());
        assertTrue(body.has("key") && body.has("enReq"));
        assertFalse(sent[1].contains("ticket-7"));

        // a run of a kind the switch does not list, and no run at all: the request goes as it was
        startRun(BIZ_TYPE.TYPE_AUDIO);
        // This answer is not checked; the request only adds wire entry 1, for an unlisted kind of
        // run.
        post("/dd_face_fpp_biztoken", RequestBody.create(plain, JSON));
        // With the param cleared there is no run at all. Wire entries 1 and 2 (subList(1, 3)) must
        // both show the plain path and the body unchanged.
        OneSdkManager.setSdkParam(null);
        assertEquals(0, new JSONObject(post("/dd_face_fpp_biztoken", RequestBody.create(plain, JSON))).getInt("code"));
        for (String request : wire.subList(1, 3)) {
            assertTrue(request.startsWith("/" + pw.ApiConfig.path + "/dd_face_fpp_biztoken\n"));
            assertTrue(request.endsWith(plain));
        }
    }

    @Test
    public void multipartFieldsGoEncryptedAndFilesAsTheyWere() throws Exception {
        startRun(BIZ_TYPE.TYPE_OCR);
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", "ticket-8")
                .addFormDataPart("sessionId", "s-8")
                .addFormDataPart("files", "liveness.bin", RequestBody.create("ticket-8", MediaType.get("application/octet-stream")))
                .build();
        // The form fields are encrypted, and the file part is sent as it was.
        JSONObject answer = new JSONObject(post("/dd_face_blindCompare", upload));
        // the server read the token from the encrypted fields and the face from the file
        assertEquals(100000, answer.getJSONObject("data").getInt("code"));
        String sent = wire.get(0);
        assertTrue(sent.startsWith("/" + pw.ApiConfig.path + "/dd_face_blindCompare_encrypt\n"));
        // The file part keeps its filename. Its content is the string "ticket-8", which still
        // appears on the wire, so the next check looks for the "token" field name and the session
        // id "s-8" instead of the token value.
        assertTrue(sent.contains("name=\"key\"") && sent.contains("name=\"enReq\"") && sent.contains("filename=\"liveness.bin\""));
        assertFalse(sent.contains("name=\"token\"") || sent.contains("s-8"));

        // a field under a name the encryption keeps for itself fails the request before it is sent
        RequestBody clash = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", "mine").build();
        // A form field named "key" clashes with the encryption's own field. The interceptor throws
        // an IOException whose message contains "duplicated: key" before the network stage, so
        // wire stays at the one earlier entry.
        try {
            post("/dd_face_blindCompare", clash);
            throw new AssertionError("the request was sent");
        } catch (java.io.IOException expected) {
            assertTrue(expected.getMessage().contains("duplicated: key"));
        }
        assertEquals(1, wire.size());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rpcClientRequestGoesEncryptedThroughTheRegistrysRpcInterceptor() throws Exception {
        // This is the RPC interceptor found in the registry; as before, the last matching instance
        // is kept.
        RpcInterceptor encrypt = null;
        for (RpcInterceptor interceptor : ComponentRegistry.getAll(RpcInterceptor.class)) {
            if (interceptor instanceof InterfaceEncryptRpcInterceptor) {
                encrypt = interceptor;
            }
        }
        assertNotNull("the registry provides the RPC interface encryption", encrypt);
        // The RPC interceptor names the OkHttp interceptor class as its counterpart.
        assertEquals(InterfaceEncryptOkHttpInterceptor.class, encrypt.okInterceptor());
        // Interceptors run in the order added: encryption first, then the recorder, so the
        // recorder sees the rewritten request. The recorder stores the full URL rather than just
        // the path, which is why the check below uses endsWith.
        HttpRpcClient rpc = new HttpRpcClient.Builder().addInterceptor(encrypt).addInterceptor(chain -> {
            HttpRpcRequest request = chain.getRequest();
            wire.add(request.getUrl() + "\n" + new String(request.getEntity().bytes, StandardCharsets.UTF_8));
            return chain.proceed(request);
        }).build();
        // The run is started after the client is built, since the run state is read per request
        // rather than when the client is built.
        startRun(BIZ_TYPE.TYPE_FACE);
        // a multipart upload as the RPC library sends it: raw bytes under their content type
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", "ticket-9")
                .addFormDataPart("sessionId", "s-9")
                .addFormDataPart("files", "liveness.bin", RequestBody.create("ticket-9", MediaType.get("application/octet-stream")))
                .build();
        // The multipart body is serialized to raw bytes. Its content type carries the boundary the
        // encryption needs to split those bytes into parts.
        Buffer raw = new Buffer();
        upload.writeTo(raw);
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .setUrl(OneSdkManager.buildApiUrl(pw.ApiConfig.path + "/dd_face_blindCompare"))
                .setMethod(HttpMethod.POST, new HttpEntity(raw.readByteArray(), upload.contentType().toString()))
                .build();
        HttpRpcResponse response = rpc.newCall(request).execute();
        JSONObject answer = new JSONObject(new String(response.getBody().bytes, StandardCharsets.UTF_8));
        // The decoded answer has the same data.code of 100000 as the OkHttp upload, so the server
        // read both the encrypted fields and the file.
        assertEquals(100000, answer.getJSONObject("data").getInt("code"));
        String[] sent = wire.get(0).split("\n", 2);
        assertTrue(sent[0].endsWith("/dd_face_blindCompare_encrypt"));
        assertTrue(sent[1].contains("name=\"enReq\"") && sent[1].contains("filename=\"liveness.bin\""));
        assertFalse(sent[1].contains("name=\"token\"") || sent[1].contains("s-9"));
    }
}
