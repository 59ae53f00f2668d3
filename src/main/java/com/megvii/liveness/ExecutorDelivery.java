package com.megvii.liveness;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * ExecutorDelivery
 * 执行器响应分发器
 * 
 * 作用：
 * - 通过 Handler 投递结果
 */
public class ExecutorDelivery implements ResponseDelivery {
    
    /**
     * 发送结果的执行器
     * - 将 Runnable 提交到 Handler
     */
    public final Executor executor;

    /**
     * 构造方法
     * 
     * @param handler 投递所用的 Handler
     */
    public ExecutorDelivery(final Handler handler) {
        // Every delivery runs on the Handler's thread, in posting order.
        this.executor = new Executor() {
            /**
             * 将任务提交到 Handler 的消息队列
             * 
             * @param command 要执行的命令（Runnable）
             */
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }
    
    /**
     * DeliveryRunnable
     * 传递任务内部类
     * 
     * 作用：
     * - 在 Handler 所在线程执行回调，发送结果
     */
    public class DeliveryRunnable implements Runnable {
        /**
         * 请求对象
         */
        public final DeliveryRequest mRequest;
        
        /**
         * 响应对象
         * - 包含请求的结果
         * - 如果失败，包含错误信息
         */
        public final DeliveryResponse mResponse;
        
        /**
         * 结果发送完成后执行的任务（可为 null）
         */
        public final Runnable mRunnable;

        /**
         * 构造方法
         * 
         * @param request 请求对象
         * @param response 响应对象
         * @param runnable 执行完毕后运行的任务
         */
        public DeliveryRunnable(final DeliveryRequest request, final DeliveryResponse response, final Runnable runnable) {
            this.mRequest = request;
            this.mResponse = response;
            this.mRunnable = runnable;
        }

        /**
         * run()
         * 
         * 执行步骤：
         * 1. 检查请求是否被取消
         * 2. 判断请求结果（成功或失败）
         * 3. 发送结果到请求
         * 4. 完成请求处理
         */
        @Override
        public void run() {
            // 步骤 1：检查请求是否被取消
            if (this.mRequest.canceled) {
                // "canceled-at-delivery" 表示在发送结果阶段被取消
                this.mRequest.finish("canceled-at-delivery");
                return;
            }
            
            // 步骤 2：判断请求结果
            if (this.mResponse.error == null) {
                // 如果没有错误：发送响应数据
                this.mRequest.deliverResponse(this.mResponse.result);
            } else {
                // 如果有错误：交给错误监听器
                if (this.mRequest.errorListener != null) {
                    this.mRequest.errorListener.onErrorResponse(this.mResponse.error);
                }
            }
            
            // 步骤 3：完成请求处理
            if (this.mResponse.intermediate) {
                // 中间响应：只做标记，不标记为完成
                this.mRequest.addMarker("intermediate-response");
            } else {
                // 最终响应：标记为完成
                this.mRequest.finish("done");
            }
            
            // 步骤 4：执行完毕后运行的任务
            if (this.mRunnable != null) {
                this.mRunnable.run();
            }
        }
    }

}
