package com.valmeza.android.account.managers.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmeza.android.account.AccountResources;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.network.ZNUrlSession;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will show alert dialog for Auth Request and SSL error.
 * * In case of http Auth it will return back username and password on click proceed button.
 * * For SSL error it will add certificate to pinner for future request of current ssl host
 *   when certificates are configured, otherwise it shows an error dialog.
 */
public class LoginWebviewErrorHandler {

    /**
     * This method will show dialog for http authentication.
     * you need to implement HttpAuthHandlerCallBack Interface
     * to get userId and password on proceed or cancel action.
     *
     * @param context  context used to build the dialog.
     * @param callBack this will return back userId and password if you proceed
     *                 and cancel if you clicked on cancel button.
     */

    public void handelHttpAuthRequest(final Context context, final HttpAuthHandlerCallBack callBack) {
        final AlertDialog.Builder httpAlert = new AlertDialog.Builder(context);
        httpAlert.setCancelable(false);
        LinearLayout alertLayout = new LinearLayout(context);
        alertLayout.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(context);
        heading.setText(context.getString(AccountResources.StringResources.CORP_LOGIN));
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        alertLayout.addView(heading);
        final EditText userId = new EditText(context);
        userId.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        userId.setHint(context.getString(AccountResources.StringResources.TITLE_USERID));
        userId.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        alertLayout.addView(userId);
        final EditText password = new EditText(context);
        password.setHint(context.getString(AccountResources.StringResources.TITLE_PASSWORD));
        password.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_PASSWORD);
        alertLayout.addView(password);
        httpAlert.setPositiveButton(context.getString(AccountResources.StringResources.PROCEED), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String uid = userId.getText().toString();
                String pass = password.getText().toString();
                dialog.cancel();

                callBack.onPositiveAction(uid, pass);
            }
        });

        httpAlert.setNegativeButton(context.getString(AccountResources.StringResources.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                callBack.onNegativeAction();
            }
        });
        httpAlert.setView(alertLayout);
        httpAlert.show();

    }

    /**
     * This method will create ssl pinning for the url for
     * which user got an ssl error when certificates are configured,
     * otherwise it shows an error dialog.
     * you need to implement SSLHandlerCallBack Interface
     * to get call action.
     *
     * @param context  context used to build the dialog.
     * @param e        the actual error
     * @param callBack this will return back if, according to
     *                 action onPositiveAction() or onNegativeAction() will get called
     */

    public void handelSslError(final Context context, SslError e, final SSLHandlerCallBack callBack) {
        try {
            Certificate cert = getX509Certificate(e.getCertificate());
            if (cert != null && !ZNUrlSession.getCertificateList(context).isEmpty()) {
                List<Certificate> certificates = new ArrayList<>(0);
                certificates.add(cert);

                URI uri = new URI(e.getUrl());
                ZNUrlSession.getCertificatePinnner(context).check(uri.getHost(), certificates);
                callBack.onPositiveAction();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(AccountResources.StringResources.ERROR));

                builder.setMessage(context.getString(AccountResources.StringResources.SSL_CERTIFICATE_ERROR));
                LibLogger.INSTANCE.e("WebviewErrorHandler", "Ssl Error for Certificate :" + e.toString());
                builder.setPositiveButton(context.getString(AccountResources.StringResources.PROCEED), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        callBack.onNegativeAction();
                    }
                });
                builder.setNegativeButton(context.getString(AccountResources.StringResources.CANCEL), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callBack.onNegativeAction();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception exception) {
            callBack.onNegativeAction();
            exception.printStackTrace();
        }

    }

    private Certificate getX509Certificate(SslCertificate sslCert) {
        Bundle bundle = SslCertificate.saveState(sslCert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return null;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                InputStream inputStream = new ByteArrayInputStream(bytes);
                return certFactory.generateCertificate(inputStream);
            } catch (CertificateException certificateException) {
                return null;
            }
        }
    }

    public void showAlert(final Context context, String title, String message, final SSLHandlerCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        else
            builder.setTitle(context.getString(AccountResources.StringResources.ERROR));
        builder.setMessage(message);

        builder.setPositiveButton(context.getString(AccountResources.StringResources.PROCEED), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                callBack.onPositiveAction();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * This interface is for to get result of showing the
     * dialog for Auth request.
     */

    public interface HttpAuthHandlerCallBack {
        void onPositiveAction(String userId, String password);

        void onNegativeAction();
    }

    /**
     * This interface is for to get result of showing the dialog
     * for SSL error type.
     * if user will click on proceed {@link #onPositiveAction()} will get called
     * if user will click on cancel {@link #onNegativeAction()} will get called
     */
    public interface SSLHandlerCallBack {
        void onPositiveAction();

        void onNegativeAction();
    }

}
