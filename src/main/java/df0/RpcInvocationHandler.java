/*
 * Dynamic-proxy handler that forwards every call on the proxy to the wrapped target by reflection
 * and returns the target's result unchanged.
 */
package df0;

import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class RpcInvocationHandler implements InvocationHandler {
    public Object target;

    public RpcInvocationHandler(Object target) {
        this.target = target;
    }

    public final void inspectArguments(Method methodProxy, Object[] objects) {
        // A null method gives an empty name and a null argument array counts as zero, so in those
        // cases the loop below is skipped.
        String methodName = methodProxy == null ? "" : methodProxy.getName();
        int requestLength = objects == null ? 0 : objects.length;
        if (requestLength > 0) {
            Gson parser = new Gson();
            for (int i = 0; i < requestLength; i++) {
               if (objects[i] != null) {
                  if (objects[i] instanceof RpcService.Callback) {
                      // nothing is recorded for callback arguments
                  }
               }
            }
        }
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
        Object returnObj = null;
        // The proxy argument o is not used. Method.invoke wraps anything the target throws in
        // InvocationTargetException, which propagates out of this method.
        returnObj = method.invoke(target, objects);
        return returnObj;
    }
}
