package com.didi.sdk.business.core.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.api.HomeItemApi
import com.didi.sdk.business.core.home.api.HomeListApi
import com.didi.sdk.business.core.home.msg.HHHomeMsg
import com.didi.sdk.tools.utils.Schedulers
import ji.WeakMsgHolder
import viewholder.NormalNewMsgViewHolder

/**
 * The home list: one card per item, the weak message card for card type 6 and the normal message
 * card for the others (3, 5, 20). [refresh] works out the changes off the main thread
 * ([HHHomeListAdapterRefreshClosure]) and hands them to the list on the main thread.
 */
class HHHomeListAdapter : RecyclerView.Adapter<HHHomeListAdapter.BaseViewHolder>() {

    private var list: List<HomeListApi.Item> = emptyList()

    /** The rows as they were before the refresh under way. */
    private var lastList: List<HomeListApi.Item> = emptyList()

    /** The rows shown. */
    val currentList: List<HomeListApi.Item>
        get() = list

    val adapterCallback: ListUpdateCallback = AdapterListUpdateCallback(this)

    /** Run on the list after the next refresh's updates. */
    var pendingRunnable: Runnable? = null

    lateinit var recyclerView: RecyclerView

    fun refresh(newList: List<HomeListApi.Item>) {
        Schedulers.execute(HHHomeListAdapterRefreshClosure(newList, this))
    }

    fun updateLastList() {
        lastList = list
    }

    fun setList(newList: List<HomeListApi.Item>) {
        list = newList
    }

    /** The updates wait for the list's layout pass to end when one is under way. */
    fun postDiffUpdate(update: () -> Unit) {
        if (recyclerView.isComputingLayout) {
            recyclerView.post(update)
        } else {
            update()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].card.cardType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_WEAK_MSG) {
            WeakMsgHolder.create(inflater, parent)
        } else {
            NormalNewMsgViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(list[position].itemData, position)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: HomeItemApi.ItemData, position: Int)
    }

    /** Same row: same card type and message id; same content: equal data. */
    class HomeDiffCallback(
        private val oldList: List<HomeListApi.Item>,
        private val newList: List<HomeListApi.Item>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition].card
            val new = newList[newItemPosition].card
            return old.cardType == new.cardType && idOf(old.item) == idOf(new.item)
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].card.item == newList[newItemPosition].card.item

        private fun idOf(item: Any?): Any? = (item as? HHHomeMsg)?.mMsgId ?: item
    }

    companion object {
        private const val TYPE_WEAK_MSG = 6
    }
}
