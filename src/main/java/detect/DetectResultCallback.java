/*
 * Callback that receives a byte array together with the detection result bean produced for it.
 */
package detect;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

/**
 * 检测结果回调
 */
public interface DetectResultCallback {

    void onDetectResult(byte[] arrY, DetectResultBean detectResultBean);
}
