/*
 * Collects wake-up settings as key-value pairs in a raw HashMap, under keys such as dataPath and
 * useMic. getParams returns that same map, so later puts still show in it, and toString prints it.
 */
package ug0;

import java.util.HashMap;

/**
 * 语音唤醒相关参数。
 */
public class WakeParams {

    /**
     * 数据存放路径
     */
    public static final String DATA_PATH = "dataPath";

    public static final String CHANNELCONFIG = "channelConfig";

    /**
     * 是否使用mic
     */
    public static final String MIC_USE = "useMic";

    /**
     * Values of mixed types share one map; a repeated key replaces the earlier value.
     */
    public HashMap params = new HashMap();

    public void putString(String name, String values) {
        params.put(name, values);
    }

    public void putInt(String name, int values) {
        params.put(name, values);
    }

    /**
     * 设置存放语音资源文件的文件所在路径.
     * 
     * @param s
     *         路径
     */
    public void setDataPath(String s) {
        params.put(DATA_PATH, s);
    }

    public HashMap getParams() {
        return params;
    }

    /**
     * 是否需要使用mic
     *
     * @param use
     *         true 使用,false 不使用
     */
    public void setUseMic(boolean use) {
        params.put(MIC_USE, use);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
