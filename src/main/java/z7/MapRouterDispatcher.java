/*
 * Uses the same start and stop flow as BusinessDispatcher, but is not a singleton, so each object
 * keeps its own presenter map. start reuses a cached presenter or builds one through the factory,
 * and stop shuts it down and removes it. It sets no report status and sends no scene analytics.
 */
package z7;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.SceneParam;

import java.lang.reflect.Modifier;
import java.util.HashMap;

import a8.BusinessPresenter;
import e2.ExposedClass;
import n8.MapRouterLog;

/**
 * map router的分发中心
 */
@ExposedClass(methodModifiers = Modifier.PUBLIC,methodReg = "\\w*")
public class MapRouterDispatcher {

	public static final String TAG = "MapRouterBusinessDispatcher";
	public HashMap<String, BusinessPresenter> presenters;

	public MapRouterDispatcher() {
		MapRouterLog.logInfo(TAG, TAG + ": " + TAG + " " + "()");
		presenters = new HashMap<String, BusinessPresenter>(2);
	}

	public void stop(String sceneId) {
		MapRouterLog.logInfo(TAG, TAG + ": " + "stop " + "(" + sceneId + ")");
		MapRouterLog.logInfo(TAG, "stop() sceneId:" + sceneId);
		BusinessPresenter presenter = presenters.get(sceneId);
		if (presenter != null) {
			 presenter.stop2();
			 presenters.remove(sceneId);
		} else {
			MapRouterLog.logInfo(TAG, "stop() " + sceneId + " has stopped");
		}
	}

	public BusinessPresenter start(Context context, String sceneId, SceneParam sceneParam, BusinessPresenterFactory factory) {
		MapRouterLog.logInfo(TAG, TAG + ": " + "start " + "(" + context + "," + sceneId + "," + sceneParam + ","
				+ factory + ")");
		MapRouterLog.logInfo(TAG, "start() sceneId :" + sceneId);
		BuildInfo.logVersion();
		BusinessPresenter presenter = presenters.get(sceneId);
		if (presenter == null) {
			// If the factory returns null, nothing is cached and null is returned, so a later
			// start tries the factory again.
			presenter = factory.create(context, sceneParam);
			if (presenter != null) {
				presenters.put(sceneId, presenter);
				presenter.start2(sceneParam);
			}
		} else {
			// A cached presenter receives start2 again with the new parameters instead of being
			// rebuilt.
			presenter.start2(sceneParam);
		}

		return presenter;
	}



}
