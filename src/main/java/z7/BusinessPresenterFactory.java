/*
 * Builds a presenter for a scene; the dispatchers call it only when nothing is cached.
 */
package z7;

import android.content.Context;

import a8.BusinessPresenter;

import com.didichuxing.map.maprouter.sdk.base.SceneParam;

public interface BusinessPresenterFactory {

	public BusinessPresenter create(Context context, SceneParam params);
}
