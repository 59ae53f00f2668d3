package app.log;

import java.io.File;
import java.util.Date;

/**
 * @description 文件保留策略
 **/
public abstract class FileRetentionPolicy {
    /**
     * One Date instance is reused and mutated by setTime rather than replaced.
     */
    public Date date = new Date();

    /**
     * 设置时间
     *
     * @param time 时间
     */
    public void setTime(long time) {
        date.setTime(time);
    }

    /**
     * 获取扫描的文件夹
     *
     * @return 文件夹
     */
    public abstract File getDirectory();

    /**
     * 策略的名称
     *
     * @return 名称
     */
    public abstract String getName();

    /**
     * 判断文件是否有规则地删除
     *
     * @param f 文件
     * @return 是否删除
     */
    public abstract boolean shouldDelete(File f);

    /**
     * 执行清理命令
     */
    public abstract void cleanup();
}
