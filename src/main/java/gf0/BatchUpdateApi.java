package gf0;

import com.sdk.poibase.homecompany.param.BatchUpdateParam;
import com.sdk.poibase.model.HttpResultBase;

/**
 * 批量更新接口
 */
public interface BatchUpdateApi {
    /**
     * 接口调用
     *
     * @param param    请求参数
     * @param callback 回调
     */
    void batchUpdate(BatchUpdateParam param, df0.PoiCallback<HttpResultBase> callback);
}
