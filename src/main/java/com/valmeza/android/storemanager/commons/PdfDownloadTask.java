/*
 * Downloads a PDF in the background and offers to open it in a viewer. Run it with the file URL as
 * the first argument. onPreExecute shows a non-cancelable progress dialog. doInBackground fetches
 * the URL with the stored session cookie into a fixed file in the external cache and returns
 * "Success", or null on any failure. onPostExecute dismisses the dialog and either opens a viewer
 * chooser or shows the failure toast. Each download overwrites the same file.
 */
package com.valmeza.android.storemanager.commons;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfDownloadTask extends AsyncTask<String, String, String> {
    private static final String logTag = "$" + PdfDownloadTask.class.getSimpleName() + "$";
    private Context context;
    private ProgressDialog progressDialog = null;
    /**
     * Set on the background thread and read later in showResult on the main thread.
     */
    private String fileName;
    private String subtitle = "";
    private String message = "";

    @Override
    protected String doInBackground(String... vals) {
        return downloadPdf(vals);
    }

    @Override
    protected void onPostExecute(String s) {
        showResult(s);
    }

    public PdfDownloadTask(Context context, String subtitle, String message) {
        this.context = context;
        this.subtitle = subtitle;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.context);
        progressDialog.show();
        progressDialog.setMessage(context.getString(R.string.R_1000000000004));
        progressDialog.setCancelable(false);
    }

    protected String downloadPdf(String... params) {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Only the first argument is used.
            String fileUrl = params[0];
            URL urlObj = new URL(fileUrl);
            String cookie = TempDataStore.getInstance().getString("JSESSIONID");
			
			// Installs a new process-wide default CookieManager, replacing any default handler for
			// all connections in the app.
			CookieHandler.setDefault(new CookieManager());
            HttpURLConnection httpUrlConnection = (HttpURLConnection) urlObj.openConnection();
            // Sends only the part before the first ';', so "JSESSIONID=abc; Path=/" becomes
            // "JSESSIONID=abc". A stored value with no ';', or a missing one, throws; the catch
            // below turns that into a null result.
            httpUrlConnection.addRequestProperty("Cookie", cookie.substring(0, cookie.indexOf(";")));
            httpUrlConnection.addRequestProperty("Referer", fileUrl);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.connect();

            input = new BufferedInputStream(httpUrlConnection.getInputStream());
            fileName = "StoreManagerPrintFile.pdf";
			// mkdir creates only the last directory level, inside the app's external cache.
			File dirForFiles = new File(context.getApplicationContext().getExternalCacheDir() + "/StoreManager");
			if(!dirForFiles.exists()) {
				dirForFiles.mkdir();
			}
            output = new FileOutputStream(context.getApplicationContext().getExternalCacheDir() + "/StoreManager/" + fileName);

            // Copies the response in 1 KB chunks until read returns -1.
            byte[] data = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            return "Success";
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                AppLogger.error(logTag, e);
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                AppLogger.error(logTag, e);
            }
        }
        return null;
    }

    protected void showResult(String result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Case-insensitive match; a null result takes the failure branch.
        if ("Success".equalsIgnoreCase(result)) {
            Toast.makeText(context,
                    "File downloaded Successfully", Toast.LENGTH_SHORT).show();
			File file = new File(context.getApplicationContext().getExternalCacheDir() + "/StoreManager/" + fileName);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M)
			{
				Uri fileUri = FileProvider.getUriForFile(context, "com.reflexisinc.reflexissm41", file);
				intent.setDataAndType(fileUri, "application/pdf");
			}
			else {
				intent.setDataAndType(Uri.fromFile(file), "application/pdf");
			}
            // NO_HISTORY keeps the viewer out of the back stack. GRANT_READ_URI_PERMISSION lets
            // the chosen app read the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent newIntent = Intent.createChooser(intent, "Open File");
            try {
                // Without any app that handles PDFs, the error is only logged.
                context.startActivity(newIntent);
            } catch (ActivityNotFoundException e) {
                AppLogger.error(logTag, e);
            }

        } else {
			Toast.makeText(context, context.getString(R.string.R_1000000000148),
				Toast.LENGTH_SHORT).show();
        }
    }
}
