package com.weltetor.didispeech.init.keywords;

import android.content.Context;

import java.util.List;

/**
 * Initialization contract for keyword detection; implementations return 1 on success and a
 * negative or other code on failure.
 */
public interface KeywordsInit {
    /**
     * 初始化关键词检测组件
     * 
     * @param context 应用上下文
     * @return 初始化结果，1表示成功，其他值表示错误码
     */
    public int initKeyWords(Context context);

    /**
     * 初始化关键词检测组件
     * 
     * @param context 应用上下文
     * @param keyWords 关键词列表
     * @return 初始化结果，1表示成功，其他值表示错误码
     */
    public int initKeyWords(Context context, List<Integer> keyWords);

    /**
     * 检查组件是否已初始化
     * 
     * @return 初始化状态
     */
    public boolean isInit();

    /**
     * 反初始化关键词检测组件
     */
    public void unInit();
}
