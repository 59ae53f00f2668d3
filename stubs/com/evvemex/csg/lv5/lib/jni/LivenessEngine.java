/*
 * Stand-in for the MegLive v5 native liveness engine (libcsgface_v5, an engine): the natives of
 * lib/jni/Summer that the SDK's detector (com.megvii.liveness.LivenessDetector) calls, installed
 * as Summer's instance by whoever loads the library. It judges the preview frames the camera
 * stand-in gives (frontcamera.FrontCamera): a frame shows a face or nobody. With the same face in
 * each frame the distance liveness runs its steps (1 the face is found, 2 the face comes closer,
 * 14 it holds still, 16 done) in FRAMES_TO_PASS frames; a frame with nobody (or another face)
 * starts it again at step 1 with quality 11 (no face in the frame). The sealed package that the
 * verification hands back (D20) is what the frames showed, the face, for the face server to
 * compare; it is sealed only for a passed detection (code 1000, else 1001 and nothing).
 */
package com.evvemex.csg.lv5.lib.jni;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LivenessEngine extends Summer {

    /** Frames with the face that a distance liveness takes from start to done. */
    public static final int FRAMES_TO_PASS = 10;

    private static final class Session {
        String face;
        int frames;
    }

    private final Map<Long, Session> sessions = new HashMap<>();
    private long lastHandle;

    /** Makes this engine the one the SDK's detector calls (the library is loaded). */
    public static void install() {
        if (!(Summer.instance instanceof LivenessEngine)) {
            Summer.instance = new LivenessEngine();
        }
    }

    private Session session(long handle) {
        return sessions.get(handle);
    }

    private int step(Session s) {
        if (s == null || s.face == null || s.frames == 0) {
            return 1;
        }
        if (s.frames < 3) {
            return 1;
        }
        if (s.frames < 6) {
            return 2;
        }
        if (s.frames < FRAMES_TO_PASS) {
            return 14;
        }
        return 16;
    }

    @Override
    public synchronized long D1(int intValue1, double doubleValue1, double doubleValue2, int intValue2, boolean flag1, int intValue3, int intValue4, int[] values, boolean flag2, String text1, String text2, int intValue5, long longValue1, long longValue2, long longValue3, long longValue4, float floatValue1, String text3, float floatValue2, float floatValue3, String text4, int intValue6, boolean flag3, boolean flag4, int intValue7, float floatValue4, int intValue8, int intValue9, boolean flag5, int intValue10, double doubleValue3, int intValue11, int intValue12, String text5, int intValue13, int intValue14) {
        long handle = ++lastHandle;
        sessions.put(handle, new Session());
        return handle;
    }

    @Override
    public synchronized void D2(long handle) {
        sessions.remove(handle);
    }

    @Override
    public synchronized boolean D3(long handle, byte[] data1, byte[] data2, byte[] data3, boolean flag1, boolean flag2) {
        return session(handle) != null;
    }

    @Override
    public synchronized void D4(long handle) {
        Session s = session(handle);
        if (s != null) {
            s.frames = 0;
        }
    }

    @Override
    public synchronized void D50(long handle, int[] values) {
    }

    @Override
    public synchronized void D8(long handle, byte[] data, int width, int height, int orientation, boolean flag1, float floatValue, boolean flag2, boolean flag3) {
        Session s = session(handle);
        if (s == null) {
            return;
        }
        String face = frontcamera.FrontCamera.faceIn(data);
        if (face == null || !face.equals(s.face)) {
            s.face = face;
            s.frames = face == null ? 0 : 1;
        } else if (s.frames < FRAMES_TO_PASS) {
            s.frames++;
        }
    }

    @Override
    public synchronized int D12(long handle) {
        return step(session(handle));
    }

    @Override
    public synchronized int D13(long handle) {
        return step(session(handle)) == 16 ? 1000 : 0;
    }

    @Override
    public synchronized int D14(long handle) {
        return 0;
    }

    @Override
    public synchronized int D15(long handle) {
        Session s = session(handle);
        return s == null || s.face == null ? 11 : 0;
    }

    @Override
    public synchronized float D16(long handle) {
        Session s = session(handle);
        return s == null ? 0f : Math.min(1f, Math.max(0f, (s.frames - 6) / (float) (FRAMES_TO_PASS - 6)));
    }

    @Override
    public synchronized float D17(long handle) {
        Session s = session(handle);
        return s == null ? 0f : Math.min(1f, Math.max(0f, (s.frames - 3) / 3f));
    }

    @Override
    public synchronized boolean D31(long handle) {
        return false;
    }

    @Override
    public synchronized String D34(long handle) {
        return "";
    }

    @Override
    public synchronized String D45(long handle) {
        return "";
    }

    @Override
    public synchronized byte[] D20(long handle, boolean flag1, String text1, boolean flag2, boolean flag3, String text2, String text3, String text4, String text5, String text6, String text7, byte[] data1, byte[] data2, byte[] data3, int intValue1, int intValue2, byte[] data4, int[] values) {
        Session s = session(handle);
        boolean passed = s != null && step(s) == 16;
        if (values != null && values.length > 0) {
            values[0] = passed ? 1000 : 1001;
        }
        return passed ? s.face.getBytes(StandardCharsets.UTF_8) : new byte[0];
    }
}
