package rh0;

/**
 * 针对 各个模块里的 ViewInfoProvider，MonitorProvider 获取配置
 */
public interface ConfigAccessor {

    /**
     * 是否允许
     */
    boolean allow(String key);

    /**
     * 获取自定义配置
     */
    <T>T getParams(String providerName, String key, T defParam);

}
