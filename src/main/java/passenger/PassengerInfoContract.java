package passenger;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * Who gives a scene the order's passengers.
 */
public interface PassengerInfoContract {

    interface PassengerInfoProvider {
        List<PassengerInfo> getPassengerInfoList();
    }
}
