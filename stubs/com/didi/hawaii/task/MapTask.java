package com.didi.hawaii.task;

import android.os.AsyncTask;

/**
 * Stand-in for the map SDK's background task (com.didi.hawaii.task.MapTask): the platform's
 * AsyncTask, whose work runs off the main thread and whose result is delivered on it.
 */
public abstract class MapTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
