package a6;

import android.content.Context;
import android.os.Bundle;

import annotations.Keep;

/**
 * 语音动作工厂接口定义
 */
@Keep
public interface VoiceActionFactory {
    /**
     * 根据指定动作工厂创建VoiceAction
     *
     * @param context 上下文
     * @param action 语音指令
     * @param bundle 外部传入扩展参数
     * @return VoiceAction 动作实体，存在动作与指令不匹配的概率
     */
    VoiceAction create(Context context, String action, Bundle bundle);
}
