/*
 * Runnable that calls doWork on a background-priority thread. When built with callback true, it
 * then posts the parameter and result to postOnUiThread on the main thread.
 */
package com.valmeza.android.storepulse.stringcache.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class ExecutorTask <Result, Param> implements Runnable {
    private Handler handler;
    private Param param;

    public ExecutorTask(Param param, boolean callback) {
        this.param = param;
        // The handler is tied to the main looper, so the task can be built on any thread.
        if(callback) handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        final Result result = doWork(param);
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ExecutorTask.this.postOnUiThread(param, result);
                }
            });
        }
    }

    protected Result doWork(Param param){
        // Subclasses must override this; the default throws.
        throw new RuntimeException("doWork is Not Implemented");
    }

    protected void postOnUiThread(Param param, Result result){
        Log.d("ExecutorTask", "super postOnUiThread: ");
    }

}
