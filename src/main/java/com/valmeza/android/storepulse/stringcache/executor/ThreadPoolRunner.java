/*
 * Executor that builds a new thread pool for every command. With no core threads and a
 * SynchronousQueue, each command goes straight to a new thread, which ends after three idle
 * seconds.
 */
package com.valmeza.android.storepulse.stringcache.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolRunner implements Executor {

    @Override
    public void execute(@NonNull Runnable command) {
        createPool().execute(command);
    }

    private Executor createPool() {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 3, TimeUnit.SECONDS, new SynchronousQueue<>());
    }
}
