package com.didi.tools.performance.hook;

/**
 * Stand-in for the performance SDK's native hooks (com.didi.tools.performance.hook, a native
 * library not here): the stack sampler calls this before it reads a thread's stack, so that ART does
 * not abort when suspending the thread takes too long (the toggle "thread_suspend_abort_hook" of
 * HookToggles). The JVM has no such abort, so there is nothing to hook.
 */
public final class ThreadSuspendHook {
    private ThreadSuspendHook() {
    }

    /** Installs the thread-suspend abort hook. */
    public static void install() {
    }
}
