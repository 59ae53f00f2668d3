package m00;

import java.util.List;

/**
 * 操作Thread 表
 */
public interface DownloadDao {

    //插入线程
    void save(DownloadInfo threadinfo);

    //查询指定路径的数据
    List<DownloadInfo> get(String url);

    //更新数据
    void update(DownloadInfo threadinfo);

}
