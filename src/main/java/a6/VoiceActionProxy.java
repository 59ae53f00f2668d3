/*
 * Finds a VoiceActionFactory through ComponentRegistry the first time one is needed and caches it
 * in a static field. create() tries to load it on every call and returns null while no factory is
 * registered.
 */
package a6;

import android.content.Context;
import android.os.Bundle;

import registry.ComponentRegistry;

/**
 * 语音命令代理类
 */
public class VoiceActionProxy {
    public static final String TAG = "OrangeFactoryProxy";
    public static VoiceActionFactory factory;

    /**
     * 语音命令工厂创建语音命令实例
     *
     * @param context 调用数据上下文
     * @param action  语音命令名
     * @param params  外部传入参数
     */
    public static VoiceAction create(Context context, String action, Bundle params) {
        loadFactory();
        if (factory != null) {
            return factory.create(context, action, params);
        }
        return null;
    }

    /**
     * 加载语音命令工厂实例
     */
    public static void loadFactory() {
        if (factory == null) {
            // The loop never breaks, so the last non-null registered factory wins; once one is
            // cached, the registry is not queried again.
            for (VoiceActionFactory actionFactory : ComponentRegistry.getAll(VoiceActionFactory.class)) {
                if (actionFactory == null) {
                    continue;
                }
                factory = actionFactory;
            }
        }
    }
}
