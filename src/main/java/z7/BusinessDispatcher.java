/*
 * A process-wide dispatcher that keeps at most one presenter per scene id and starts or stops it
 * on request. start reuses the cached presenter, or asks the given factory for a new one, caches
 * it and starts it. stop stops the presenter and removes it from the cache, so the next start
 * builds a fresh one. When a newly created presenter leaves two or more scenes active, two of the
 * scene ids are sent to analytics.
 */
package z7;

import android.content.Context;

import com.didi.nav.sdk.driver.utils.NavAnalytics;
import com.didichuxing.map.maprouter.sdk.base.SceneParam;

import java.lang.reflect.Modifier;
import java.util.HashMap;

import a8.BusinessPresenter;
import e2.ExposedApi;
import e2.ExposedClass;
import k9.ReportEntryManager;
import n8.MapRouterLog;

/**
 * map router的分发中心
 */
@ExposedClass(methodModifiers = Modifier.PUBLIC,methodReg = "\\w*")
public class BusinessDispatcher {

	public static final String TAG = "BusinessDispatcher";
	public HashMap<String, BusinessPresenter> presenters;

	/**
	 * Class initialization creates INSTANCE once, the first time this holder class is used.
	 */
	public static final class Holder{

		public static BusinessDispatcher INSTANCE = new BusinessDispatcher();

		public static BusinessDispatcher getInstance() {
			return INSTANCE;
		}
	}
    @ExposedApi
	public static BusinessDispatcher getInstance(){
		return Holder.getInstance();
	}

	public BusinessDispatcher() {
		presenters = new HashMap<String, BusinessPresenter>(2);
	}

	/**
	 * Description: 获取 外单业务 presenter
	 */
	public BusinessPresenter getSendBusinessPresenter() {
		MapRouterLog.logInfo(TAG, TAG + ": " + "getSendBusinessPresenter " + "()");
		if(presenters == null || presenters.size() == 0){
			return null;
		}
		return presenters.get("SendOffScene");
	}

	public BusinessPresenter start(Context context, String sceneId, SceneParam sceneParam, BusinessPresenterFactory factory) {
		MapRouterLog.logInfo(TAG, TAG + ": " + "start " + "(" + context + "," + sceneId + "," + sceneParam + ","
				+ factory + ")");
		MapRouterLog.logInfo(TAG, "start() sceneId :" + sceneId);
		BuildInfo.logVersion();
		BusinessPresenter presenter = presenters.get(sceneId);
		if (presenter == null) {
			presenter = factory.create(context, sceneParam);
			// If the factory returns null, nothing is cached and null is returned, so the next
			// start for this scene asks the factory again.
			if (presenter != null) {
				presenters.put(sceneId, presenter);
				presenter.start2(sceneParam);

				if (presenters.size() > 1) {
					// toArray allocates a larger array when more than two scenes are active. Only
					// the first two keys are reported, in the map's unspecified order.
					String[] activeBusinesses = presenters.keySet().toArray(new String[2]);
					if (activeBusinesses != null && activeBusinesses.length > 1) {
						MapRouterLog.logInfo(TAG, "start() activeBusinesses > 0 :"
								+ activeBusinesses[0] + "  " + activeBusinesses[1]);
						NavAnalytics.trackActiveScenes(activeBusinesses[0], activeBusinesses[1]);
					}
				}
			}
		} else {
			presenter.start2(sceneParam);
		}

		return presenter;
	}

	public BusinessPresenter getBusinessPresenter(String sceneTag) {
		MapRouterLog.logInfo(TAG, TAG + ": " + "getBusinessPresenter " + "(" + sceneTag + ")");
		return presenters.get(sceneTag);
	}

	public void stop(String sceneId) {
		MapRouterLog.logInfo(TAG, TAG + ": " + "stop " + "(" + sceneId + ")");
		MapRouterLog.logInfo(TAG, "stop() sceneId:" + sceneId);
		BusinessPresenter presenter = presenters.get(sceneId);
		if (presenter != null) {
			// The report status is set before the presenter stops. If stop2 throws, the entry
			// stays cached.
			ReportEntryManager.getInstance().setStatus(3);
			 presenter.stop2();
			 presenters.remove(sceneId);
		} else {
			MapRouterLog.logInfo(TAG, "stop() " + sceneId + " has stopped");
		}
	}
}
