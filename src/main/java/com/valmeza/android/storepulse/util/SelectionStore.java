package com.valmeza.android.storepulse.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Keeps what the document screens act on across screens; downloads the selected documents of a
 * folder as one zip file into the attachments folder and opens it.
 */
public class SelectionStore {

    private static SelectionStore instance;

    private SelectionStore() {
    }

    public static synchronized SelectionStore getInstance() {
        if (instance == null) {
            instance = new SelectionStore();
        }
        return instance;
    }

    /**
     * @param name the file name without extension; ".zip" is added when missing
     */
    public void downloadFile(Context context, String url, String name) {
        String fileName = AppUtils.isEmptyOrNull(name) ? "documents" : name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (!fileName.toLowerCase().endsWith(".zip")) {
            fileName = fileName + ".zip";
        }
        DownloadTask task = new DownloadTask(context, url, AppUtils.getAttachmentsDir(context), fileName);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
