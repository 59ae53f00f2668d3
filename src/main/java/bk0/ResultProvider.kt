package bk0

/**
 * 结果提供器
 *
 * @param R 结果类型
 */
interface ResultProvider<out R> : Function<R> {
    /**
     * The operator lets an instance be called as provider() to get its result.
     */
    operator fun invoke(): R
}
