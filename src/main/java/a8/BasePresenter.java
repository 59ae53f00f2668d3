/*
 * Abstract base for presenters whose lifecycle is tied to high-frequency location updates. start2
 * and stop2 check state, so a repeated call only logs. start2 registers this object as the
 * location listener and then calls the subclass's onStart. stop2 calls onStop and only then
 * removes the listener. The location callbacks are empty here for subclasses to override, and the
 * context comes from ContextHolder.
 */
package a8;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import a10.LocationHelper;
import n8.MapRouterLog;

/***
 * 地图控制器
 * 封装地图及定位、状态变更生命周期
 *
 */

public abstract class BasePresenter<T> extends ContextHolder implements DIDILocationListener, BusinessPresenter<T> {

    public static final String TAG = "BaseBusinessPresenter";

    public static final int STATE_STARTED = 0;

    public static final int STATE_STOPPED = 1;

    public static final int MARGIN_DEFAULT = 100;

    /** 状态 0:start 1:stop */
    public int state = STATE_STOPPED;

    public BasePresenter(Context context) {
        super(context);
    }

    abstract public void onStart(@NonNull T param);

    public void onInnerEvent(@NonNull final InnerEvent event) {}

    abstract public void onStop();

    /**
     * 启动并注册高频定位监听
     *
     * @param param 启动参数
     */
    public void start2(@NonNull T param) {
        // state begins as STATE_STOPPED, so the first start2 runs; a second call with no stop2 in
        // between only logs.
        if (state != STATE_STARTED) {
            state = STATE_STARTED;
            LocationHelper.startLocationUpdates(context, DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY, this);
            onStart(param);
            MapRouterLog.logInfo(TAG, this + " performStart");
        } else {
            MapRouterLog.logInfo(TAG, this + " performStart but is already start");
        }
    }

    public void stop2() {
        if (state != STATE_STOPPED) {
            state = STATE_STOPPED;
            // onStop runs while location updates are still registered; the listener is removed
            // afterwards.
            onStop();
            LocationHelper.removeLocationUpdates(context, this);
            MapRouterLog.logInfo(TAG, this + " performStop");
        } else {
            MapRouterLog.logInfo(TAG, this + " performStop but is already stop");
        }
    }

    @Override
    public void onLocationChanged(final DIDILocation location) {
    }

    @Override
    public void onLocationError(final int errorCode, final ErrInfo errInfo) {

    }

    @Override
    public void onStatusUpdate(final String provider, final int status, final String extras) {

    }
}
