/*
 * Wraps an ArrayList in a List proxy from createProxy that is given a single-thread executor. The
 * test adds one element through the proxy, shuts the executor down and expects the target list to
 * hold exactly that element.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The proxy that runs each call of an object's interfaces on one executor thread. */
public class SingleThreadProxyTest {

    @Test
    @SuppressWarnings("unchecked")
    public void proxyForwardsInterfaceCallsToTheTarget() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        List<String> target = new ArrayList<>();
        // The cast is unchecked because List.class carries no element type, which is why the
        // method suppresses the warning.
        List<String> proxy = (List<String>) SingleThreadProxy.createProxy(target, executor, List.class);

        proxy.add("fix");
        // shutdown stops the executor from taking new tasks, while tasks already submitted may
        // still run.
        executor.shutdown();
        assertEquals(List.of("fix"), target);
    }
}
