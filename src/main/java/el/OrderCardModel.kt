package el

import com.didi.sdk.business.core.sfc.home.model.SFCOrderResponse

/**
 * The rows of a car-pool order list (il.OrderCardBinder binds them): an order card as the server
 * sends it.
 */
class OrderCardModel {
    class Item(val card: SFCOrderResponse.OrderCard?)
}
