/*
 * Zips every regular file under a folder into one archive on a background thread, naming entries
 * by their path relative to that folder. zipDirectory shows a non-cancelable dialog, runs zipFiles
 * on the thread pool, then dismisses the dialog and calls the listener. zipFiles first fills the
 * shared filePaths list through the recursive collectFiles, then streams each file into its own
 * entry. The listener is called whatever the outcome, because the Boolean result is not passed on.
 */
package com.valmeza.android.storepulse.project.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;

import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Class will zip multiple files
 *
 */
public final class ZipFilesUtils {
    /**
     * Created by showProgress and reset to null by dismissProgress once it is dismissed.
     */
    private Dialog progressDialog;
    /**
     * Filled by collectFiles and cleared at the start of each zipFiles call.
     */
    ArrayList<String> filePaths = new ArrayList<>();

    OnZipCompleteListener completeListener;

    public ZipFilesUtils(OnZipCompleteListener listener) {
        this.completeListener = listener;
    }

    @SuppressLint("StaticFieldLeak")
    public void zipDirectory(final String sourceFolder, final String zipFile, final Context context) {
        // The pre- and post-execute steps run on the UI thread, so the dialog is only touched
        // there; zipping runs on the worker.
        AsyncTask<String, Void, Boolean> zipTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress(context);
            }

            @Override
            protected Boolean doInBackground(String... strings) {
                return zipInBackground(strings);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onZipFinished(result);
            }

            protected Boolean zipInBackground(String... ss) {
                // ss[0] is the source folder and ss[1] the zip path, in the order passed to
                // executeOnExecutor.
                return zipFiles(new File(ss[0]), ss[1]);
            }

            protected void onZipFinished(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                dismissProgress();
                completeListener.onZipComplete();
            }
        };
        // The thread pool lets this task run alongside other AsyncTasks rather than waiting on the
        // serial executor.
        zipTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sourceFolder, zipFile);
    }

    public boolean zipFiles(File sourceDir, String zipFilePath) {
        boolean zipStatus = true;
        try {
            // Cleared first so paths collected by an earlier call on this instance are not zipped
            // again.
            filePaths.clear();
            collectFiles(sourceDir);
            FileOutputStream outputStream = new FileOutputStream(zipFilePath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);

            for (String filePath : filePaths) {
                System.out.println("Zipping " + filePath);
                zipOutputStream.putNextEntry(
                        new ZipEntry(filePath.substring(sourceDir.getAbsolutePath().length() + 1, filePath.length())));
                FileInputStream inputStream = new FileInputStream(filePath);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
                inputStream.close();
            }
            zipOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Log.e("ZipFilesUtils", "zipDirectory: ", e);
            zipStatus = false;
        }
        // False only after a caught IOException; an empty folder still gives true and an archive
        // with no entries.
        return zipStatus;
    }

    private void collectFiles(File dir) throws IOException {
        File[] files = dir.listFiles();
        // Depth-first: files are added in listFiles order, and any entry that is not a file is
        // descended into.
        for (File file : files) {
            if (file.isFile()) {
                filePaths.add(file.getAbsolutePath());
            } else {
                collectFiles(file);
            }
        }
    }

    public void showProgress(Context context) {
        try {
            progressDialog = new Dialog(context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.zip_progress_dialog);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception e) {
            Log.e("ZipFilesUtils", "zipDirectory: ", e);
        }
    }

    /**
     * Does nothing when no dialog was created or it is not showing.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            Log.e("ZipFilesUtils", "zipDirectory: ", e);
        }
    }

    public interface OnZipCompleteListener {
        void onZipComplete();
    }
}
