/*
 * Holds one download thread's byte range of a url, together with its progress and the whole file's
 * size; create fills every field except id and progress.
 */
package m00;

/**
 * Thread info entity class
 */
public class DownloadInfo {

    public Long id;   //主键id

    public int threadId;
    public String url;
    public long start;     // 开始位置

    public long end;        // 结束位置

    public long progress;

    public long fileSize; //文件总大小

    public long size;

    public static DownloadInfo create(String url, long start, long end,int threadId,long fileSize){
        DownloadInfo downloadInfo = new DownloadInfo();

        downloadInfo.url = url;
        downloadInfo.start = start;
        downloadInfo.end = end;
        // The range is inclusive at both ends: start 0 and end 99 give size 100.
        downloadInfo.size = end - start +1;
        downloadInfo.threadId = threadId;
        downloadInfo.fileSize = fileSize;
        return downloadInfo;

    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                " , threadId= " + threadId +
                ", url= '" + url + '\'' +
                ", start= " + start +
                ", end= " + end +
                ", progress= " + progress +
                ", fileSize= " + fileSize +
                ", size= " + size +
                " }";
    }
}
