/*
 * Records navigation routes and trajectories into per-session files under the app's files
 * directory, and replays recorded data into navigation when a broadcast arrives. The constructor
 * creates the record directory and a background handler thread. The static save methods post their
 * file writes to that thread, so an instance must be constructed before saveRoute or
 * saveTrajectory runs, because recordDir and recorderHandler are set only there. The broadcast can
 * carry a route file, a trajectory file and a single point. The route file is parsed and its first
 * route handed to navigation, the trajectory is replayed one point per second, and the single
 * point is injected at once. release unregisters the receiver and cancels any pending replay.
 */
package com.didi.hawiinav.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.RecordSwitch;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import j4.GeoUtils;
import navutils.RecordSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import r3.RouteParser;
import r3.RouteParseResult;

public class NaviRecorder {
    public static final String TAG = "NaviRecorder";
    public static final String ACTION = "com.hawaii.navi.record";
    public static final String RECORD_DIR = "navi_record";
    public static final String THREAD_NAME = "navi_data_recorder";
    public NavigationWrapper_V2 navigation;
    public BroadcastReceiver receiver = null;
    /**
     * Bound to the looper of the thread that constructs the recorder, so trajectory replay steps
     * and simulated points run on that thread.
     */
    public Handler handler = new Handler();
    public Context context;
    /**
     * Route file names use this timestamp as a suffix at second precision, so two routes saved in
     * the same second get the same path and the later write replaces the earlier file.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
    /**
     * These static fields are shared by all instances; each constructor call rebinds them, and
     * each save rebinds the session fields.
     */
    public static File recordDir;
    public static String sessionPath;
    public static File sessionDir;
    public static HandlerThread recorderThread;
    public static Handler recorderHandler;
    /**
     * Replay state: points holds the parsed trajectory and index is the position of the next point
     * to inject.
     */
    public List<LatLng> points;
    public int index;

