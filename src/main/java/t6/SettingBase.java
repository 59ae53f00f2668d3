package t6;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class SettingBase {
    public Context context;
    public RpcService rpcService;

    /**
     * Every subclass gets an HTTP RpcService built from the given context.
     */
    public SettingBase(Context context2) {
        this.context = context2;
        this.rpcService = (RpcService) new RpcServiceFactory(context2).createService("http");
    }
}
