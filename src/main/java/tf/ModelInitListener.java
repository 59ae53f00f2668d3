/*
 * Handles the result of the model load started by ModelInitTask. Code 100000 counts as success and
 * opens the camera through the fallback path. If the engine instance is gone or the SDK is not
 * initialized, it reports a state error instead. Any other code may report error details and clear
 * the stored model for the biz type, each gated by ApolloHolder. It then reports a model init
 * error.
 */
package tf;

import ag.LogUtils;
import ag.ModelUtils;

import com.didi.safety.onesdk.business.ApolloHolder;

import jz.AlgoModelLoader;
import app.audio.listener.ResultCode;

public class ModelInitListener implements AlgoModelLoader.InitCallback {
    public final ModelInitTask task;

    public ModelInitListener(ModelInitTask task) {
        this.task = task;
    }

    @Override
    public void onInitResult(int code, String message) {
        LogUtils.i("OneSDK", "模型加载 code : " + code + "  msg : " + message);
        // The first argument is true only for code 100000, so the owner hears about every result,
        // including success.
        task.owner.onInitError(code == 100000, task.cameraId, code, message);
        if (code == 100000) {
            if (HybridCameraEngine.getInstance() == null || !OneSdkManager.isInitialized()) {
                HybridCameraEngine.callReportError(task.owner, ResultCode.STATE_EXCEPTION);
                return;
            }
            task.owner.openCameraFallback(task.initType);
            return;
        }

        if (OneSdkManager.getInitParam() != null && OneSdkManager.getInitParam().bizType != null) {
            if (ApolloHolder.isModelErrorReportEnabled()) {
                String errorExtKey = ModelUtils.buildErrorInfo(HybridCameraEngine.getContext(task.owner), code, message);

                task.owner.getErrorReporter(task.initType).report(errorExtKey);

            }
            // The stored model is cleared only for biz types that ApolloHolder lists.
            if (ApolloHolder.isModelExistBizType(OneSdkManager.getInitParam().bizType.toString())) {
                ModelUtils.clearModel(HybridCameraEngine.getContext(task.owner), OneSdkManager.getInitParam().bizType);
            }
        }
        HybridCameraEngine.callReportError(task.owner, ResultCode.MODEL_INIT_EXCEPTION);
    }
}
