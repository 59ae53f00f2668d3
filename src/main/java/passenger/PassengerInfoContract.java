package passenger;

import com.didichuxing.map.maprouter.sdk.base.hundredthirteengjigpuez_2;

import java.util.List;

/**
 * Who gives a scene the order's passengers.
 */
public interface PassengerInfoContract {

    interface PassengerInfoProvider {
        List<hundredthirteengjigpuez_2> getPassengerInfoList();
    }
}
