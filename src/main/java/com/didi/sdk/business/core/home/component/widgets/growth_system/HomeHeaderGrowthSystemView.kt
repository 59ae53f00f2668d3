package com.didi.sdk.business.core.home.component.widgets.growth_system

/**
 * The home header's growth system card. Only its refresh event stands here: a page that may have
 * changed what the card shows (the home pop-up web page, once closed) posts it on EventBus.
 */
class HomeHeaderGrowthSystemView private constructor() {

    class RefreshEvent
}
