/*
 * Invocation handler that creates one instance of the given class and forwards each proxied method
 * call to it.
 */
package rg0;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler {

    public Object target;

    public ProxyHandler(Class clazz) throws InstantiationException, IllegalAccessException{
        this.target = clazz.newInstance();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return  method.invoke(target,args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception instead of the reflection wrapper.
            throw e.getCause();
        }
    }
}
