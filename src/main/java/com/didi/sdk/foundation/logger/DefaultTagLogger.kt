/*
 * Adapts the Logger interface onto SlaveLogger by pure delegation, keeping no state of its own.
 * Every override has one of three shapes. A (tag, msg) call passes the caller's tag and a null
 * throwable. A (msg) call uses the literal "default" tag and a null throwable. A (msg, e) call
 * uses "default" and forwards the throwable. The one-letter methods map onto differently named
 * superclass methods: d to debug, i to info, e to error, v to verbose and w to warn. Each numbered
 * level calls the superclass method with its own name.
 */
package com.didi.sdk.foundation.logger

import androidx.annotation.RestrictTo

/**
 * Forwards every [Logger] call to [SlaveLogger], using the "default" tag when no tag is given.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class DefaultTagLogger : SlaveLogger(), Logger {
    /**
     * The caller's tag goes through as given, null included. "default" is supplied only by
     * overloads that have no tag parameter, never as a fallback for a null tag.
     */
    override fun d(tag: String?, msg: String?) {
        super.debug(tag, msg, null)
    }

    override fun d(msg: String?) {
        super.debug("default", msg, null)
    }

    /**
     * The explicit super targets SlaveLogger's three-argument levelTen, which this class does not
     * override. Every numbered level delegates the same way to its same-named superclass method.
     */
    override fun levelTen(msg: String?, e: Throwable?) {
        super.levelTen("default", msg, e)
    }

    override fun i(tag: String?, msg: String?) {
        super.info(tag, msg, null)
    }

    /**
     * Worked example: e("boom") reaches SlaveLogger as error("default", "boom", null).
     */
    override fun e(msg: String?) {
        super.error("default", msg, null)
    }

    override fun e(tag: String?, msg: String?) {
        super.error(tag, msg, null)
    }

    override fun levelSeventeen(tag: String?, msg: String?) {
        super.levelSeventeen(tag, msg, null)
    }

    override fun v(tag: String?, msg: String?) {
        super.verbose(tag, msg, null)
    }

    override fun w(tag: String?, msg: String?) {
        super.warn(tag, msg, null)
    }

    /**
     * Throwable-taking overloads forward e unchanged, so a null throwable arrives at the
     * superclass just as it does from the message-only overloads.
     */
    override fun levelSixteen(msg: String?, e: Throwable?) {
        super.levelSixteen("default", msg, e)
    }

    override fun levelEleven(msg: String?) {
        super.levelEleven("default", msg, null)
    }

    override fun levelSeventeen(msg: String?, e: Throwable?) {
        super.levelSeventeen("default", msg, e)
    }

    override fun levelFifteen(msg: String?, e: Throwable?) {
        super.levelFifteen("default", msg, e)
    }

    override fun levelSixteen(tag: String?, msg: String?) {
        super.levelSixteen(tag, msg, null)
    }

    override fun levelThirteen(tag: String?, msg: String?) {
        super.levelThirteen(tag, msg, null)
    }

    override fun i(msg: String?, e: Throwable?) {
        super.info("default", msg, e)
    }

    override fun levelSeventeen(msg: String?) {
        super.levelSeventeen("default", msg, null)
    }

    override fun levelSixteen(msg: String?) {
        super.levelSixteen("default", msg, null)
    }

    override fun levelTwelve(msg: String?, e: Throwable?) {
        super.levelTwelve("default", msg, e)
    }

    override fun w(msg: String?) {
        super.warn("default", msg, null)
    }

    override fun levelTwelve(tag: String?, msg: String?) {
        super.levelTwelve(tag, msg, null)
    }

    override fun levelEight(msg: String?, e: Throwable?) {
        super.levelEight("default", msg, e)
    }

    override fun levelSeven(tag: String?, msg: String?) {
        super.levelSeven(tag, msg, null)
    }

    override fun levelTwelve(msg: String?) {
        super.levelTwelve("default", msg, null)
    }

    /**
     * Inside this body the parameter e is the Throwable, not the method, so the call becomes
     * error("default", msg, e).
     */
    override fun e(msg: String?, e: Throwable?) {
        super.error("default", msg, e)
    }

    override fun levelEight(msg: String?) {
        super.levelEight("default", msg, null)
    }

    override fun v(msg: String?, e: Throwable?) {
        super.verbose("default", msg, e)
    }

    override fun levelFourteen(msg: String?) {
        super.levelFourteen("default", msg, null)
    }

    override fun levelFifteen(msg: String?) {
        super.levelFifteen("default", msg, null)
    }

    override fun d(msg: String?, e: Throwable?) {
        super.debug("default", msg, e)
    }

    override fun levelThirteen(msg: String?) {
        super.levelThirteen("default", msg, null)
    }

    override fun levelFifteen(tag: String?, msg: String?) {
        super.levelFifteen(tag, msg, null)
    }

    override fun v(msg: String?) {
        super.verbose("default", msg, null)
    }

    override fun levelEleven(tag: String?, msg: String?) {
        super.levelEleven(tag, msg, null)
    }

    override fun levelEleven(msg: String?, e: Throwable?) {
        super.levelEleven("default", msg, e)
    }

    /**
     * No overload in this class accepts a tag together with a throwable, so every tagged call
     * forwards null for the throwable.
     */
    override fun levelEighteen(tag: String?, msg: String?) {
        super.levelEighteen(tag, msg, null)
    }

    override fun levelNine(tag: String?, msg: String?) {
        super.levelNine(tag, msg, null)
    }

    override fun levelEighteen(msg: String?) {
        super.levelEighteen("default", msg, null)
    }

    override fun levelNine(msg: String?) {
        super.levelNine("default", msg, null)
    }

    override fun levelTen(tag: String?, msg: String?) {
        super.levelTen(tag, msg, null)
    }

    override fun levelSeven(msg: String?, e: Throwable?) {
        super.levelSeven("default", msg, e)
    }

    override fun levelEighteen(msg: String?, e: Throwable?) {
        super.levelEighteen("default", msg, e)
    }

    override fun levelFourteen(msg: String?, e: Throwable?) {
        super.levelFourteen("default", msg, e)
    }

    override fun levelSeven(msg: String?) {
        super.levelSeven("default", msg, null)
    }

    override fun levelEight(tag: String?, msg: String?) {
        super.levelEight(tag, msg, null)
    }

    override fun i(msg: String?) {
        super.info("default", msg, null)
    }

    override fun levelFourteen(tag: String?, msg: String?) {
        super.levelFourteen(tag, msg, null)
    }

    override fun w(msg: String?, e: Throwable?) {
        super.warn("default", msg, e)
    }

    override fun levelSix(msg: String?) {
        super.levelSix("default", msg, null)
    }

    override fun levelNine(msg: String?, e: Throwable?) {
        super.levelNine("default", msg, e)
    }

    override fun levelSix(msg: String?, e: Throwable?) {
        super.levelSix("default", msg, e)
    }

    override fun levelTen(msg: String?) {
        super.levelTen("default", msg, null)
    }

    override fun levelThirteen(msg: String?, e: Throwable?) {
        super.levelThirteen("default", msg, e)
    }

    /**
     * Like the other tagged overloads, levelSix("net", "retry") becomes levelSix("net", "retry",
     * null) on the superclass.
     */
    override fun levelSix(tag: String?, msg: String?) {
        super.levelSix(tag, msg, null)
    }
}
