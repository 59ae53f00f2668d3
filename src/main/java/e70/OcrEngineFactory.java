/*
 * Builds a CardReader by passing the init parameters and ready callback to the IdCardReader
 * singleton's initWithParams, and returns what that call returns.
 */
package e70;

import com.veltefen.idocr.sdk.bean.VeltefenInitParams;

import d70.IdCardReader;
import f70.VoidCallback;

/**
 * 读卡器工厂
 */
public class OcrEngineFactory {

    public static CardReader create(VeltefenInitParams base, VoidCallback readyCallback) {
        return IdCardReader.getInstance().initWithParams(base, readyCallback);
    }

}
