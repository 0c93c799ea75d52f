package com.valmeza.android.storemanager.commons;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Window;
import android.view.WindowManager;

import com.reflexisinc.reflexissm41.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Shows a borderless, undimmed, non-cancelable progress dialog for a fixed time, 2000 ms by
 * default, by sleeping on the background thread. onPostExecute dismisses the dialog once the time
 * is up, and onCancelled dismisses it if the task is cancelled first. The context is held weakly,
 * so the task does not keep it alive.
 */
public class ProgressDelayTask extends AsyncTask<Void, Void, Void> {
    private static final String logTag = "$" + ProgressDelayTask.class.getSimpleName() + "$";
    private Dialog progressDialog;
    private WeakReference<Context> contextRef;
    private long delayMillis = 2 * 1000;

    /**
     * Create progress dialog and display for 2000 ms
     *
     * @param context Context for progress dialog
     */
    public ProgressDelayTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Create progress dialog and display for @param delayTimeout
     *
     * @param context      Context for progress dialog
     * @param delayTimeout Display time in milliseconds
     */
    public ProgressDelayTask(Context context, long delayTimeout) {
        contextRef = new WeakReference<>(context);
        this.delayMillis = delayTimeout;
    }

    @Override
    protected void onPreExecute() {
        try {
            // Any failure while building or showing the dialog is only logged; the delay still
            // runs.
            Context context = contextRef.get();
            if (progressDialog == null) {
                progressDialog = new Dialog(context);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Clears the dim flag, so the screen behind is not darkened.
                progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                progressDialog.setContentView(R.layout.rsm_progress_dialog);
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // cancel(true) interrupts this sleep; the exception is logged and onCancelled runs
            // instead of onPostExecute.
            Thread.sleep(delayMillis);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void nulls) {
        try {
            // The dialog may be null if onPreExecute failed, hence the check.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    protected void onCancelled() {
        try {
            // Lets cancel end the wait early and still remove the dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        super.onCancelled();
    }
}
