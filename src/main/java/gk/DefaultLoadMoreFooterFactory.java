/*
 * Builds the footer row for the load-more list and switches it between a spinning "loading" look
 * and a static "no more" look. createViewHolder inflates the footer layout into a
 * FooterViewHolder, whose constructor fills the factory's noMoreText and loadingText from string
 * resources. bindLoading and bindNoMore first set the row's visibility and, only when it is
 * visible, call showLoading or showNoMore. The texts stay empty until the first holder has been
 * constructed.
 */
package gk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLoadingView;
import com.didi.sdk.tools.widgets.KfTextView;

/**
 * 默认的加载更多 footer 视图创建
 */
public class DefaultLoadMoreFooterFactory implements LoadMoreFooterFactory{
    /**
     * Shared by every FooterViewHolder of this factory and rewritten from resources whenever a
     * holder is constructed.
     */
    public String noMoreText = "";
    public String loadingText = "";


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType){
        final LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View headerView = mInflater.inflate(R.layout.hh_msg_default_loadmore_footer_new, parent, false);
        return new FooterViewHolder(headerView);
    }

    @Override
    public void bindLoading(RecyclerView.ViewHolder holder, boolean visible){
        // Holders of any other class are ignored and nothing is bound.
        if(holder instanceof FooterViewHolder){
            final FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // Applied even when hiding; a hidden footer keeps whatever spinner and text state it
            // had before.
            footerViewHolder.setItemVisible(visible);
            if(visible){
                footerViewHolder.showLoading();
            }
        }
    }

    @Override
    public void bindNoMore(RecyclerView.ViewHolder holder, boolean visible){
        if(holder instanceof FooterViewHolder){
            final FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            footerViewHolder.setItemVisible(visible);
            if(visible){
                footerViewHolder.showNoMore();
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder{
        public RefreshLoadingView mLoadingView;
        public KfTextView mTitleText;

        public FooterViewHolder(View itemView){
            super(itemView);
            mTitleText = (KfTextView)itemView.findViewById(R.id.refresh_header_tv);
            mLoadingView = (RefreshLoadingView)itemView.findViewById(R.id.refresh_header_icon);
            // These assignments go to the enclosing factory's fields, not to the holder.
            noMoreText = itemView.getResources().getString(R.string.hh_msg_no_more);
            loadingText = itemView.getResources().getString(R.string.hh_msg_loading_now);
        }

        public void showLoading(){
            // The spinner may be missing from the layout, but the title text is used without a
            // null check.
            if(mLoadingView != null){
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.startSpinner();
            }
            mTitleText.setText(loadingText);
        }

        public void showNoMore(){
            if(mLoadingView != null){
                mLoadingView.stopSpinner();
                mLoadingView.setVisibility(View.GONE);
            }
            mTitleText.setText(noMoreText);
        }

        public void setItemVisible(boolean isVisible){
            if(itemView != null){
                // Only changes visibility when the state differs, and hides with INVISIBLE so the
                // row keeps its space. Example: GONE with true becomes VISIBLE, VISIBLE with false
                // becomes INVISIBLE, and INVISIBLE with false is left as is.
                if(itemView.getVisibility() != View.VISIBLE && isVisible){
                    itemView.setVisibility(View.VISIBLE);
                }else if(itemView.getVisibility() == View.VISIBLE && !isVisible){
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
