package gk;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多 footer 视图构造
 */
public interface LoadMoreFooterFactory{
    /**
     * 创建一个 footer 视图
     */
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 加载更多状态（中）
     *
     * @param visible 是否可见
     */
    void bindLoading(RecyclerView.ViewHolder holder, boolean visible);

    /**
     * 不能再加载更多的状态（末）
     *
     * @param visible 是否可见
     */
    void bindNoMore(RecyclerView.ViewHolder holder, boolean visible);
}
