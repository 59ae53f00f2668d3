package com.didi.tools.jvmti.jvmtiIntegration;

/**
 * Stand-in for the JVMTI agent's stack reader (com.didi.tools.jvmti, the native agent libjvmtiapm.so,
 * not here): no agent is attached, so it reads no stack and answers empty, and its caller (the stack
 * sampler) reads the thread's stack through Java.
 */
public final class JvmtiStackReader {
    private JvmtiStackReader() {
    }

    /** The thread's stack as the agent reads it; empty without an agent. */
    public static String getStackTrace(Thread thread) {
        return "";
    }
}
