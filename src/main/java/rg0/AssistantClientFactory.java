/*
 * Loads an AssistantClient implementation by class name and wraps it in a dynamic proxy that
 * exposes only the AssistantClient interface. Both createClient overloads build the name the same
 * way, one from a string and one from a client type's mClassName. Each then passes the loaded
 * class to createProxy.
 */
package rg0;

import com.weltetor.didispeech.factory.AssistantClient;
import com.weltetor.didispeech.proxy.AssistantClientType;

import java.lang.reflect.Proxy;

/**
 * 工厂
 */
public class AssistantClientFactory {

    /**
     * 创建client客户端
     */
    public AssistantClient createClient(String subFix) throws IllegalAccessException, InstantiationException{
        //获取classname的全限定名
        String className = AssistantClient.class.getName().replace("AssistantClient", subFix);
        try {
            // The suffix replaces the simple name within AssistantClient's fully qualified name,
            // so suffix Foo loads class Foo from the same package.
            Class<?> clazz = Class.forName(className);
            return createProxy(clazz);
        }catch (ClassNotFoundException e){
            // A missing class becomes an unchecked RuntimeException; reflection errors are
            // rethrown.
            e.printStackTrace();
            throw new RuntimeException("this client is not implements");
        }catch (IllegalAccessException e){
            e.printStackTrace();
            throw e;
        }catch (InstantiationException e){
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 创建代理对象
     */
    public <T extends AssistantClient> T createProxy(Class clazz) throws IllegalAccessException, InstantiationException{
        // The class needs a no-argument constructor and must implement AssistantClient, since
        // proxied calls run on its instance.
        return (T)Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{AssistantClient.class}, new ProxyHandler(clazz));
    }

    public AssistantClient createClient(AssistantClientType clientType) throws IllegalAccessException, InstantiationException{
        String className = AssistantClient.class.getName().replace("AssistantClient", clientType.mClassName);
        try {
            Class<?> clazz = Class.forName(className);
            return createProxy(clazz);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
            throw new RuntimeException("this client is not implements");
        }catch (IllegalAccessException e){
            e.printStackTrace();
            throw e;
        }catch (InstantiationException e){
            e.printStackTrace();
            throw e;
        }
    }

}
