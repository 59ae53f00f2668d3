/*
 * Routes every logging call through one process-wide object to a single backing Logger, so callers
 * share one sink without holding a concrete implementation. The only instance is created lazily by
 * the nested Holder object the first time instance is read. It always wraps a DefaultLogger,
 * because the constructor is private and Holder passes no argument. Each override passes its
 * arguments, nulls included, unchanged to that backing logger, which alone decides filtering and
 * output. Setup is meant to go through initWithConfig, which checks the config's context before
 * forwarding it.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig
import java.util.Objects

/**
 * Logger that forwards every call to [slave].
 */
class DelegatingLogger private constructor(private val slave: Logger = DefaultLogger()):Logger{

     /**
      * instance is a computed getter rather than a stored field, so every read goes to
      * Holder.instance and returns the same object.
      */
     companion object {
        @JvmStatic
        val instance
            get() = Holder.instance
    }

    /**
     * Holder is kept apart from the companion so that the DelegatingLogger and its DefaultLogger
     * are built only when Holder is first touched, which is the first read of instance. JVM class
     * initialization runs that creation once, even when several threads read instance for the
     * first time together.
     */
    private object Holder {
        /**
         * The no-argument call relies on the constructor default, so slave is a new DefaultLogger.
         * Because slave is a val, it can't be replaced afterwards.
         */
        val instance = DelegatingLogger()
    }

    /**
     * Like every override below, this adds no filtering, formatting or null checks. A null tag or
     * msg reaches the slave as null, and any exception the slave throws propagates to the caller.
     */
    override fun verbose(tag: String?, msg: String?) {
        slave.verbose(tag, msg)
    }

    override fun warning(tag: String?, msg: String?) {
        slave.warning(tag, msg)
    }

    /**
     * The numbered methods fall into four signature groups: message, message with throwable, tag
     * with message, and tag with message and throwable. Each one maps one-to-one to the slave
     * method of the same name. An abstract method added to Logger won't compile here until a
     * matching forwarding override is written.
     */
    override fun logMessageThrowable17(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable17(msg, throwable)
    }

    /**
     * initWithConfig is the checked setup path. Objects.requireNonNull throws a
     * NullPointerException with the given message when config.context is null, so a config without
     * a context never reaches the slave.
     */
    fun initWithConfig(config: LogConfig) {
        Objects.requireNonNull(config.context, "The context of logger shouldn't be null.")
        // The config is applied only after the check passes, through the same setConfig override
        // that other callers use, so the slave receives the identical object.
        setConfig(config)
    }

    /**
     * setConfig forwards without the context check. Because it belongs to the Logger interface,
     * callers can reach it directly, so a config with a null context passes straight to the slave.
     * Use initWithConfig where the check is wanted.
     */
    override fun setConfig(config: LogConfig) {
        slave.setConfig(config)
    }

    /**
     * debug has three overloads: tag with message, tag with message and throwable, and message
     * alone. Kotlin picks the overload from the argument count and types, and the slave receives
     * exactly the overload that was chosen.
     */
    override fun debug(tag: String?, msg: String?) {
        slave.debug(tag, msg)
    }

    override fun error(msg: String?) {
        slave.error(msg)
    }

    override fun info(tag: String?, msg: String?) {
        slave.info(tag, msg)
    }

    override fun debug(tag: String?, msg: String?, throwable: Throwable?) {
        slave.debug(tag, msg, throwable)
    }

    override fun error(tag: String?, msg: String?) {
        slave.error(tag, msg)
    }

    override fun debug(msg: String?) {
        slave.debug(msg)
    }

    /**
     * The class holds no buffer of its own, so a flush here acts only on whatever the slave keeps.
     */
    override fun flush() {
        slave.flush()
    }

    override fun logTagMessageThrowable1(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable1(tag, msg, throwable)
    }

    override fun logMessage1(msg: String?) {
        slave.logMessage1(msg)
    }

    override fun logMessageThrowable15(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable15(msg, throwable)
    }

    override fun logMessage2(msg: String?) {
        slave.logMessage2(msg)
    }

    override fun logTagMessageThrowable2(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable2(tag, msg, throwable)
    }

    override fun logTagMessageThrowable16(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable16(tag, msg, throwable)
    }

    override fun logTagMessage1(tag: String?, msg: String?) {
        slave.logTagMessage1(tag, msg)
    }

    override fun logMessageThrowable1(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable1(msg, throwable)
    }

    override fun logMessageThrowable11(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable11(msg, throwable)
    }

    override fun logMessage3(msg: String?) {
        slave.logMessage3(msg)
    }

    override fun logMessageThrowable9(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable9(msg, throwable)
    }

    override fun logTagMessageThrowable3(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable3(tag, msg, throwable)
    }

    override fun logMessageThrowable2(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable2(msg, throwable)
    }

    override fun logMessage4(msg: String?) {
        slave.logMessage4(msg)
    }

