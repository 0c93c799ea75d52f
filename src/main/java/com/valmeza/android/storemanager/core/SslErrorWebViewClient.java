/*
 * WebViewClient that answers any SSL error by cancelling the load and showing a dialog whose only
 * button ends the process with System.exit(0). The dialog is built from the WebView's context, so
 * that context must be able to show an AppCompat AlertDialog.
 */
package com.valmeza.android.storemanager.core;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AlertDialog;

import com.reflexisinc.reflexissm41.R;

public class SslErrorWebViewClient extends WebViewClient {
    @Override
    @CallSuper
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        AlertDialog.Builder builder = new AlertDialog.Builder((view.getContext()));
        String message = view.getContext().getString(R.string.R_1000000003438);
        builder.setTitle(view.getContext().getString(R.string.R_1000000003437));
        builder.setMessage(message);
        builder.setPositiveButton(view.getContext().getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        builder.show();
        // cancel tells the WebView not to continue over the failed connection; the dialog stays up
        // until its button ends the process.
        handler.cancel();
    }

}
