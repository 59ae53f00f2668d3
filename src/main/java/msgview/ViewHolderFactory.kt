/*
 * Creates a message view holder, possibly null, for a parent and view type, passing a callback
 * that receives message counts.
 */
package msgview

import android.view.ViewGroup
import msgdata.MsgCount

interface ViewHolderFactory {
    abstract fun create(parent: ViewGroup, viewType: Int, callback: Callback): MsgViewHolder?

    interface Callback {
        abstract fun onMsgCount(msgCount: MsgCount)
    }
}
