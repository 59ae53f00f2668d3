/*
 * A LinearLayout that inflates search_list_layout and switches among four views: a loading view, a
 * no-result group, a no-network group and an address list. Each show method makes one of them
 * visible and hides the other three, so the last call decides what is shown. The init block
 * inflates the layout and builds the adapter before any other method can run.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.sdk.address.R
import com.sdk.address.address.view.AddressListAdapter
import com.sdk.address.widget.TouchListView
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.recsug.RpcRecSug

class SearchListLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var mAddressContentListView: TouchListView
    private lateinit var mContentListAdapter: AddressListAdapter
    private var mSolmeLioParam: SolmeLioParam<*, *>? = null

    /**
     * Builds a new adapter with no drag listener, so it must run before setOnItemSelectedListener.
     */
    private fun setupAdapter() {
        mContentListAdapter = AddressListAdapter(context)
        mAddressContentListView.adapter = mContentListAdapter
    }

    fun setSolmeLioParam(mSolmeLioParam: SolmeLioParam<*, *>?) {
        this.mSolmeLioParam = mSolmeLioParam
    }

    fun showLoading() {
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.VISIBLE
        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        mAddressContentListView.visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.GONE
    }

    fun showNoResult() {
        mAddressContentListView.visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.GONE
        findViewById<Group>(R.id.no_result_group).visibility = View.VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE
    }

    /**
     * If called before this layout has been measured, measuredHeight is 0 and the list gets zero
     * height.
     */
    fun showAddresses(isRec: Boolean, trackParameterForChild: RpcRecSug.RecSugInfo, addresses: ArrayList<RpcPoi>) {
        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.GONE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE
        // Let the list fill the whole height of this layout
        mAddressContentListView.layoutParams.height = measuredHeight
        mAddressContentListView.visibility = View.VISIBLE
        // The adapter takes the new data first and notifyDataSetChanged then redraws the rows from
        // it.
        mContentListAdapter.setData(isRec, addresses, trackParameterForChild)
        mContentListAdapter.notifyDataSetChanged()
    }

    fun showNoNetwork(errorMessage: String?, callback: () -> Unit) {
        // TextUtils.isEmpty is true for null and "", so the layout's own text is kept in both
        // cases.
        if (!TextUtils.isEmpty(errorMessage)) {
            findViewById<TextView>(R.id.no_network_text).text = errorMessage
        }

        findViewById<Group>(R.id.no_result_group).visibility = View.GONE
        mAddressContentListView.visibility = View.GONE
        findViewById<Group>(R.id.no_network_group).visibility = View.VISIBLE
        findViewById<SearchLoadingSpaceView>(R.id.loading_view).visibility = View.GONE
        // Each call replaces the earlier click listener, so only the latest callback runs on
        // retry.
        findViewById<TextView>(R.id.no_network_try_text).setOnClickListener {
            callback()
        }
    }


    fun setOnItemSelectedListener(onItemSelectedListener: AddressListAdapter.OnDragListener?) {
        // A null argument leaves any earlier listener in place.
        onItemSelectedListener?.let {
            mContentListAdapter.setDragListener(it)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_list_layout, this)
        // Must come after inflate, because list_content only exists once the layout is attached to
        // this view.
        mAddressContentListView = findViewById<TouchListView>(R.id.list_content)
        setupAdapter()
    }

}
