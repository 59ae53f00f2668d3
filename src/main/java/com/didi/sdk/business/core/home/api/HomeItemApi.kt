package com.didi.sdk.business.core.home.api

/**
 * What a row of the home list hands its holder.
 */
interface HomeItemApi {

    /** The card type ([HomeMsgApi.CardItem.getCardType]) and the data the card binds. */
    class ItemData(@JvmField val type: Int, @JvmField val data: Any?)
}