    public NaviRecorder(Context context, NavigationWrapper_V2 navigation) {
        HWLog.log(TAG, "NaviRecorder init");
        this.context = context;
        this.navigation = navigation;
        recordDir = new File(context.getFilesDir().getPath(), RECORD_DIR);
        if (!recordDir.exists()) {
            recordDir.mkdir();
        }
        // Quitting the previous thread safely lets writes already queued on it finish before the
        // handler is rebound to the new thread.
        if (recorderThread != null) {
            recorderThread.quitSafely();
        }
        recorderThread = new HandlerThread(THREAD_NAME);
        recorderThread.start();
        recorderHandler = new Handler(recorderThread.getLooper());
        int osVer = Build.VERSION.SDK_INT;
        int targetVer = context.getApplicationInfo().targetSdkVersion;
        // On Android 14 and later, an app targeting API 34 must pass an export flag when
        // registering a receiver, or the call throws. Here the constructor returns instead,
        // receiver stays null, and release then skips unregistering.
        if (osVer >= 34 && targetVer >= 34) {
            HWLog.log(TAG, "registerReceiver failed osVer=" + osVer + " targetVer=" + targetVer);
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION)) {
                    String route_path = intent.getStringExtra("route_data");
                    if (!TextUtils.isEmpty(route_path)) {
                        HWLog.log(TAG, "route:" + route_path);
                        try (FileInputStream fis = new FileInputStream(route_path)) {
                            // The buffer is sized from available() and filled with a single read.
                            int size = fis.available();
                            byte[] buffer = new byte[size];
                            fis.read(buffer);
                            HWLog.log(TAG, "route_data_size:" + size);
                            RouteParser analyzer = new RouteParser(buffer);;
                            // Only the first parsed route is used; an empty result leaves the
                            // current navigation route unchanged.
                            RouteParseResult autoCarRoutesResult = analyzer.parseRoutes(0, null, null);
                            if (autoCarRoutesResult.routes.size() > 0)
                                navigation.changeNavRoute(autoCarRoutesResult.routes.get(0));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    String traj_path = intent.getStringExtra("traj_data");
                    if (!TextUtils.isEmpty(traj_path)) {
                        HWLog.log(TAG, "traj:" + traj_path);
                        StringBuilder contentBuilder = new StringBuilder();
                        try (BufferedReader br = new BufferedReader(new FileReader(traj_path))) {
                            String s;
                            while ((s = br.readLine()) != null) {
                                contentBuilder.append(s);
                                contentBuilder.append(System.lineSeparator());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String content = contentBuilder.toString();
                        HWLog.log(TAG, "traj_data:" + content);
                        // Points are stored as "lon,lat;" pairs
                        String[] pointSet = content.split(";");
                        List<LatLng> set = new ArrayList<>();
                        for (String ps : pointSet) {
                            // Pieces without a comma are skipped, such as the trailing line
                            // separator after the last ';'. For "116.3,39.9;116.4,39.95;" followed
                            // by a newline, two points result, LatLng(39.9, 116.3) and
                            // LatLng(39.95, 116.4), with latitude taken from the second field.
                            if (ps.contains(",")) {
                                String[] lonlat = ps.split(",");
                                set.add(new LatLng(Double.valueOf(lonlat[1]), Double.valueOf(lonlat[0])));
                            }
                        }
                        // Replacing the list and resetting index restarts replay from the first
                        // point. Clearing the handler cancels any earlier replay loop, so two
                        // loops never advance the same index.
                        points = set;
                        index = 0;
                        handler.removeCallbacksAndMessages(null);
                        // Replay one point per second
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The loop stops reposting once every point has been injected; a
                                // later trajectory broadcast starts a new loop.
                                if (index >= points.size()) return;
                                LatLng point = points.get(index);
                                simulatePoint(point);
                                index++;
                                handler.postDelayed(this,1000);
                            }
                        },1000);

                    }
                    // The point uses the same lon,lat order. It is handled after any route and
                    // trajectory carried by the same broadcast.
                    String point_data = intent.getStringExtra("point_data");
                    if (!TextUtils.isEmpty(point_data)) {
                        HWLog.log(TAG, "point_data:" + point_data);
                        if (point_data.contains(",")) {
                            String[] lonlat = point_data.split(",");
                            LatLng point = new LatLng(Double.valueOf(lonlat[1]), Double.valueOf(lonlat[0]));
                            simulatePoint(point);
                        }
                    }
                }
            }
        };
        // Requiring the DUMP permission limits which senders the receiver accepts to holders of
        // that permission.
        context.registerReceiver(receiver, filter, android.Manifest.permission.DUMP, null);
    }

    /**
     * For each consecutive pair, the segment is split into ceil(distance / interval) parts and
     * only the interior points are added, placed by linear blending of latitude and longitude; the
     * last input point is appended at the end. Example: two points 25 apart with interval 10 give
     * 3 parts, so the points at 1/3 and 2/3 are added, then the end point. Identical points give 0
     * parts and add nothing. An empty input returns an empty list, and a single point returns just
     * that point.
     */
    public static List<LatLng> interpolate(List<LatLng> latLngs, double interval) {
        List<LatLng> interpolatedPoints = new ArrayList<>();

        for (int i = 0; i < latLngs.size() - 1; i++) {
            LatLng start = latLngs.get(i);
            LatLng end = latLngs.get(i + 1);
            double distance = GeoUtils.distanceBetween(start, end);
            int segments = (int) Math.ceil(distance / interval);

            for (int j = 1; j < segments; j++) {
                double ratio = (double) j / segments;
                double lat = start.latitude * (1 - ratio) + end.latitude * ratio;
                double lon = start.longitude * (1 - ratio) + end.longitude * ratio;
                interpolatedPoints.add(new LatLng(lat, lon));
            }
        }

        if (!latLngs.isEmpty()) {
            interpolatedPoints.add(latLngs.get(latLngs.size() - 1));
        }

        return interpolatedPoints;
    }

    /**
     * Writes the raw route bytes to "<title>_route_<timestamp>" in the session folder. The path is
     * built on the caller's thread and the write happens on the recorder thread. Nothing happens
     * while the record switch is off.
     */
    public static void saveRoute(byte[] message) {
        if (!RecordSwitch.isRecordEnabled()) return;
        Date date = new Date();
        final String name = dateFormat.format(date);
        String sessionId = RecordSession.getSessionId();
        String title = RecordSession.getTitle();
        // The folder name comes from the current session id; saves in the same session share one
        // folder.
        sessionDir = new File(recordDir, "session_" + sessionId);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionPath = sessionDir.getAbsolutePath();
        final String path = sessionPath + "/" + title + "_route_" + name;
        recorderHandler.post(new Runnable() {
            @Override
            public void run() {
                try (FileOutputStream fos = new FileOutputStream(path)){
                    fos.write(message);
                } catch (Exception e) {
                    HWLog.log(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Writes the points on one line as "lon,lat;" pairs, the same format the receiver parses when
     * replaying a trajectory.
     */
    public static void saveTrajectory(String name, List<LatLng> points) {
        if (!RecordSwitch.isRecordEnabled()) return;
        interpolate(points,10);
        String sessionId = RecordSession.getSessionId();
        String title = RecordSession.getTitle();
        sessionDir = new File(recordDir, "session_" + sessionId);
        if (!sessionDir.exists()) {
            sessionDir.mkdir();
        }
        sessionPath = sessionDir.getAbsolutePath();
        final String path = sessionPath + "/" + title + "_traj_" + name;
        // The text is built before posting, so changes made to the list after this call do not
        // reach the file.
        StringBuffer sb = new StringBuffer();
        for (LatLng point : points) {
            sb.append(point.longitude).append(",").append(point.latitude).append(";");
        }
        String content = sb.toString();
        recorderHandler.post(new Runnable() {
            @Override
            public void run() {
                try (FileWriter fw = new FileWriter(path)){
                    fw.write(content);
                    fw.write(System.lineSeparator());
                } catch (Exception e) {
                    HWLog.log(TAG, "save error " + Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Builds a GPS-provider Location at the point with a fixed speed of 10 m/s and the current
     * HWSystem time, then passes it to NaviLocationManager as a simulated fix.
     */
    public final void simulatePoint(LatLng point) {
        Location lastLocation = new Location(LocationManager.GPS_PROVIDER);
        lastLocation.setLatitude(point.latitude);
        lastLocation.setLongitude(point.longitude);
        lastLocation.setSpeed(10.0f);
        DIDILocation location = DIDILocation.fromLocation(lastLocation, LocationManager.GPS_PROVIDER, 0, HWSystem.currentTime());
        NaviLocationManager.getInstance().simulateLocation(location);
    }

    /**
     * The null check makes a second call skip unregistering; the recorder thread keeps running
     * after release.
     */
    public void release() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        handler.removeCallbacksAndMessages(null);
    }
}
