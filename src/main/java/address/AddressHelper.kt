/*
 * Helpers for the address picker. Two methods post in-process broadcasts: one closes the
 * suggestion screen, the other carries an updated company address and its type. A third method
 * maps an entrance type to a short tag string, and a fourth builds the CommonAddressResult for a
 * map pick. The object holds no state, so calls need no order. The result builder decorates a
 * suggested POI when not dragging, or builds a placeholder POI at the given coordinate when
 * dragging, and then fills in a missing operation and tag.
 */
package address

import annotations.AnnotationMarker
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.poibase.SolmeLioParam
import com.sdk.poibase.model.ContentAndColor
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.RpcPoiExtendInfo
import com.sdk.poibase.model.common.RpcCommonPoi
import com.sdk.poibase.model.startpoint.StartBottomCardInfo
import com.sdk.poibase.model.startpoint.StartBubbleInfo

object AddressHelper {
    @AnnotationMarker
    @JvmStatic
    fun sendFinishSugActivityBroadcast(mContext: Context) {
        val intent = Intent()
        intent.action = "sdk_address_finish_sug_activity"
        // Only receivers registered through LocalBroadcastManager in this process get this intent;
        // getInstance is given the application context rather than the caller's context.
        LocalBroadcastManager.getInstance(mContext.applicationContext).sendBroadcast(intent)
    }

    @AnnotationMarker
    @JvmStatic
    fun entranceTag(entranceType: String?, mSolmeLioParam: SolmeLioParam<*, *>): String {
        // A null type gives the same empty tag as any type not matched below.
        if (entranceType == null) {
            return ""
        }
        // Matching is case-sensitive, and the ignoreCase check only tells apart the two values
        // already matched. Example: top_tab_map_choose_t with no valid end pair gives
        // rec_tab_head, sug_bottom_map_choose_t gives sug_list_tail, and either one with a valid
        // end pair gives default.
        when (entranceType) {
            "sug_map_choose_t" -> return "sug_poi"
            "rec_map_choose_t" -> return "rec_poi"
            "sug_bottom_map_choose_t", "top_tab_map_choose_t" -> return if (mSolmeLioParam.endPoiAddressPair != null && mSolmeLioParam.endPoiAddressPair!!.isValid()) "default" else if ("top_tab_map_choose_t".equals(
                    entranceType,
                    ignoreCase = true
                )
            ) "rec_tab_head" else "sug_list_tail"
        }
        return ""
    }

    @AnnotationMarker
    @JvmStatic
    fun sendUpdateCompanyAddressBroadcast(
        mContext: Context,
        type: Int,
        address: RpcCommonPoi?
    ) {
        val intent = Intent()
        intent.action = "sdk_address_update_company_address"
        intent.putExtra("addressType", type)
        intent.putExtra("addr", address)
        LocalBroadcastManager.getInstance(mContext.applicationContext).sendBroadcast(intent)
    }

    @AnnotationMarker
    @JvmStatic
    fun buildDragAddressResult(
        mContext: Context,
        isDrag: Boolean,
        latLng: LatLng,
        op: String,
        sugPoi: RpcPoi?
    ): CommonAddressResult? {
        // This stays null, and null is returned, only when not dragging and sugPoi is null.
        var addressResult: CommonAddressResult? = null
        val defaultAddress = mContext.resources.getString(R.string.poi_one_address_confirm_destination_bubble_end_text)
        if (!isDrag) {
            if (sugPoi != null) {
                addressResult = CommonAddressResult(sugPoi, false, "")
                val extendInfo = RpcPoiExtendInfo()
                // The caller's sugPoi is changed in place: any extend_info it had is replaced by a
                // new one holding only the drop-off bubble and card set below.
                sugPoi.extend_info = extendInfo
                val baseInfo = sugPoi.base_info

                extendInfo.dropOffBubbleInfo = StartBubbleInfo()
                sugPoi.extend_info.dropOffBubbleInfo.bubbleTop = ContentAndColor()
                val content = baseInfo.displayname
                sugPoi.extend_info.dropOffBubbleInfo.bubbleTop.content = content
                addressResult.setBubbleText(content)

                sugPoi.extend_info.dropOffCardInfo = StartBottomCardInfo()
                sugPoi.extend_info.dropOffCardInfo.cardTop = ContentAndColor()
                sugPoi.extend_info.dropOffCardInfo.cardTop.content =
                    mContext.resources.getString(R.string.search_select_failed_top_content)
                addressResult.setTag("none")
                addressResult.setSugPoi(sugPoi)
            }
        } else {
            // Dragging ignores sugPoi and builds a placeholder POI. Every text field holds the
            // default destination text, city_id is -1, and srctag ends with op, so an op of drag
            // gives android_default_drag.
            val baseInfo = RpcPoiBaseInfo()
            baseInfo.displayname = defaultAddress
            baseInfo.address = defaultAddress
            baseInfo.addressAll = defaultAddress

            baseInfo.city_id = -1
            baseInfo.city_name =
                mContext.resources.getString(R.string.poi_one_address_select_city_default_name)
            baseInfo.poi_id = "rgeo_default"
            baseInfo.srctag = "android_default_$op"

            baseInfo.lat = latLng.latitude
            baseInfo.lng = latLng.longitude
            // The coordinate is labelled gcj02 and latLng is not converted.
            baseInfo.coordinate_type = "gcj02"

            val poi = RpcPoi()
            poi.base_info = baseInfo
            poi.extend_info = RpcPoiExtendInfo()

            poi.extend_info.dropOffBubbleInfo = StartBubbleInfo()
            poi.extend_info.dropOffBubbleInfo.bubbleTop = ContentAndColor()
            poi.extend_info.dropOffBubbleInfo.bubbleTop.content =
                mContext.resources.getString(R.string.poi_one_address_select_destination_end_text)

            poi.extend_info.dropOffCardInfo = StartBottomCardInfo()
            poi.extend_info.dropOffCardInfo.cardTop = ContentAndColor()
            poi.extend_info.dropOffCardInfo.cardTop.content =
                mContext.resources.getString(R.string.search_drag_failed_top_content)
            addressResult = CommonAddressResult(poi, false, defaultAddress)
        }
        // Operation and tag are set only when they are empty; the suggestion path has already set
        // the tag to none, so only the operation can be filled there.
        if (addressResult != null) {
            if (TextUtils.isEmpty(addressResult.getOperation())) {
                addressResult.setOperation(op)
            }
            if (TextUtils.isEmpty(addressResult.getTag())) {
                addressResult.setTag("none")
            }
        }
        return addressResult
    }
}
