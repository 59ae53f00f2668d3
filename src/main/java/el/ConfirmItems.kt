package el

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/**
 * The options of the car-pool travel confirm dialog's two lists: a car, and a number of seats, each
 * with whether it is the one chosen.
 */
class ConfirmItems {
    class CarOption(val carItem: ConfirmInfo.CarItem, var selected: Boolean)

    class SeatOption(val number: Int, var selected: Boolean)
}
