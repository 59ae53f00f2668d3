package velsaza;

import component.ComponentCallback;

/**
 * 监听回调
 *
 */
public interface VelsaZaCallback extends ComponentCallback {
	/**
	 * Result codes that VelsaZa passes as the first argument of onFinish.
	 */
	int NO_INIT = -1;
	int SUCCESS = 0;
	int FAIL = 1;
	int STOP = 2;
	int NEUTRAL = 3;
	int REQUEST_ERROR = 4; // 接口取参数错
}
