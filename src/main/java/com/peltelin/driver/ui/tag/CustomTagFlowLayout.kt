/*
 * Fills a flow layout with tag pills. The adapter installed at construction creates one TagView
 * per item and passes each Tag to that view's bind method.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import bv.Tag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TagFlowLayout(context, attrs, defStyleAttr) {

    init {
        adapter = object : TagFlowLayout.TagAdapter {
            override fun createView(parent: ViewGroup): View {
                return TagView(parent.context)
            }

            override fun bindView(itemView: View, tag: Tag) {
                // Only views that are TagView get bound; any other view is left as it is.
                if (itemView is TagView) {
                    itemView.bind(tag)
                }
            }

        }
    }

}
