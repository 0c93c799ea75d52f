/*
 * Dialog fragment that asks for a filter name, prefilled with the name it is given. The binder
 * above fills the three view fields and routes the button taps to onBtnCancelClicked and
 * onBtnSaveClicked. Cancel always closes the dialog, and Save closes it only when the box holds
 * non-blank text. On blank text, Save builds an alert with a single button that closes the alert.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

@SuppressLint("ValidFragment")
public class RSMSaveFilterFragment extends BaseDialogFragment {
    private static final String logTag = "$" + RSMSaveFilterFragment.class.getSimpleName() + "$";

    @Bind(R.id.saveET)
    EditText saveET;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.btn_save)
    TextView btnSave;

    private String saveName;

    /**
     * The initial name comes in through this constructor and is kept only in saveName until
     * onCreateView copies it into the text box.
     */
    @SuppressLint("ValidFragment")
    public RSMSaveFilterFragment(String saveName){
        this.saveName = saveName;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is bound as inflated, but the zoom wrapper around it is what gets returned
        // and shown.
        View view = inflater.inflate(R.layout.rsm_save_filter_phone_fragment, container, false);
        View wrappedView = wrapWithZoom(view);
        ButterKnife.bind(this, view);

        saveET.setText(saveName);

        configureDialog();

        return wrappedView;
    }

    private void configureDialog() {
        try {
            // getDialog() is null when the fragment is not hosted as a dialog, so the
            // NullPointerException is caught and logged and the view is still returned.
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getDialog().setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the binder's unbind so that no references are held after
        // the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved,
        // unlike dismiss.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        // isNullOrBlank rejects whitespace-only text too, so "   " leads to the alert and the
        // dialog stays open.
        if(!CommonUtils.isNullOrBlank(saveET.getText().toString()))
            dismissAllowingStateLoss();
        else
            showDialog(context.getString(R.string.R_1000000000114), getString(R.string.R_1000000001041));
    }

    /**
     * Builds an AlertDialogHelper with the given title and message and one positive button, whose
     * listener dismisses that same helper.
     */
    public void showDialog(String title, String message){
        final AlertDialogHelper dialog = new AlertDialogHelper(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
            @Override
            public void onButtonClick(int which) {
                dialog.dismiss();
            }
        });
    }
}
