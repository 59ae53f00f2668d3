/*
 * Lists a subclass's data rows and appends one footer row when load-more is enabled and at least
 * one data row exists. getItemCount caches the total in itemCount. getItemViewType,
 * onBindViewHolder and setFooterVisible find the footer at itemCount - 1, so they rely on that
 * count being current. When the adapter is attached to a RecyclerView it registers a scroll
 * listener, which calls onLoadMore when scrolling stops with the last row visible. setNoMore and
 * setLoadMoreEnabled(false) both block that call. loadState and footerVisible decide which footer
 * look the factory binds.
 */
package gk;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持加载更多的适配器，外部需要传入监听器 OnLoadMoreListener
 * 可通过 setLoadMoreEnabled(false) 明确的关闭加载更多，或者调用 setNoMore() 触发加载更多不可用（一般加载更多
 * 返回数据为0时调用）
 * 加载更多适配器只添加末尾一个加载更多的尾巴，请将请求更多的逻辑封装到 OnLoadMoreListener#onLoadMore() 中，并
 * 对实际的列表数据进行更新追加，完成后可采用 notifyDatasetChanged()
 */
public abstract class LoadMoreAdapter<T extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Data view types must avoid this value, or onCreateViewHolder will build footer holders for
     * those rows.
     */
    public static final int TYPE_FOOTER = 9999;

    /**
     * 明确不再能加载更多
     */
    public static final int STATE_NO_MORE = 1;
    /**
     * 加载更多状态
     */
    public static final int STATE_LOADING = 2;

    public OnLoadMoreListener loadMoreListener;

    /**
     * 足部状态
     */
    public int loadState = STATE_LOADING;

    /**
     * 是否允许加载更多
     */
    public boolean loadMoreEnabled = true;

    /**
     * 足部是否可见
     */
    public boolean footerVisible = true;

    public LoadMoreScrollListener scrollListener;
    public LoadMoreFooterFactory footerFactory;
    /**
     * Written only by getItemCount and stale until it runs again.
     */
    public int itemCount;

    /**
     * 可在构造器中传入一个 footerFactory 以定义足部的样式，为 null 时使用默认样式
     */
    public LoadMoreAdapter(LoadMoreFooterFactory creator){
        footerFactory = creator;
        if(creator == null){
            footerFactory = new DefaultLoadMoreFooterFactory();
        }
    }

    @Override
    public int getItemCount(){
        // Example: with 5 data rows and load-more enabled the count is 6 and the footer sits at
        // position 5; with 0 data rows the count is 0, so an empty list has no footer.
        if(loadMoreEnabled && getDataCount() > 0){
            itemCount = getDataCount() + 1;
        }else{
            itemCount = getDataCount();
        }
        return itemCount;
    }

    public abstract int getDataCount();

    @Override
    public int getItemViewType(int position){
        if(loadMoreEnabled && itemCount > 0 && position == itemCount - 1){
            return TYPE_FOOTER;
        }
        return getDataItemViewType(position);
    }

    public abstract int getDataItemViewType(int position);

    public void setLoadMoreListener(OnLoadMoreListener listener){
        loadMoreListener = listener;
    }

    /**
     * 控制足部视图的可见性，注意，这个仅仅是可见性
     */
    public void setFooterVisible(boolean visible){
        // An unchanged value returns early, so the footer is not rebound for nothing.
        if(footerVisible == visible){
            return;
        }
        footerVisible = visible;
        //更新尾部
        if(loadMoreEnabled && itemCount > 0){
            try{
                // Any exception from the notify is swallowed, in which case the footer just isn't
                // refreshed until it is next bound.
                notifyItemChanged(itemCount - 1);
            }catch(Exception e){}
        }
    }


    /**
     * 重置加载状态
     */
    public void resetLoadState(){
        // Only this call undoes setNoMore; until then canLoadMore stays false and the scroll
        // listener fires nothing.
        loadState = STATE_LOADING;
    }

    /**
     * 判断是否允许加载更多
     */
    public boolean canLoadMore(){
        // Checked by the scroll listener before every onLoadMore call.
        return loadMoreEnabled && loadState != STATE_NO_MORE;
    }



    /**
     * 明确不能再加载更多了
     */
    public void setNoMore(){
        // Sends no notify, so the no-more look appears only when the footer is next bound.
        loadState = STATE_NO_MORE;
    }

    /**
     * 启用/禁用加载更多支持
     */
    public void setLoadMoreEnabled(boolean enableLoadMore){
        // Sends no notify, so the footer row appears or disappears only when RecyclerView next
        // asks for the item count.
        loadMoreEnabled = enableLoadMore;
    }

    public final void attachScrollListener(RecyclerView recyclerView){
        if(recyclerView == null){
            return;
        }
        //确保当前 RecyclerView 添加了滚动监听（且只添加一次）
        if(scrollListener == null){
            scrollListener = new LoadMoreScrollListener();
        }
        // Removing first keeps a single registration when this runs again for the same
        // RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
        attachScrollListener(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Uses the cached itemCount; every other position is cast to T, so the subclass's holders
        // must be of that type.
        if(loadMoreEnabled && position == itemCount - 1){ //末尾是足部
            if(loadState == STATE_NO_MORE){
                footerFactory.bindNoMore(holder, footerVisible);
            }else{
                footerFactory.bindLoading(holder, footerVisible);
            }
        }else{
            bindItemViewHolder((T)holder, position);
        }
    }

    public abstract void bindItemViewHolder(T holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Footer holders come from the factory and all other types from the subclass.
        if(viewType == TYPE_FOOTER){
            return footerFactory.createViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    public abstract T createItemViewHolder(ViewGroup parent, int viewType);

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState){
            // No listener means scroll events do nothing.
            if(loadMoreListener == null){
                return;
            }
            //仅处理 IDLE 状态
            if(newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore()){
                // Assumes a LinearLayoutManager or subclass; any other manager makes this cast
                // throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if(layoutManager == null){
                    return;
                }
                int childCount;
                int lastVisibleItemIndex;
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                // 最后一个可见的item位置
                lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
                //最后一个可见的item的位置是尾部
                childCount = recyclerView.getChildCount();
                // Example: with 6 rows and last visible position 5 this fires; the child-count
                // guard skips a list with nothing laid out. It fires on every idle stop at the
                // bottom while canLoadMore holds.
                if(lastVisibleItemIndex == totalItemCount - 1 && childCount > 0){
                    // The footer is made visible before more data is requested.
                    setFooterVisible(true);
                    loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