    override fun logTagMessage2(tag: String?, msg: String?) {
        slave.logTagMessage2(tag, msg)
    }

    override fun logTagMessageThrowable17(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable17(tag, msg, throwable)
    }

    override fun logMessageThrowable3(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable3(msg, throwable)
    }

    override fun logMessage5(msg: String?) {
        slave.logMessage5(msg)
    }

    override fun logTagMessage3(tag: String?, msg: String?) {
        slave.logTagMessage3(tag, msg)
    }

    override fun logMessageThrowable4(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable4(msg, throwable)
    }

    override fun logMessage6(msg: String?) {
        slave.logMessage6(msg)
    }

    override fun logTagMessage4(tag: String?, msg: String?) {
        slave.logTagMessage4(tag, msg)
    }

    override fun logTagMessageThrowable4(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable4(tag, msg, throwable)
    }

    override fun logMessage7(msg: String?) {
        slave.logMessage7(msg)
    }

    override fun logMessageThrowable5(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable5(msg, throwable)
    }

    override fun logMessage8(msg: String?) {
        slave.logMessage8(msg)
    }

    override fun logTagMessageThrowable5(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable5(tag, msg, throwable)
    }

    override fun logTagMessage5(tag: String?, msg: String?) {
        slave.logTagMessage5(tag, msg)
    }

    override fun logTagMessageThrowable6(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable6(tag, msg, throwable)
    }

    override fun logMessageThrowable6(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable6(msg, throwable)
    }

    override fun logMessageThrowable7(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable7(msg, throwable)
    }

    override fun logMessage9(msg: String?) {
        slave.logMessage9(msg)
    }

    override fun logTagMessageThrowable7(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable7(tag, msg, throwable)
    }

    override fun logTagMessageThrowable8(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable8(tag, msg, throwable)
    }

    override fun logTagMessageThrowable9(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable9(tag, msg, throwable)
    }

    override fun logTagMessage6(tag: String?, msg: String?) {
        slave.logTagMessage6(tag, msg)
    }

    override fun logMessage10(msg: String?) {
        slave.logMessage10(msg)
    }

    override fun logMessageThrowable8(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable8(msg, throwable)
    }

    override fun logTagMessage7(tag: String?, msg: String?) {
        slave.logTagMessage7(tag, msg)
    }

    override fun logTagMessage8(tag: String?, msg: String?) {
        slave.logTagMessage8(tag, msg)
    }

    override fun logTagMessageThrowable10(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable10(tag, msg, throwable)
    }

    override fun logTagMessageThrowable12(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable12(tag, msg, throwable)
    }

    override fun logMessageThrowable10(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable10(msg, throwable)
    }

    override fun logTagMessageThrowable13(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable13(tag, msg, throwable)
    }

    override fun logTagMessage9(tag: String?, msg: String?) {
        slave.logTagMessage9(tag, msg)
    }

    override fun logMessage11(msg: String?) {
        slave.logMessage11(msg)
    }

    override fun logMessageThrowable16(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable16(msg, throwable)
    }

    override fun logTagMessageThrowable14(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable14(tag, msg, throwable)
    }

    override fun logMessage12(msg: String?) {
        slave.logMessage12(msg)
    }

    override fun logTagMessageThrowable15(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable15(tag, msg, throwable)
    }

    override fun logTagMessage10(tag: String?, msg: String?) {
        slave.logTagMessage10(tag, msg)
    }

    /**
     * This info overload takes a Throwable as its second parameter, while the other takes a String
     * tag. A Kotlin call like info(null, null) matches both and is rejected as ambiguous, so the
     * argument types must be explicit.
     */
    override fun info(msg: String?, throwable: Throwable?) {
        slave.info(msg, throwable)
    }

    override fun logMessage13(msg: String?) {
        slave.logMessage13(msg)
    }

    override fun logMessageThrowable13(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable13(msg, throwable)
    }

    override fun logMessageThrowable14(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable14(msg, throwable)
    }

    override fun logMessage14(msg: String?) {
        slave.logMessage14(msg)
    }

    override fun logTagMessage11(tag: String?, msg: String?) {
        slave.logTagMessage11(tag, msg)
    }

    override fun logMessage15(msg: String?) {
        slave.logMessage15(msg)
    }

    override fun logTagMessageThrowable11(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logTagMessageThrowable11(tag, msg, throwable)
    }

    override fun logMessage16(msg: String?) {
        slave.logMessage16(msg)
    }

    override fun logTagMessage12(tag: String?, msg: String?) {
        slave.logTagMessage12(tag, msg)
    }

    override fun logTagMessage13(tag: String?, msg: String?) {
        slave.logTagMessage13(tag, msg)
    }

    /**
     * The last override follows the same pattern. Apart from slave, the class holds no state, so
     * every message ends up wherever the slave stores or writes it.
     */
    override fun logMessageThrowable12(msg: String?, throwable: Throwable?) {
        slave.logMessageThrowable12(msg, throwable)
    }


}
