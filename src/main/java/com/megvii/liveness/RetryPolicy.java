package com.megvii.liveness;

/**
 * 重试策略
 */
public class RetryPolicy { // 重试策略;

    // ==================== 字段定义 (Fields) ====================
    
    /**
     * 当前超时时间（毫秒）
     */
    public int timeoutMs; /// 超时时间;
    
    /**
     * 当前重试次数
     */
    public int currentRetries;
    
    /**
     * 最大重试次数
     */
    public final int maxRetries; /// 最大重试次数;

    // ==================== 构造方法 (Constructor) ====================

    /**
     * 构造方法（使用默认值）
     * 
     * - initialTimeoutMs = 2500
     * - maxNumRetries = 1
     * - multiplierFactor = 1
     */
    public RetryPolicy() {
        // Default is a 2500 ms timeout with one retry.
        this(2500, 1, 1.0f);
    }

    /**
     * 构造方法（使用自定义值）
     * 
     * @param initialTimeoutMs 初始超时时间（毫秒）
     * @param maxNumRetries 最大重试次数
     * @param multiplierFactor 倍数（未使用）
     */
    public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float multiplierFactor) {
        this.timeoutMs = initialTimeoutMs;
        // multiplierFactor is ignored and currentRetries starts at 0.
        this.maxRetries = maxNumRetries;
    }
}
