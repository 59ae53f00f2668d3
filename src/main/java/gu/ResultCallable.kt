package gu

import java.util.concurrent.Callable

/**
 * 结果有返回的异步任务
 * 参考 [Callable]
 */
interface ResultCallable<T>: Callable<T>
