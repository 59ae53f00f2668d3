package u1;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/**
 * 流程事件
 */
public interface Procedure {

    /**
     * 事件名
     */
    String getName();

    /**
     * 事件识别key
     */
    String getKey();

    /**
     * 结果码上报
     */
    void reportCodeResult(int resultCode, JSONObject resultData);

    /**
     * 结果上报
     */
    void reportResult(ProcedureResult result);

    /**
     * 事件别名
     */
    String getAlias();

}
