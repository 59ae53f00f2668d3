package gk;

/**
 * 加载更多提供给外部的回调
 */
public interface OnLoadMoreListener{
    /**
     * 加载更多回调
     */
    void onLoadMore();
}
