/*
 * Adapts a Task into a Runnable by invoking it when run.
 */
package com.didiglobal.teemo

import tasks.Task

class InvokeRunnable(val function: Task) : Runnable {
    override fun run() {
        function()
    }
}
