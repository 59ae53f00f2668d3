package p1;

import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

/**
 * Each procedure turns a server result and caller inputs into the Bundle that starts it.
 */
public interface ProcedureBundler {
    /**
     * 创建流程的启动参数
     *
     * @param result           流程结果
     * @param token            令牌
     * @param data             数据
     * @param businessInitData 业务初始化数据
     * @return 启动流程的参数
     */
    Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData);
}
