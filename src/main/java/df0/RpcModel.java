package df0;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.lang.reflect.Proxy;

/**
 * 基类model
 */
public class RpcModel {

    public RpcServiceFactory factory = null;

    public RpcModel(Context context) {
        // A null context is rejected at construction, so factory is never null after the
        // constructor returns.
        if (context == null) {
            throw new IllegalArgumentException("baseModel:context空");
        }
        factory = new RpcServiceFactory(context);
    }

    /**
     * 获取context
     */
    public Context getContext() {
        if (factory == null) {
            return null;
        }
        return factory.getContext();
    }

    /**
     * 获取RpcClient
     */
    public <T extends RpcClient<? extends RpcRequest, ? extends RpcResponse>> T getRpcClient(String clientClassName) {
        // Returns null for an empty class name instead of asking the factory.
        if (!TextUtils.isEmpty(clientClassName) && null != factory) {
            return factory.getRpcClient(clientClassName);
        }

        return null;
    }

    /**
     * 获取经代理包装的服务
     */
    public <T extends RpcService> T getRpcService(Class<T> t, String bizType) {
        // The proxy implements only the interfaces declared directly on the class of origin. If T
        // is not one of them, the cast at the call site throws ClassCastException. Every call on
        // the proxy goes through RpcInvocationHandler.
        RpcService origin = factory.createService(t, bizType);
        RpcInvocationHandler handler = new RpcInvocationHandler(origin);
        return (T) Proxy.newProxyInstance(origin.getClass().getClassLoader(), origin.getClass().getInterfaces(), handler);

    }
}
