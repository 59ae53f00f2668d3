package com.didichuxing.dfbasesdk.algomodel;

import android.content.Context;

/**
 * One download of algorithm model files: which model type, for which SDK version, the files it
 * must end with and their target version. Its listener hears the model service's messages, the
 * models' readiness (with the service's answer) or the task's failure; onSuccess is the listener's
 * side of a task that a host finishes itself.
 */
public class AlgoModelTask {

    public static class Params {
        public int type;
        public String sdkVersion;
        /** 1: downloaded in the background, nobody waits for it. */
        public int background;
        public String[] modelFilesNames;
        public String targetModelVer;
    }

    public interface Listener {
        void onMessage(int errorId, int requestState, String msg);

        void onReady(int requestState, String pathsInfo);

        void onSuccess(int requestState);

        void onFailure(int requestState);
    }

    public final Context context;
    public final Params params;
    public final Listener listener;

    public AlgoModelTask(Context context, Params params, Listener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }
}
