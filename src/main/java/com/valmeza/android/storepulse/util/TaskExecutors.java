package com.valmeza.android.storepulse.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background task with the life cycle of the platform's AsyncTask: onPreExecute on the calling
 * thread, doInBackground on an executor, then onPostExecute (or onCancelled when the task was
 * cancelled) and onProgressUpdate on the main thread. It also holds the shared executors the tasks
 * run on, and runs plain Runnables in the background.
 */
public abstract class TaskExecutors<Params, Progress, Result> {

    /**
     * Pool the tasks run on in parallel.
     */
    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static final Executor executor = EXECUTOR;

    /**
     * Pool for long running background work, apart from the task pool.
     */
    public static final Executor BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Runs the tasks one after another, in the order they were started.
     */
    public static final Executor DEFAULT_EXECUTOR = new SerialExecutor(EXECUTOR);

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static Handler mainHandler;

    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    private volatile Status status = Status.PENDING;
    private Params[] params;
    private final FutureTask<Result> future;

    public TaskExecutors() {
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() throws Exception {
                taskInvoked.set(true);
                Result result = null;
                try {
                    result = doInBackground(params);
                } catch (Throwable t) {
                    cancelled.set(true);
                    throw t;
                } finally {
                    postResult(result);
                }
                return result;
            }
        }) {
            @Override
            protected void done() {
                // A task cancelled before it ran still reports through onCancelled.
                if (!taskInvoked.get()) {
                    postResult(null);
                }
            }
        };
    }

    /**
     * Runs the given work on the background pool.
     */
    public static void execute(Runnable runnable) {
        BACKGROUND_EXECUTOR.execute(runnable);
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * Starts the task on {@link #DEFAULT_EXECUTOR}.
     */
    public TaskExecutors<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(DEFAULT_EXECUTOR, params);
    }

    /**
     * Starts the task, without params, on the given executor. doInBackground then gets null
     * params: an empty array made here could not have the params' own type.
     */
    public TaskExecutors<Params, Progress, Result> execute(Executor exec) {
        return executeOnExecutor(exec, (Params[]) null);
    }

    /**
     * Starts the task on the given executor. A task runs once; starting it again throws
     * IllegalStateException.
     */
    public TaskExecutors<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException(status == Status.RUNNING
                    ? "Cannot execute task: the task is already running."
                    : "Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        status = Status.RUNNING;
        onPreExecute();
        this.params = params;
        exec.execute(future);
        return this;
    }

    /**
     * Hands progress values to onProgressUpdate on the main thread, unless the task is cancelled.
     */
    protected final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final Status getStatus() {
        return status;
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public final Result get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    private void postResult(final Result result) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
    }

    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * Hands the tasks to the given executor one at a time.
     */
    private static class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private final Executor target;
        private Runnable active;

        SerialExecutor(Executor target) {
            this.target = target;
        }

        @Override
        public synchronized void execute(final Runnable runnable) {
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                target.execute(active);
            }
        }
    }
}
