package h0;

/**
 * 路线的导航进度
 *
 */
public interface NaviProgress {

    /**
     * 获取导航到哪一点的路线
     * @return 当前点
     */
    int getCurrentIndex();

    /**
     * 获取节点个数
     * @return 节点个数
     */
    int getStageCount();

    /**
     * 判断是否到达终点
     * @return 是否到达终点
     */
    boolean isFinished();

    /**
     * 获取已经经过的点
     * @return 已经经过的点
     */
    int getPassedCount();
}
