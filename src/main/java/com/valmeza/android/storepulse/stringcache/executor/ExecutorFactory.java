/*
 * Returns a new ThreadPoolRunner on every call, so nothing is shared between callers.
 */
package com.valmeza.android.storepulse.stringcache.executor;

import androidx.annotation.NonNull;

public final class ExecutorFactory {
  @NonNull
  public static ThreadPoolRunner newExecutor() {
    return new ThreadPoolRunner();
  }
}
