package reccard;

import android.content.Context;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

/**
 * Stand-in for the map element library's card data: a pick-up address that is a recommended
 * start point gets the departure recommendation card, naming that point.
 */
public class RecCardFactory {

    public static RecCardInfo buildRecCardInfo(Context context, DepartureAddress address) {
        RecCardInfo info = new RecCardInfo();
        if (address != null && address.isRecommendPoi() && address.getAddress() != null) {
            info.isShowDepartureRecCard = true;
            info.departureRecInfor = address.getAddress();
        }
        return info;
    }
}
