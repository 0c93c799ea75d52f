/*
 * Shows a small menu dialog near the top-left of the screen with five rows, each opening a
 * different work-pattern screen. onCreateView inflates the layout, binds views with ButterKnife,
 * positions the window, then reads an authorization map from TempDataStore and shows or hides
 * three of the rows by their "Y" flags. Each row's click handler replaces the content of
 * R.id.containerView in the host activity with a new fragment tagged "dialog" and dismisses the
 * menu. Bound views are released in onDestroyView.
 */
package com.valmeza.android.storemanager.workpattern;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.workpattern.associate_template.RSMAssociateTemplateFragment;
import com.valmeza.android.storemanager.workpattern.criteria_template.RSMCriteriaTemplateFragment;
import com.valmeza.android.storemanager.workpattern.shift_template.RSMShiftTemplateFragment;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.RSMStoreFixedShiftsFragment;
import com.valmeza.android.storemanager.workpattern.template_calendar.RSMTemplateCalendarFragment;
import com.reflexisinc.reflexissm41.R;

import java.util.Map;

public class RSMFunctionDropDown extends BaseDialogFragment {

    private static final String TAG = "$" + RSMFunctionDropDown.class.getSimpleName() + "$";
    @Bind(R.id.tv_associate_template)
    TextView tvAssociateTemplate;
    @Bind(R.id.tv_template_calendar)
    TextView tvTemplateCalendar;
    @Bind(R.id.ll_template_calendar)
    LinearLayout llTemplateCalendar;
    @Bind(R.id.tv_shift_template)
    TextView tvShiftTemplate;
    @Bind(R.id.ll_shift_template)
    LinearLayout ll_shift_template;
    @Bind(R.id.tv_store_fixed_sifts)
    TextView tvStoreFixedSifts;
    @Bind(R.id.tv_criteria_template)
    TextView tvCriteriaTemplate;
    @Bind(R.id.ll_criteria_template)
    LinearLayout llCriteriaTemplate;
    @Bind(R.id.ll_associate_template)
    LinearLayout ll_associate_template;
    @Bind(R.id.ll_store_fixed_shifts)
    LinearLayout ll_store_fixed_shifts;
    /**
     * contentView is what onCreateView returns, the result of wrapWithZoom; inflatedView is the
     * raw layout that ButterKnife searches for IDs.
     */
    View contentView;
    private View inflatedView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            inflatedView = inflater.inflate(R.layout.template_drop_down, container, false);
            contentView = wrapWithZoom(inflatedView);
            // Binding uses inflatedView rather than the wrapper, so the ID lookups search the
            // inflated layout directly.
            ButterKnife.bind(this, inflatedView);
            // The window's current attributes are edited in place and written back with
            // setAttributes for the gravity and margin to take effect.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // verticalMargin is a fraction of the container height, so 0.08 places the dialog 8%
            // of the screen height below the top edge.
            params.verticalMargin = 0.08f;
            getDialog().getWindow().setAttributes(params);
            // If this read yields null, the first get below throws; the catch logs it and all rows
            // keep the visibility set in the layout.
            Map<String, String> autorizationFunctionMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // "Y".equals(...) tolerates a missing key: null or any value other than exactly "Y",
            // such as "y" or "N", hides the row.
            if ("Y".equals(autorizationFunctionMap.get(getString(R.string.READ_EMPLOYEE_TEMPLATE)))) {
                ll_associate_template.setVisibility(View.VISIBLE);
            } else {
                ll_associate_template.setVisibility(View.GONE);
            }
            if ("Y".equals(autorizationFunctionMap.get(getString(R.string.READ_GENERIC_TEMPLATE)))) {
                ll_store_fixed_shifts.setVisibility(View.VISIBLE);
            } else {
                ll_store_fixed_shifts.setVisibility(View.GONE);
            }
            // The shift template row needs two flags; with ALLOW_SHIFT_TEMPLATE set to "Y" but
            // READ_SHIFT_TEMPLATE missing, the && fails and the row is hidden.
            if ("Y".equals(autorizationFunctionMap.get(getString(R.string.ALLOW_SHIFT_TEMPLATE))) && "Y".equals(autorizationFunctionMap.get(getString(R.string.READ_SHIFT_TEMPLATE)))) {
                ll_shift_template.setVisibility(View.VISIBLE);
            } else {
                ll_shift_template.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        // Returned even after a caught exception; it may be null if inflation or wrapping threw
        // before it was assigned.
        return contentView;
    }


    /**
     * Invoked through the binder's click listener, so this method needs package access rather than
     * private.
     */
    @OnClick(R.id.ll_associate_template)
    void onAssociateTemplateClick() {
        try {
            RSMAssociateTemplateFragment dialogFragment = new RSMAssociateTemplateFragment();
            // getActivity() is null once the dialog is detached; the resulting exception is caught
            // and logged and nothing is replaced.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replaces whatever fragment sits in containerView; all five handlers use the tag
            // "dialog", so a tag lookup finds the screen opened last.
            fragmentTransaction.replace(R.id.containerView, dialogFragment, "dialog");
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, though the change is lost if the activity is then recreated.
            fragmentTransaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * onCreateView never changes this row's visibility, so it follows the layout's own setting.
     */
    @OnClick(R.id.ll_template_calendar)
    void onTemplateCalendarClick() {
        try {
            RSMTemplateCalendarFragment dialogFragment = new RSMTemplateCalendarFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerView, dialogFragment, "dialog");
            fragmentTransaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    /**
     * onCreateView hides this row unless the READ_GENERIC_TEMPLATE flag is "Y".
     */
    @OnClick(R.id.ll_store_fixed_shifts)
    void onStoreFixedShiftsClick() {
        try {
            RSMStoreFixedShiftsFragment dialogFragment = new RSMStoreFixedShiftsFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerView, dialogFragment, "dialog");
            fragmentTransaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * onCreateView shows this row only when both ALLOW_SHIFT_TEMPLATE and READ_SHIFT_TEMPLATE are
     * "Y".
     */
    @OnClick(R.id.ll_shift_template)
    void onShiftTemplateClick() {
        try {
            RSMShiftTemplateFragment dialogFragment = new RSMShiftTemplateFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerView, dialogFragment, "dialog");
            fragmentTransaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Like the template calendar row, this one has no authorization check in onCreateView.
     */
    @OnClick(R.id.ll_criteria_template)
    void onCriteriaTemplateClick() {
        try {
            RSMCriteriaTemplateFragment dialogFragment = new RSMCriteriaTemplateFragment();
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.containerView, dialogFragment, "dialog");
            fragmentTransaction.commitAllowingStateLoss();
            dismiss();
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    /**
     * super.onDestroyView runs first, then unbind nulls the bound view fields so the fragment
     * keeps no views after its view is destroyed; a failure is logged rather than thrown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            ButterKnife.unbind(this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}
