package com.didi.sdk.business.core.home.api

/**
 * The home list's rows.
 */
interface HomeListApi {

    /** One row: a card item of the home message list. */
    class Item(@JvmField val card: HomeMsgApi.CardItem) {

        val itemData: HomeItemApi.ItemData
            get() = HomeItemApi.ItemData(card.cardType, card.item)
    }
}
