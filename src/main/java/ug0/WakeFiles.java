/*
 * Holds the folder and file names for wake-up data.
 */
package ug0;

public class WakeFiles {
    /**
     * 唤醒数据文件夹
     */
    public static final String FILE_FOLDER = "wakeData";

    /**
     * 唤醒配置文件名称
     */
    public static final String FILE_KEY = "wakeup.conf";
}
