/*
 * Builds a typed RPC proxy for a subclass: the constructor creates a factory, takes its https
 * client, then asks the subclass for its base URL and interface class to create the proxy kept in
 * service.
 */
package b9;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public abstract class BaseRpcService<T extends RpcService> {
    public static final String SCHEME = "https";

    public T service;

    public HttpRpcClient httpClient;
    public RpcServiceFactory factory;

    public BaseRpcService(@NonNull Context context) {
        // A null context returns early, leaving factory, httpClient and service all null.
        if (context == null) {
            return;
        }
        factory = new RpcServiceFactory(context);
        httpClient = factory.getRpcClient(SCHEME);
        // Runs from the base constructor, so getBaseUrl and getServiceClass must not depend on
        // subclass instance fields.
        initService(getBaseUrl());
    }

    public void initService(String baseUrl) {
        this.service = factory.createService(getServiceClass(), baseUrl);
    }

    /**
     * 根据tag 终止对应的网络请求
     */
    public void cancel(Object tag) {
        httpClient.cancel(tag);
    }

    public abstract Class<T> getServiceClass();

    public abstract String getBaseUrl();

}
