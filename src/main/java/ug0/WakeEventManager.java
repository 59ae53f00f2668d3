/*
 * Runs a wake-word detection session driven by the wp.start, wp.stop and wp.release events.
 * Starting attaches this object to the shared recorder, and its PCM frames arrive in onPcmFeed and
 * are written into an in-memory pipe. A single worker thread running run reads that pipe in
 * blocks, passes each block to the native detector and reports wake.up when it fires. All listener
 * callbacks are posted to the main looper. The volatile isClosed flag links both sides: start
 * clears it before submitting the worker, stop sets it, and the worker loop ends once it sees it
 * set.
 */
package ug0;

import android.os.Handler;
import android.os.Looper;

import com.weltetor.didispeech.wake.WakeUpJni;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import ig0.AudioFrameBuffers;
import jg0.Channel;
import jg0.EventCallback;
import lg0.AudioRecordMode;
import og0.SystemChecker;
import pg0.AudioPipe;
import pg0.AudioUtils;
import pg0.Logger;

/**
 * 唤醒事件管理：处理 wp.start / wp.stop / wp.release 事件，
 * 录音数据经音频管道送入工作线程进行唤醒检测，结果在主线程回调给监听者。
 *
 * @see WakeSupport
 * @see WakeParams
 */
public class WakeEventManager implements Channel,AudioFrameBuffers.FrameFeedCallback,Runnable{
    public final String tag = "EventManagerWake---->";

    /**
     * Starts true so the first wp.start can proceed; setting it also ends the worker loop.
     */
    public volatile boolean isClosed;

    public final Set<EventCallback> listeners = new HashSet<EventCallback>();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    
    public AudioRecordMode recorder;
    
	/**
     * 音频管道
     */
    public AudioPipe audioPipe = new AudioPipe(32000);
    
    public final byte[] pcmBuffer = new byte[5280];

	public InputStream pcmInput;

	public OutputStream pcmOutput;
	
	public int sampleRate;
    
	/**
	 * The pipe is started and both of its ends are fetched once here, so later sessions read and
	 * write the same pipe.
	 */
	public WakeEventManager() {
		audioPipe.start();
		pcmOutput = audioPipe.getOutputStream();
		pcmInput = audioPipe.getInputStream();
		isClosed = true;
	}
	
    public final void startWake(JSONObject json) throws JSONException {
    	// The unlocked check skips the lock when a session is already running; it is repeated
    	// under the lock so two concurrent starts cannot both begin.
    	if(!isClosed){
    		return;
    	}
    	synchronized(WakeEventManager.class){
    		if(!isClosed){
    			return;
    		}
    		boolean sysBlocked = SystemChecker.isMicBlocked();
            // The mic is used only when the system check passes and useMic is absent or true.
            boolean useMic=!sysBlocked && json.optBoolean(WakeParams.MIC_USE, true);
            recorder = AudioRecordMode.getInstance();
            recorder.attachListener(this);
            try {
				recorder.startRecord(useMic);
				// The recorder's audio session id is sent in the length slot of this event.
				dispatchEvent("wp.ready", EMPTY_JSON, null, 0, recorder.getAudioSessionId());
				WakeUpJni.start();
				// Cleared before the worker is submitted so its loop does not exit at once.
				isClosed = false;
				executor.submit(this);
			} catch (IOException e) {
				JSONObject jsonMessage = new JSONObject();
				jsonMessage.put("error", "1001#recording  permission is forbidden");
				dispatchEvent("wp.error", jsonMessage, null, 0, 0);
			}
    	}
    }
    
    private void stopWake() {
    	synchronized(WakeEventManager.class){
    		if(isClosed){
    			return;
    		}
    		recorder.detachListener(this,false);
    		isClosed = true;
    	}
    }
    
    private void dispatchEvent(final String name,final JSONObject json,final byte[] data,final int offset,final int length ){
    	synchronized(listeners){
    		for(final EventCallback listener : listeners){
    			mainHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					// Offset and length are passed through as the caller gave them.
    					listener.onEvent(name, (json == null ? EMPTY_JSON : json).toString(), data, offset, length);
    				}
    			});
    		}
    	}
    }

    private void handleEvent(String name, JSONObject json, byte[] data, int offset, int length) throws JSONException {
    	if("wp.start".equals(name)){
    		// A missing sample key throws here, before anything starts, and sendEvent logs the
    		// error.
    		sampleRate = json.getInt("sample");
    		startWake(json);
    	}
    	if("wp.stop".equals(name)){
    		stopWake();
    	}
    	if("wp.release".equals(name)){
    		stopWake();
    		WakeUpJni.release();
    	}
    }

    @Override
    public void sendEvent(String name, String params, byte[] data, int offset, int length) {
    	try{
    		handleEvent(name,params == null ? EMPTY_JSON : new JSONObject(params), data, offset, length);
    	}catch(Exception e){
    		Logger.error(tag+"sendOnWorkThread is error=="+e.getMessage());
    	}
    }

    @Override
    public void addListener(EventCallback listener) {
    	synchronized (listeners) {
			if(listener != null){
				listeners.add(listener);
			}
		}
    }

    @Override
    public void removeListener(EventCallback listener) {
    	synchronized (listeners) {
    		listeners.remove(listener);
		}
    }

	/**
	 * Called from the recorder side and only fills the pipe; detection happens on the worker
	 * thread.
	 */
	@Override
	public void onPcmFeed(byte[] data, int length) {
		try {
			pcmOutput.write(data, 0, length);
		} catch (IOException e) {
			Logger.error(tag+"write data is error=="+e.getMessage());
		}
	}

	@Override
	public void run() {
		try {
			// isClosed is checked once per block, so after a stop the loop ends only once its
			// current read returns.
			for (; !isClosed;) {
				int len = AudioUtils.read(pcmInput, pcmBuffer, 0,
						pcmBuffer.length);
				if (len > 0) {
					int res = WakeUpJni.detect(pcmBuffer, len);
					if (res > 0) {
						dispatchEvent("wake.up",
								new JSONObject().put("word", "wakeUp"), null, 0, 0);
						WakeUpJni.reset();
					}
				}
			}
			Logger.info(tag+"run() loop exited, isClosed=" + isClosed);
		} catch (JSONException e) {
			Logger.error(tag+"run json exception=="+e.getMessage());
		}
	}
}
