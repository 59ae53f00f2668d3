package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the foundation RPC library's factory (outside code). It builds an RpcService
 * interface as a proxy: each call posts its @BodyParameter fields as a form (a Map under "" gives
 * its entries) to base URL + @Path and hands the JSON answer, read as the callback's type, to the
 * callback (on the main thread for ThreadType.MAIN). Provisional copy of the login part, for the
 * foundation helper's version to replace.
 */
public class RpcServiceFactory {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Gson GSON = new Gson();

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T createService(final Class<T> service, final String baseUrl) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        call(service, baseUrl, method, args);
                        return null;
                    }
                });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void call(Class<?> service, String baseUrl, Method method, Object[] args) {
        Map<String, String> body = new LinkedHashMap<>();
        RpcService.Callback callback = null;
        Type resultType = Object.class;
        boolean onMain = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] instanceof RpcService.Callback) {
                callback = (RpcService.Callback) args[i];
                if (types[i] instanceof ParameterizedType) {
                    resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                }
                for (Annotation a : annotations[i]) {
                    if (a instanceof TargetThread && ((TargetThread) a).value() == ThreadType.MAIN) {
                        onMain = true;
                    }
                }
            } else {
                for (Annotation a : annotations[i]) {
                    if (a instanceof BodyParameter && args[i] != null) {
                        String name = ((BodyParameter) a).value();
                        if (name.isEmpty() && args[i] instanceof Map) {
                            for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                                body.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                            }
                        } else if (!name.isEmpty()) {
                            body.put(name, String.valueOf(args[i]));
                        }
                    }
                }
            }
        }
        String path = "";
        Path classPath = service.getAnnotation(Path.class);
        if (classPath != null) {
            path += classPath.value();
        }
        Path methodPath = method.getAnnotation(Path.class);
        if (methodPath != null) {
            path += methodPath.value();
        }
        final String url = baseUrl + path;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : body.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        final String json = form.toString();
        final RpcService.Callback cb = callback;
        final Type type = resultType;
        final boolean main = onMain;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                IOException error = null;
                try {
                    result = GSON.fromJson(post(url, json), type);
                } catch (IOException e) {
                    error = e;
                } catch (RuntimeException e) {
                    error = new IOException(e);
                }
                deliver(cb, result, error, main);
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliver(final RpcService.Callback cb, final Object result, final IOException error, boolean main) {
        if (cb == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    cb.onFailure(error);
                } else {
                    cb.onSuccess(result);
                }
            }
        };
        if (main) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
