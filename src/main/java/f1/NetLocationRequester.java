package f1;

import android.location.Location;

import com.didi.flp.data_structure.NetLocation;

import java.util.List;

/**
 * 网络定位请求接口
 */
public abstract class NetLocationRequester {

    /**
     * 请求定位API
     */
    public interface LocationSource {
        /**
         * @param deviceKey 当前的设备id
         */
        void onLocation(long deviceKey, Location wgsLocation);

        /**
         * 请求定位
         * @param callback 网络定位后的回调
         */
        void request(ResultCallback callback);
    }

    /**
     * 网络定位结果回调
     */
    public interface ResultCallback{
        // 请求错误及错误代码
        void onError(int errCode);

        /**
         * 定位结果
         * @param deviceKey 当前的设备id
         * @param netLocations 定位结果列表
         */
        void onResult(long deviceKey, List<NetLocation> netLocations);
    }

    /**
     * Error code passed to ResultCallback.onError when there is no Wi-Fi. It shares the value 0,
     * so callers must not read 0 as meaning success.
     */
    public static final int REQUEST_ERROR_NO_WIFI = 0;

    /**
     * 依据给定的定位API进行配置
     * @param source 定位API
     */
    public abstract void configure(LocationSource source);
}
