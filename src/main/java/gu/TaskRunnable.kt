package gu

/**
 * 异步执行无返回的任务
 * 参考 [Runnable]
 */
interface TaskRunnable: Runnable
