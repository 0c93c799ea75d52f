/*
 * Decides how to open a link or attachment. Names or URLs ending in one of a fixed list of file
 * extensions are downloaded into the app's attachments directory by a DownloadTask, and anything
 * else is shown as a web page. openUrl and openDownload start WebViewActivity for non-files, while
 * loadUrlInView loads into a caller's WebView and returns whether it started a download instead.
 * openAttachment always downloads, building a server URL whose query depends on the file source.
 * Local file names pass through localFileName, which keeps only the last path segment.
 */
package com.valmeza.android.storepulse.project.links;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.valmeza.android.components.activities.WebViewActivity;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.DownloadTask;

import java.io.File;

public class AttachmentOpener {

    /**
     * Used to resolve the attachments directory and to start activities.
     */
    private Context context;
    public AttachmentOpener(Context context){
        this.context = context;
    }

    public void openUrl(String linkUrl){

        if (isDownloadableFile(linkUrl)) {
            // The local name is the text after the URL's last slash, e.g. a URL ending in
            // /files/report.pdf saves as report.pdf.
            final String fileName = localFileName(linkUrl.substring(linkUrl.lastIndexOf("/") + 1, linkUrl.length()));
            File dir = new File(AppUtils.getAttachmentsDir(context));
            DownloadTask downloadTask = new DownloadTask(context, linkUrl, dir.getAbsolutePath(), fileName);
            // Runs on AsyncTask's shared thread pool, so several downloads can run at the same
            // time.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Web_URL", linkUrl);
            context.startActivity(intent);
        }

    }

    /**
     * Returns true when the link went to a download, so the caller should stop the WebView from
     * navigating; otherwise the given WebView loads the link and false is returned.
     */
    public boolean loadUrlInView(WebView webView, String linkUrl){

        if (isDownloadableFile(linkUrl))
        {
            final String fileName = localFileName(linkUrl.substring(linkUrl.lastIndexOf("/") + 1, linkUrl.length()));
            File dir = new File(AppUtils.getAttachmentsDir(context));
            DownloadTask downloadTask = new DownloadTask(context, linkUrl, dir.getAbsolutePath(), fileName);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            return true;
        }
        else
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Web_URL", linkUrl);

            // Non-file links load in place in the supplied WebView.
            webView.loadUrl(linkUrl);
        }

        return false;
    }

    /**
     * The extension test uses the given file name, not the URL, so a URL with no extension still
     * downloads when the name has one.
     */
    public void openDownload(String fileName, String url){

        if (isDownloadableFile(fileName))
        {
            File dir = new File(AppUtils.getAttachmentsDir(context));
            DownloadTask downloadTask = new DownloadTask(context, url, dir.getAbsolutePath(), localFileName(fileName));
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("Web_URL", url);
            context.startActivity(intent);
        }
    }

    /**
     * Builds an openAttachment.jsp URL from the server URL, domain id, source, the encoded id as
     * fileKey and the auth token. COMMENT sources also send the fileKey argument as fileName and
     * the encoded display name, FORM-COMMENT sends neither, and any other source sends the encoded
     * display name as fileName. The result is downloaded whatever its extension.
     */
    public static void openAttachment(Context context, String fileKey, String displayName, String fileSource, String id) {
        String url;
        // Source names compare ignoring case; a null source takes the last branch.
        if ("COMMENT".equalsIgnoreCase(fileSource)) {
            url = String
                    .format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s&displayName=%7$s",
                            AppUtils.getServerUrl(context), AppUtils.getDomainId(context), fileSource, AppUtils.urlEncode(id),
                            AppUtils.getAuthToken(context), fileKey, AppUtils.urlEncode(displayName));
        } else if ("FORM-COMMENT".equalsIgnoreCase(fileSource)) {
            url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s",
                    AppUtils.getServerUrl(context), AppUtils.getDomainId(context), fileSource, AppUtils.urlEncode(id),
                    AppUtils.getAuthToken(context));
        } else {
            url = String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s",
                    AppUtils.getServerUrl(context), AppUtils.getDomainId(context), fileSource, AppUtils.urlEncode(id),
                    AppUtils.getAuthToken(context), AppUtils.urlEncode(displayName));
        }

        // Log only the part before the auth token
        AppLogger.debug("$$ Attachment Url $$ ", url.substring(0, url.indexOf("&authToken=")));
        File dir = new File(AppUtils.getAttachmentsDir(context));

        // Uses execute() rather than the thread pool, so it runs on AsyncTask's default executor;
        // the saved name comes from the display name, not the URL.
        new DownloadTask(context, url, dir.getAbsolutePath(), localFileName(displayName)).execute();
    }

    /**
     * Keeps the text after the last forward slash or backslash, e.g. a/b\c.pdf gives c.pdf; a bare
     * . or .. becomes _ or __ so the name cannot mean the directory or its parent; null passes
     * through.
     */
    private static String localFileName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    public boolean isDownloadableFile(String fileName)
    {
        // Lower-cases first so REPORT.PDF matches; only the name's ending is tested, and the name
        // must not be null.
        String name = fileName.toLowerCase();
        if (name.endsWith(".apk"))
            return true;
        else if (name.endsWith(".pdf"))
            return true;
        else if (name.endsWith(".doc"))
            return true;
        else if (name.endsWith(".docx"))
            return true;
        else if (name.endsWith(".ppt"))
            return true;
        else if (name.endsWith(".pptx"))
            return true;
        else if (name.endsWith(".xls"))
            return true;
        else if (name.endsWith(".xlsx"))
            return true;
        else if (name.endsWith(".csv"))
            return true;
        else if (name.endsWith(".mp3"))
            return true;
        else if (name.endsWith(".mp4"))
            return true;
        else if (name.endsWith(".txt"))
            return true;
        else if (name.endsWith(".au"))
            return true;
        else if (name.endsWith(".avi"))
            return true;
        else if (name.endsWith(".mpeg"))
            return true;
        else if (name.endsWith(".tif"))
            return true;
        else if (name.endsWith(".zip"))
            return true;
        else if (name.endsWith(".rar"))
            return true;
        else if (name.endsWith(".wav"))
            return true;
        else if (name.endsWith(".xslt"))
            return true;
        else if (name.endsWith(".qt"))
            return true;
        else if (name.endsWith(".midi"))
            return true;
        else if (name.endsWith(".jpg"))
            return true;
        else if (name.endsWith(".png"))
            return true;
        else if (name.endsWith(".jpeg"))
            return true;
        else if (name.endsWith(".bmp"))
            return true;
        else
            return false;
    }
}
