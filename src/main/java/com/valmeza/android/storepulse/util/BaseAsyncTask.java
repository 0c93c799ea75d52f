package com.valmeza.android.storepulse.util;

import java.util.concurrent.Executor;

/**
 * Keeps the params passed at start so the completion and cancellation callbacks can report which
 * input they belong to.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends TaskExecutors<Params, Progress, Result> {
    private Params[] params;

    /**
     * Callback for Successfully complete of task, use params to figure out what was done successfully for particular input. Also Result contains result of this task
     */
    protected void onPostExecuteWithParams(Result result, Params... params) {
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        onPostExecuteWithParams(result, params);
    }

    /**
     * Callback to check when a task is being cancelled
     * @param result might be partial result
     * @param params this gives params for which this task was cancelled
     */
    protected void onCancelledWithParams(Result result, Params... params) {
    }

    @Override
    protected void onCancelled(Result result) {
        super.onCancelled(result);
        onCancelledWithParams(result, params);
    }

    @Override
    @SuppressWarnings("unchecked")
    public TaskExecutors<Params, Progress, Result> execute(Params... params) {
        // Stored before the task starts so they are in place when callbacks run. A subclass that
        // overrides this start method must go through executeOnExecutor, which is final and
        // stores them too.
        this.params = params;
        return super.execute(params);
    }

    @Override
    @SafeVarargs
    public final TaskExecutors<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        this.params = params;
        return super.executeOnExecutor(exec, params);
    }
}
