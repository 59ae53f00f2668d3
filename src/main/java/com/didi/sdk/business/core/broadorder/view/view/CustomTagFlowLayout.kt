/*
 * A tag flow layout that installs its own adapter, which creates a TagView for each tag and binds
 * the tag into it.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TagFlowLayout(context, attrs, defStyleAttr) {

    init {
        setAdapter(object : TagFlowLayout.ITagFlowAdapter {
            override fun onBind(itemView: View, tag: ITag) {
                (itemView as? TagView)?.update(tag)
            }

            override fun onCreateView(parent: ViewGroup): View {
                return TagView(parent.context)
            }

        })
    }

    /**
     * Always reports this layout as the next keyboard navigation cluster, whatever the current
     * cluster or direction.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }
}
