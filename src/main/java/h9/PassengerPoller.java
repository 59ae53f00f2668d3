/*
 * Sets out the polling contract: a provider supplies the full passenger list, a callback receives
 * located results, and start, pause, resume, stop and destroy control the loop.
 */
package h9;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public interface PassengerPoller {
    interface PassengerInfoProvider {

        //　返回全量乘客信息
        List<PassengerInfo> getPassengerInfoList();
    }

    interface PassengerInfoCallback {
        //　回调
        void onPassengerInfo(final List<PassengerInfo> list);
    }

    //　设置全量乘客信息提供方
    void setPassengerInfoProvider(PassengerInfoProvider provider);

    //　设置轮询间隔
    void setIntervalSeconds(int seconds);

    //　暂停轮询
    void pause();

    //　恢复轮询
    void resume();

    //　开启轮询
    void start();

    //　停止轮询
    void stop();

    //　最终销毁资源
    void destroy();

    //　定位回调
    void setPassengerInfoCallback(PassengerInfoCallback callback);

    List<PassengerInfo> getPassengerInfoList();
}
