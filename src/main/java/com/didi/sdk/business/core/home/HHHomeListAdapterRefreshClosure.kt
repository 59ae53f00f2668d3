package com.didi.sdk.business.core.home

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.tools.utils.Schedulers

// Computes the diff off the main thread, then applies the new list and dispatches updates on the main thread.
internal class HHHomeListAdapterRefreshClosure(
    private val list: List<HomeListApi.Item>,
    private val adapter: HHHomeListAdapter
) : () -> Unit {
    override fun invoke() {
        // The diff compares the adapter's current list with the incoming one; `true` enables move
        // detection, which costs extra time on large lists.
        val diffResult = DiffUtil.calculateDiff(HHHomeListAdapter.HomeDiffCallback(adapter.currentList, list), true)
        adapter.updateLastList()
        Schedulers.runOnMain {
            // The new list is set before dispatching, so the adapter already holds the data the
            // diff updates describe.
            adapter.setList(list)
            try {
                adapter.postDiffUpdate { diffResult.dispatchUpdatesTo(adapter.adapterCallback) }
                adapter.pendingRunnable?.let {
                    adapter.recyclerView.post(it)
                }
            } catch (e: IllegalStateException) {
                // An IllegalStateException is logged instead of thrown, so a refresh during
                // scrolling or layout re-posts these updates to the next frame rather than crashing.
                adapter.recyclerView.post { diffResult.dispatchUpdatesTo(adapter.adapterCallback) }
                AppLogger.getLogger().error(
                    "HHHomeListAdapter",
                    "IllegalStateException崩溃，recycle在滑动或者ui布局未渲染完成时刷新数据导致"
                )
            } catch (e: Exception) {
                AppLogger.getLogger().error(
                    "HHHomeListAdapter",
                    "Exception崩溃，空对象访问，该位置位于主线程执行的UI刷新回调中"
                )
            }
        }
    }
}
