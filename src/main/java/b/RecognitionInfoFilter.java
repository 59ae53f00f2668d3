/*
 * Base type for filters that decide whether to drop a frame by its recognition info.
 */
package b;

import com.didi.aoe.bankocr.model.RecongnitionInfo;

public abstract class RecognitionInfoFilter implements SingleCallback.Callback<RecongnitionInfo> {

}
