package reccard;

import com.sdk.poibase.model.RpcPoi;

/**
 * Stand-in for the map element library's card data: whether the departure recommendation
 * card is shown, and the pick-up point it recommends.
 */
public class RecCardInfo {
    public boolean isShowDepartureRecCard;
    public RpcPoi departureRecInfor;
}
