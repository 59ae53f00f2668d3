/*
 * Stand-in for the foundation RPC library's RpcServiceFactory (outside code): implements an
 * annotated RpcService interface over OkHttp. A call goes to the configured host: the scheme, host
 * and port of the service url are replaced by the server base that HostResolver reads from the
 * settings (the backend stand-in in runs and tests), the path is kept. @Path gives the path,
 * @QueryParameter the query, @BodyParameter a form body (JSON when the @Serialization class is a
 * JSON one, multipart/form-data when it is a multipart one or the call's rpc.ContentType is multipart, its File values as files); the answer is read by the @Deserialization class, or else by the callback's type
 * (String, byte[], org.json.JSONObject, or Gson for any other class, its org.json.JSONObject fields too), and delivered on the
 * callback's @TargetThread. The call goes as an HttpRpcRequest through the interceptors that
 * @Interception names on the interface, then on the method (each made by its no-arg constructor), the
 * last link sending it over OkHttp (HttpRpcClient). getRpcClient gives a plain HttpRpcClient (same host rule).
 */
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RpcServiceFactory {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Context context;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    /** The service interface implemented against the given service url. */
    @SuppressWarnings("unchecked")
    public <T extends RpcService> T createService(final Class<T> type, final String url) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return type.getName() + "@" + url;
                    }
                }
                return call(type, url, method, args == null ? new Object[0] : args);
            }
        });
    }

    /** The HTTP client of the scheme ("http", "https"): requests go to the configured host as well. */
    @SuppressWarnings("unchecked")
    public <T extends RpcClient<? extends RpcRequest, ? extends RpcResponse>> T getRpcClient(String scheme) {
        return (T) new com.didichuxing.foundation.net.rpc.http.HttpRpcClient();
    }

    /** {@link #createService} under the name the face SDK's callers use. */
    public <T extends RpcService> T newRpcService(Class<T> type, String url) {
        return createService(type, url);
    }

    /** {@link #createService} under the name the slider check's caller uses. */
    public <T extends RpcService> T create(Class<T> type, String url) {
        return createService(type, url);
    }

    /** {@link #createService} under the name some callers use. */
    public <T extends RpcService> T getService(Class<T> type, String url) {
        return createService(type, url);
    }

    /** The context the factory was made with. */
    public Context getContext() {
        return context;
    }

    /** The url with its origin replaced by the configured server base, when one is set. */
    public static String toConfiguredHost(String url) {
        String base = HostResolver.getInstance().getServerBase();
        HttpUrl parsed = HttpUrl.parse(url);
        if (base.isEmpty() || parsed == null) {
            return url;
        }
        HttpUrl target = HttpUrl.get(base);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private Object call(Class<?> type, String url, Method method, Object[] args) throws IOException {
        StringBuilder path = new StringBuilder(url);
        appendPath(path, type.getAnnotation(Path.class));
        appendPath(path, method.getAnnotation(Path.class));
        // the interceptors see the service's url; the client sends it to the configured host
        HttpUrl httpUrl = HttpUrl.get(path.toString());

        Map<String, Object> query = new LinkedHashMap<>();
        Map<String, Object> body = null;
        RpcService.Callback<Object> callback = null;
        Type resultType = method.getGenericReturnType();
        ThreadType thread = ThreadType.WORKER;
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof QueryParameter) {
                    put(query, ((QueryParameter) a).value(), args[i]);
                } else if (a instanceof BodyParameter) {
                    if (body == null) {
                        body = new LinkedHashMap<>();
                    }
                    put(body, ((BodyParameter) a).value(), args[i]);
                } else if (a instanceof TargetThread) {
                    thread = ((TargetThread) a).value();
                }
            }
            if (args[i] instanceof RpcService.Callback) {
                //noinspection unchecked
                callback = (RpcService.Callback<Object>) args[i];
                resultType = parameterTypes[i] instanceof ParameterizedType
                        ? ((ParameterizedType) parameterTypes[i]).getActualTypeArguments()[0] : Object.class;
            }
        }

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> e : query.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        HttpRpcRequest.Builder request = new HttpRpcRequest.Builder().setUrl(urlBuilder.build().toString());
        RequestBody requestBody = null;
        if (body != null) {
            Serialization serialization = method.getAnnotation(Serialization.class);
            String serializer = serialization == null ? "" : serialization.value().getSimpleName().toLowerCase();
            // a call marked multipart by its content type (rpc.ContentType) goes as multipart too
            rpc.ContentType contentType = method.getAnnotation(rpc.ContentType.class);
            if (serializer.contains("multipart")
                    || contentType != null && (contentType.value() + contentType.contentType()).contains("multipart")) {
                okhttp3.MultipartBody.Builder multipart = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    Object value = e.getValue();
                    if (value instanceof java.io.File) {
                        multipart.addFormDataPart(e.getKey(), ((java.io.File) value).getName(),
                                RequestBody.create((java.io.File) value, MediaType.get("application/octet-stream")));
                    } else if (value instanceof byte[]) {
                        multipart.addFormDataPart(e.getKey(), e.getKey(),
                                RequestBody.create((byte[]) value, MediaType.get("application/octet-stream")));
                    } else {
                        multipart.addFormDataPart(e.getKey(), String.valueOf(value));
                    }
                }
                requestBody = multipart.build();
            } else if (serializer.contains("json") || serializer.contains("gson")) {
                requestBody = RequestBody.create(new Gson().toJson(body), JSON);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> e : body.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                requestBody = form.build();
            }
            okio.Buffer bytes = new okio.Buffer();
            requestBody.writeTo(bytes);
            request.setMethod(HttpMethod.POST, new HttpEntity(bytes.readByteArray(), String.valueOf(requestBody.contentType())));
        }
        HttpRpcClient.Builder client = withTimeout(new HttpRpcClient.Builder(),
                type.getAnnotation(Timeout.class), method.getAnnotation(Timeout.class));
        // the interface's interceptors first, then the method's
        for (Interception interception : new Interception[]{type.getAnnotation(Interception.class), method.getAnnotation(Interception.class)}) {
            for (Class<? extends RpcInterceptor> interceptor : interception == null ? new Class[0] : interception.value()) {
                try {
                    //noinspection unchecked
                    client.addInterceptor(interceptor.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot make interceptor " + interceptor.getName(), e);
                }
            }
        }
        final Deserialization deserialization = method.getAnnotation(Deserialization.class);
        final Type finalType = resultType;
        HttpRpc call = client.build().newCall(request.build());
        if (callback == null) {
            return read(call.execute(), deserialization, finalType);
        }
        final RpcService.Callback<Object> cb = callback;
        final ThreadType deliverOn = thread;
        call.enqueue(new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest r, IOException e) {
                deliver(deliverOn, () -> cb.onFailure(e));
            }

            @Override
            public void onSuccess(HttpRpcResponse response) {
                try {
                    final Object result = read(response, deserialization, finalType);
                    deliver(deliverOn, () -> cb.onSuccess(result));
                } catch (IOException e) {
                    deliver(deliverOn, () -> cb.onFailure(e));
                }
            }
        });
        return null;
    }

    private static void appendPath(StringBuilder sb, Path path) {
        if (path == null || path.value().isEmpty()) {
            return;
        }
        boolean slashEnd = sb.length() > 0 && sb.charAt(sb.length() - 1) == '/';
        boolean slashStart = path.value().startsWith("/");
        if (slashEnd && slashStart) {
            sb.append(path.value().substring(1));
        } else if (!slashEnd && !slashStart) {
            sb.append('/').append(path.value());
        } else {
            sb.append(path.value());
        }
    }

    private static void put(Map<String, Object> into, String name, Object value) {
        if (value == null) {
            return;
        }
        if (name.isEmpty() && value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    into.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } else if (!name.isEmpty()) {
            into.put(name, value);
        }
    }

    private static HttpRpcClient.Builder withTimeout(HttpRpcClient.Builder builder, Timeout... timeouts) {
        for (Timeout t : timeouts) {
            if (t == null) {
                continue;
            }
            if (t.connectTimeout() > 0) {
                builder.setConnectTimeout(t.connectTimeout());
            }
            if (t.readTimeout() > 0) {
                builder.setReadTimeout(t.readTimeout());
            }
            if (t.writeTimeout() > 0) {
                builder.setWriteTimeout(t.writeTimeout());
            }
        }
        return builder;
    }

    private static Object read(HttpRpcResponse response, Deserialization deserialization, Type type) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.getStatus() + " " + response.getRequest().getUrl());
        }
        HttpEntity body = response.getBody();
        byte[] bytes = body == null ? new byte[0] : body.bytes;
        if (deserialization != null) {
            try {
                Deserializer<?> deserializer = deserialization.value().getDeclaredConstructor().newInstance();
                return deserializer.deserialize(new ByteArrayInputStream(bytes));
            } catch (ReflectiveOperationException e) {
                // a deserializer that needs arguments: read by the callback's type instead
            }
        }
        Class<?> raw = com.didichuxing.foundation.util.TypeResolver.getRawType(type);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (raw == byte[].class) {
            return bytes;
        }
        if (raw == String.class || raw == Object.class || raw == Void.class || raw == void.class) {
            return text;
        }
        if (raw == JSONObject.class) {
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        try {
            // a JSONObject field (a page's config) keeps the JSON it was sent
            return new com.google.gson.GsonBuilder().registerTypeAdapter(JSONObject.class,
                    (com.google.gson.JsonDeserializer<JSONObject>) (json, fieldType, context) -> {
                        try {
                            return new JSONObject(json.toString());
                        } catch (JSONException e) {
                            throw new com.google.gson.JsonParseException(e);
                        }
                    }).create().fromJson(text, type);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static void deliver(ThreadType thread, Runnable task) {
        if (thread == ThreadType.MAIN) {
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }
}
