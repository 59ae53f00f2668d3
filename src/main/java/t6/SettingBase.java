package t6;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class SettingBase {
    public Context context;
    public HttpRpcClient rpcService;

    /**
     * Every subclass gets the HTTP RPC client built from the given context.
     */
    public SettingBase(Context context) {
        this.context = context;
        this.rpcService = new RpcServiceFactory(context).getRpcClient("http");
    }
}
