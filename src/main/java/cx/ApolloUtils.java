package cx;

import com.didichuxing.apollo.sdk.Apollo;

public class ApolloUtils {

    /**
     * 获取Apollo某个namespace上key对应value的值
     *
     * @param namespace
     * @param key
     *            Apollo中的key值
     * @param defaultValue
     *            默认值
     * @param <T>
     *            泛型
     *
     * @return 返回对应value的值
     */
    public static <T> T getConfig(String namespace, String key, T defaultValue) {
        // Reads key from the given namespace, handing defaultValue to the lookup.
        T config = Apollo.getToggle(namespace).getExperiment().getParam(key, defaultValue);

        return config;
    }
}
