/*
 * Base DialogFragment that builds a frameless, undimmed dialog which closes on an outside touch,
 * retains the fragment, and records the attached activity and context. It has its own lazily
 * created ProgressDialog through showProgress and hideProgress. showLoader and hideLoader forward
 * to the host only when that host is an RSMSuperActivity, and do nothing otherwise.
 */
package com.valmeza.android.storemanager.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valmeza.android.storemanager.commons.ContentView;
import com.reflexisinc.reflexissm41.R;

/**
 * Base Dialog Fragment class in RSM.<br>
 *
 *
 */


public class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity activity;
    protected FragmentActivity fragmentActivity;
    private ProgressDialog progressDialog;
    protected Context context;
    ContentView zoomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set here and cleared in onDestroy, so it is non-null only between those two
        // calls.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before any content is added to the dialog, which is why it
        // comes right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);

        int style = DialogFragment.STYLE_NO_FRAME;
        setStyle(style, android.R.style.Theme);
        // Retaining the instance across configuration changes is what the getRetainInstance check
        // in onDestroy relies on.
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Clears the dismiss message of a retained dialog
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        activity = null;
        super.onDestroy();
    }

    public View wrapWithZoom(View view) {
        zoomLayout = new ContentView(getActivity());
        zoomLayout.addView(view);
        return zoomLayout;
    }

    public void showProgress(Context context) {
        // The ProgressDialog is built on first use with the context passed in and then reused;
        // hideProgress drops it, so the next call builds a new one with the context passed at that
        // time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.R_1000000000003));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    public void hideProgress() {
        // Only a showing dialog is dismissed and released; one that exists but is hidden is kept
        // for the next showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // fragmentActivity stays null when the context being attached is not a FragmentActivity.
        if (context instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) context;
        }
    }

    public void showLoader(){
        if(context != null){
            if(context instanceof RSMSuperActivity){
                ((RSMSuperActivity)context).showLoader();
            }
        }
    }

    public void hideLoader(String message){
        if(context != null){
            // The message parameter is ignored; the host always receives an empty string.
            if(context instanceof RSMSuperActivity){
                ((RSMSuperActivity)context).hideLoader("");
            }
        }
    }
}
