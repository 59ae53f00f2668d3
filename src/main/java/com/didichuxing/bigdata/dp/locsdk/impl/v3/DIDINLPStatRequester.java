/*
 * Samples incoming GPS fixes at a configured percentage and, for each sampled fix, reports the
 * current network (NLP) location on a dispatcher thread. The report pairs that NLP location with a
 * DIDILocation built from the fix received just before the new one, and it uses the new fix as the
 * cached GPS location. start registers the listener and starts the dispatcher only when percent is
 * positive, and stop undoes both. reportNlpStat converts the NLP coordinates and sends them
 * through a fresh DIDINLPRequester.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Utils;

public class DIDINLPStatRequester implements GpsManager.GPSListener {
    public Context context;
    /**
     * Read once at class load. When it is zero or less, start and stop do nothing, and onLocation
     * samples with it.
     */
    public static final int percent = ApolloProxy.getInstance().getInnerNlpStatPercent();

    public DIDINLPStatRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void reportNlpStat(DIDINLPStatRequester requester, Location nlpLocation, DIDILocation gpsLocation,
            Location cacheGpsLocation) {
        requester.reportNlpStat(nlpLocation, gpsLocation, cacheGpsLocation);
    }

    /**
     * NLP定位结果打点上传
     */
    public final void reportNlpStat(Location nlpLocation, DIDILocation gpsLocation, Location cacheGpsLocation) {
        if (Config.isStatDisabled()) {
            return;
        }

        DIDINLPRequester nlpRequester = new DIDINLPRequester(context);
        // Reporting is skipped when the built request's valid_flag equals the ordinal of invalid.
        if (nlpRequester.getRequest().valid_flag != ValidFlagEnum.invalid.ordinal()) {
            nlpRequester.setLocation(cacheGpsLocation, Utils.getLocateMode());
            // The transform writes on this copy, so the caller's nlpLocation keeps its original
            // coordinates.
            Location nlpLoc = new Location(nlpLocation);
            // 坐标转换，返回 [经度, 纬度]
            double[] xy = EvilTransform.transform(nlpLoc.getLongitude(),
                    nlpLoc.getLatitude(), nlpLoc.getAltitude());
            nlpLoc.setLongitude(xy[0]);
            nlpLoc.setLatitude(xy[1]);
            nlpRequester.reportLocation(nlpLoc, 1);
            nlpRequester.reportError(new ErrInfo());
        }
    }

    public void start() {
        LogHelper.info("DIDINLPStatRequester start percent=" + percent);
        if (percent > 0) {
            ThreadDispatcher.getInstance().start();
            GpsManager.getInstance().addGpsListener(this);
        }
    }

    /**
     * Holds the fix from the previous onLocation call, or null before the first one.
     */
    public volatile OSLocationWrapper lastLocation = null;

    @Override
    public void onLocation(final OSLocationWrapper newLocation) {
        if(OmegaUtils.isSampled(percent)){
            // Read into a local so that the null checks and both getters use the same object.
            final OSLocationWrapper lastLoc = lastLocation;
            final DIDILocation didiLocation =
                    DIDILocation.fromLocation(lastLoc!=null?lastLoc.getLocation():null, "gps",
                            Utils.getLocateMode(), lastLoc!=null?lastLoc.getTimestamp():0L);
            ThreadDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The NLP location is fetched when the task runs, not when the GPS fix
                    // arrived. Nothing is reported if none is available.
                    OSLocationWrapper nlp = OSNLPManager.getInstance().getLocation();
                    if (nlp == null || nlp.getLocation() == null) {
                        return;
                    }
                    Location cacheGpsLocation = newLocation.getLocation();
                    DIDINLPStatRequester.reportNlpStat(DIDINLPStatRequester.this,
                            nlp.getLocation(), didiLocation, cacheGpsLocation);
                }
            });
        }
        // Updated even when the fix is not sampled, so a sampled report always pairs with the fix
        // received just before it.
        lastLocation = newLocation;
    }

    public void stop() {
        LogHelper.info("DIDINLPStatRequester stop percent=" + percent);
        if (percent > 0) {
            ThreadDispatcher.getInstance().stop();
            GpsManager.getInstance().removeGpsListener(this);
        }
    }
}
