/*
 * Shows a dialog in which the user picks a reason code for a shift's source, its target, or both,
 * and hands the chosen titles back through ReasonSelectionListener. The source and target names
 * passed in decide which picker rows onCreateView shows and which picks onBtnSaveClicked requires.
 * Tapping a reason field opens an RSMDropDownPopUp over the shared reasonCodes list, and its
 * callback stores the picked index; save turns those indexes back into titles. A missing pick
 * raises an alert and keeps the dialog open, while close and cancel dismiss it without calling the
 * listener.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.tablet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

/**
 * Dialog for picking reason codes for the source and/or target of a shift change.
 */

public class RSMPredictabilityFragment extends BaseDialogFragment {


    private List<ParcelableEntry> reasonCodes;
    @Bind(R.id.closeButton)
    ImageButton closeButton;
    @Bind(R.id.etReasonCodeSource)
    EditText etReasonCodeSource;
    @Bind(R.id.etReasonCodeTarget)
    EditText etReasonCodeTarget;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_save)
    Button btnSave;
    private ReasonSelectionListener listener;
    @Bind(R.id.llSource)
    LinearLayout llSource;
    @Bind(R.id.llTarget)
    LinearLayout llTarget;
    @Bind(R.id.tvSourceName)
    TextView tvSourceName;
    @Bind(R.id.tvTargetName)
    TextView tvTargetName;
    /**
     * -1 marks that no source reason has been picked; any other value is used as an index into
     * reasonCodes.
     */
    private int selectedSourceIndex = -1;
    private String sourceName;

    private String targetName;
    private int selectedTargetIndex= -1;


    /**
     * Only this constructor supplies the codes, listener and names; the no-argument constructor
     * leaves all four null.
     */
    @SuppressLint("ValidFragment")
    public RSMPredictabilityFragment(List<ParcelableEntry> reasonCodes, ReasonSelectionListener listener, String sourceName, String targetName) {
        this.listener = listener;
        this.reasonCodes = reasonCodes;
        this.sourceName = sourceName;
        this.targetName = targetName;

    }

    public RSMPredictabilityFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.predictabity_fragment, container, false);
        View view = wrapWithZoom(rootView);
        // Views are bound against rootView, the inflated layout, while the zoom wrapper is what
        // gets returned as the dialog content.
        ButterKnife.bind(this, rootView);

        if(CommonUtils.isNullOrBlank(sourceName)){
            llSource.setVisibility(View.GONE);
        }else {
            llSource.setVisibility(View.VISIBLE);
            tvSourceName.setVisibility(View.VISIBLE);
            tvSourceName.setText(sourceName);
        }

        if(CommonUtils.isNullOrBlank(targetName)){
            llTarget.setVisibility(View.GONE);
        }else {
            llTarget.setVisibility(View.VISIBLE);
            tvTargetName.setText(targetName);

        }

        // When neither name is given, the source row is still shown but its label is hidden,
        // leaving a single unlabelled picker. Its pick is saved as the source reason.
        if(CommonUtils.isNullOrBlank(sourceName) && CommonUtils.isNullOrBlank(targetName)){
            llTarget.setVisibility(View.GONE);
            llSource.setVisibility(View.VISIBLE);
            tvSourceName.setVisibility(View.GONE);

        }


        // Runs before the view is returned so that the no-title request reaches the dialog window
        // before its content is set.
        configureDialog();
        return view;
    }



    private void configureDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.closeButton)
    public void onCloseButtonClicked() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.etReasonCodeSource)
    public void onEtReasonCodeClicked() {
        // Only the position chosen in the popup is kept; the title is looked up again from
        // reasonCodes when saving.
        new RSMDropDownPopUp(context, etReasonCodeSource, "", reasonCodes, new RSMDropDownPopUp.ReasonSelectedListener() {
            @Override
            public void onReasonSelected(int index, String reason) {
                selectedSourceIndex = index;
            }
        });

    }

    @OnClick(R.id.etReasonCodeTarget)
    public void onTargetReasonClicked() {
        new RSMDropDownPopUp(context, etReasonCodeTarget, "", reasonCodes, new RSMDropDownPopUp.ReasonSelectedListener() {
            @Override
            public void onReasonSelected(int index, String reason) {
                selectedTargetIndex = index;
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {

        // The branches repeat the name checks from onCreateView. With both names present, both
        // picks are required. With only a target name, the third branch applies. With only a
        // source name, or with neither, the second branch sends the source title and an empty
        // target.
        if(!CommonUtils.isNullOrBlank(sourceName) &&  !CommonUtils.isNullOrBlank(targetName)){
            if (selectedSourceIndex == -1 || selectedTargetIndex == -1) {
                // show error message, Please select reason code
                showAlert(context.getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
                return;
            }else {
                // Example: with source pick 2 and target pick 0, the listener receives the titles
                // at those positions in reasonCodes, and then the dialog closes.
                listener.onReasonsSelected(reasonCodes.get(selectedSourceIndex).getTitle(), reasonCodes.get(selectedTargetIndex).getTitle());
                dismissAllowingStateLoss();
                return;

            }
        }else if(!CommonUtils.isNullOrBlank(sourceName) || CommonUtils.isNullOrBlank(targetName)){
            if (selectedSourceIndex == -1) {
                // show error message, Please select reason code
                showAlert(context.getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
                return;
            }else {
                listener.onReasonsSelected(reasonCodes.get(selectedSourceIndex).getTitle(), "");
                dismissAllowingStateLoss();
                return;

            }
        }else if( !CommonUtils.isNullOrBlank(targetName)){
            if (selectedTargetIndex == -1 ) {
                // show error message, Please select reason code
                showAlert(context.getString(R.string.R_1000000000114), getString(R.string.R_1000000000756));
                return;
            }else {
                listener.onReasonsSelected("",reasonCodes.get(selectedTargetIndex).getTitle());
                dismissAllowingStateLoss();
                return;

            }
        }



    }
    public void showAlert(String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The OK handler is empty, but AlertDialog dismisses itself on a button click, so tapping
        // OK closes only the alert and the reason dialog stays open.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();

    }

    public interface ReasonSelectionListener {
        public void onReasonsSelected(String sourceReason, String targetReason);
    }


}
