/*
 * Wraps an RpcServiceFactory built from the given context and uses it to create RPC service
 * proxies for an interface and a server address.
 */
package mapservice;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import mapapi.MapApi;

/**
 * 地图model实现
 *
 */

public class ServiceModel implements MapApi.BaseModel {

    public RpcServiceFactory factory = null;

    public ServiceModel(final Context context) {

        // A null context throws IllegalArgumentException before any factory is built.
        if (context == null) {
            throw new IllegalArgumentException("baseModel:context空");
        }

        this.factory = new RpcServiceFactory(context);

    }

    @Override
    public Context getContext() {

        // factory is a public field, so getContext returns null if it has been set to null.
        if (this.factory == null) {
            return null;
        }
        return this.factory.getContext();
    }

    @Override
    public <T extends RpcService> T createService(@NonNull final Class<T> serviceInterface,
                                                  @NonNull final String serveAddress) {
        return this.factory.createService(serviceInterface, serveAddress);
    }
}
