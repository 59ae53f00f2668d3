/*
 * Holds one process-wide instance, created on first getInstance call through the holder class,
 * that stores a single log listener; registering replaces any earlier listener, and registering
 * null stops forwarding.
 */
package com.didi.speechsynthesizer.publicutility;

public class TtsLogProxy {
	
    public static class InstanceHolder {
        public static final TtsLogProxy INSTANCE = new TtsLogProxy();
    }

    public static TtsLogProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }
	
	public interface LogListener {
		public void onLog(String tag,String msg);
	}
	
	public LogListener logListener = null;
	
	public LogListener getLogProxy() {
		return logListener;
	}
	
	public void registerLogProxy(LogListener listener) {
		this.logListener = listener;
	}
	
}
