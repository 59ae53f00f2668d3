package b6;

import t00.Keep;

/**
 * 版本提供。
 */
@Keep
public interface VersionProvider {

    /**
     * 获取版本。
     *
     * @return  版本号
     */
    int getVersion();
}
