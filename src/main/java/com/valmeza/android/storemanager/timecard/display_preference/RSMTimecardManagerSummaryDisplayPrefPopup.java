/*
 * Shows a small dialog where the user chooses whether a timecard list shows each employee's type
 * and profile image, and sends that choice back to the fragment that opened it. The caller passes
 * in a list of preference keys and a summary flag. onCreateView ticks the checkboxes from that
 * list. Apply or Reset then rewrites the same list and hands it to the target fragment's
 * onActivityResult before dismissing the dialog. A target fragment and request code must be set
 * before either button is pressed, because both handlers read them.
 */
package com.valmeza.android.storemanager.timecard.display_preference;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardPayRollReleaseFragment;
import com.valmeza.android.storemanager.timecard.RSMTimecardSummaryFragment;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RSMTimecardManagerSummaryDisplayPrefPopup extends BaseDialogFragment {

    private static final String logTag = "$" + RSMTimecardManagerSummaryDisplayPrefPopup.class.getSimpleName() + "$";

    @Bind (R.id.btn_Reset)
    Button btn_Reset;

    @Bind (R.id.btn_Apply)
    Button btn_Apply;

    @Bind (R.id.profileImageCheckBox)
    CheckBox profileImageCheckBox;

    @Bind (R.id.employeeTypeCheckBox)
    CheckBox employeeTypeCheckBox;

    /**
     * Holds the keys "EMP_TYPE" and "EMP_PROFILE_IMAGE". The two-argument constructor replaces it
     * with the caller's list object, so Apply and Reset change that same list in place.
     */
    List<String> displayPrefTypes = new ArrayList<>();

    private boolean isSummary;

    /**
     * When built through this form, isSummary is false and the list is empty. The popup then opens
     * with both boxes unticked, and Apply takes the payroll-release branch.
     */
    public RSMTimecardManagerSummaryDisplayPrefPopup() {
    }

    @SuppressLint ("ValidFragment") public RSMTimecardManagerSummaryDisplayPrefPopup(boolean isSummary, List<String> diplayPrefList) {
        this.isSummary = isSummary;
        this.displayPrefTypes = diplayPrefList;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timecard_summary_display_pref_popup, container, false);
        // The zoom wrapper is what gets returned, but binding uses the inner inflated view, which
        // holds the ids.
        View zoomView = wrapWithZoom(view);

        try {
            ButterKnife.bind(this, view);

            // Places the dialog window in the top-right corner, moved down by a vertical margin of
            // 0.05, which is 5% of the available height.
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.verticalMargin = 0.05f;
            getDialog().getWindow().setAttributes(layoutParams);

            if (displayPrefTypes.contains("EMP_TYPE")) {
                employeeTypeCheckBox.setChecked(true);
            }

            if (displayPrefTypes.contains("EMP_PROFILE_IMAGE")) {
                profileImageCheckBox.setChecked(true);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return zoomView;
    }

    @OnClick (R.id.btn_Apply)
    void onapplyClick() {

        try {

            // A key is added only when missing and removed only when present. For example, with
            // "EMP_TYPE" already listed and its box still ticked, Apply leaves the list unchanged.
            if (employeeTypeCheckBox.isChecked()) {
                if (!displayPrefTypes.contains("EMP_TYPE")) {
                    displayPrefTypes.add("EMP_TYPE");
                }
            } else {
                if (displayPrefTypes.contains("EMP_TYPE")) {
                    displayPrefTypes.remove("EMP_TYPE");
                }
            }

            if (profileImageCheckBox.isChecked()) {
                if (!displayPrefTypes.contains("EMP_PROFILE_IMAGE")) {
                    displayPrefTypes.add("EMP_PROFILE_IMAGE");
                }
            } else {
                if (displayPrefTypes.contains("EMP_PROFILE_IMAGE")) {
                    displayPrefTypes.remove("EMP_PROFILE_IMAGE");
                }
            }

            // Both branches put the same extras and result code. The flag changes only the
            // fragment class named in the Intent. The result is delivered by calling the target's
            // onActivityResult directly.
            if (isSummary) {
                Intent intent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
                intent.putExtra("diplayPrefTypeList", (Serializable) displayPrefTypes);
                intent.putExtra("isDispPrefApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            } else {
                Intent intent = new Intent(getActivity(), RSMTimecardPayRollReleaseFragment.class);
                intent.putExtra("diplayPrefTypeList", (Serializable) displayPrefTypes);
                intent.putExtra("isDispPrefApplied", true);
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                dismiss();
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick (R.id.btn_Reset)
    void onResetClick() {

        try {
            // Reset ignores the checkboxes, restores both keys and sets isDispPrefApplied to
            // false, whereas Apply sets it to true.
            Intent intent = new Intent(getActivity(), RSMTimecardSummaryFragment.class);
            displayPrefTypes.clear();
            displayPrefTypes.add("EMP_TYPE");
            displayPrefTypes.add("EMP_PROFILE_IMAGE");
            intent.putExtra("diplayPrefTypeList", (Serializable) displayPrefTypes);
            intent.putExtra("isDispPrefApplied", false);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            dismiss();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick (R.id.closeButton)
    void onCloseClick() {
        dismiss();
    }
}
