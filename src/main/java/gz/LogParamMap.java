/*
 * A log parameter map that can carry raw logcat bytes but keeps binary payloads out of its JSON.
 */
package gz;

public class LogParamMap extends ParamMap {

    public void setLogcat(byte[] bytes) {
        put("logcat", bytes);
    }

    public byte[] getLogcat() {
        return (byte[]) get("logcat");
    }

    @Override
    public String toJson() {
        // 日志特殊处理
        // 临时拿出图片和日志二进制数据
        Object pics = params.remove("screenshots");
        Object binnary = params.remove("logcat");
        String json = super.toJson();
        // put回去
        if (pics != null) {
            params.put("screenshots", pics);
        }
        if (binnary != null) {
            params.put("logcat", binnary);
        }
        return json;
    }
}
