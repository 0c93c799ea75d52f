/*
 * Shows a small dialog, pinned near the top end of the screen, that lists print options in a
 * vertical RecyclerView. The adapter reports taps to onOptionSelected. An option needing more
 * input opens RSMPrintDataInputFragment with the same context and option; any other option has its
 * PDF URL built and its download started at once. The list and context arrive only through the
 * two-argument constructor, and both paths dismiss this dialog afterwards.
 */
package com.valmeza.android.storemanager.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMPrintOptionAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMPrintOptionsData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.List;

public class RSMPrintOptionFragment extends BaseDialogFragment implements RSMPrintOptionAdapter.PrintOptionSelectionListener {

    private static final String logTag = "$" + RSMPrintOptionFragment.class.getSimpleName() + "$";
    @Bind(R.id.print_option_recycler)
    RecyclerView printOptionRecycler;
    private List<RSMPrintOptionsData> printOptions;
    private Context context;

    /**
     * Values are kept in fields, not arguments, so an instance made by the framework through the
     * no-argument constructor has both null and closes itself in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public RSMPrintOptionFragment(Context context, List<RSMPrintOptionsData> printOptions) {
        this.context = context;
        this.printOptions = printOptions;
    }

    public RSMPrintOptionFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.print_option_list, container, false);
        // The zoom-wrapped view is returned, while binding uses the inner layout, which holds the
        // ids.
        View RootView = wrapWithZoom(layout);
        if (printOptions == null || context == null) {
            // Recreated by the system without its options or context; there is nothing to list.
            dismissAllowingStateLoss();
            return RootView;
        }
        try {
            ButterKnife.bind(this, layout);
            configureDialogWindow();

            // Passing this as the listener routes item taps to onOptionSelected.
            printOptionRecycler.setAdapter(new RSMPrintOptionAdapter(printOptions, this));

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            printOptionRecycler.setLayoutManager(layoutManager);
            // Draws dividers between rows of the vertical list, using the stored context.
            printOptionRecycler.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return RootView;
    }

    private void configureDialogWindow() {
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        // With TOP|END gravity, x moves the window 110 pixels in from the end edge and y moves it
        // 50 pixels down from the top.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = 110;
        params.y = 50;
        this.getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onOptionSelected(int position, RSMPrintOptionsData option) {
        try {
            if (option.isNeedMoreInput()) {
                // The follow-up dialog is shown through the activity's fragment manager because
                // this dialog is dismissed right after.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                RSMPrintDataInputFragment printDataInputFragment = new RSMPrintDataInputFragment(context, option);
                printDataInputFragment.show(ft, "printInputDataFragment");
                this.dismissAllowingStateLoss();
            } else {
                // The option's map goes into the query string without extra keys, and its schedule
                // date is passed as the task's third argument.
                String pdfUrl = UrlSettings.getServerUrl(getActivity()) + option.getServiceUrl() + CommonUtils.toQueryString(option.getGeneratedMapData());
                new PdfDownloadTask(context, "schedule", option.getScheduleDate()).execute(pdfUrl);
                this.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}
